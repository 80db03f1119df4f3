// A stand-in for the sites' user verification server, which is outside the app and cannot be had
// here. Run: java stubs/VerifyUserServer.java [port] [users file]  (8080 and stubs/users.txt by
// default). POST /api/verifyUser?userid=ID answers {"message":"OK","name":<site>,"type":<type>}
// for an ID of the users file, and {"message":"Invalid"} for any other.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class VerifyUserServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path users = Path.of(args.length > 1 ? args[1] : "stubs/users.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/verifyUser", exchange -> {
            String id = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("userid=")) id = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
            }
            String answer = "{\"message\":\"Invalid\"}";
            // Each line of the users file: id,site name,type
            for (String line : Files.readAllLines(users)) {
                String[] user = line.split(",");
                if (exchange.getRequestMethod().equals("POST") && user.length == 3 && user[0].equals(id)) {
                    answer = "{\"message\":\"OK\",\"name\":\"" + user[1] + "\",\"type\":" + user[2] + "}";
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("VerifyUserServer listening on port " + port);
    }
}
