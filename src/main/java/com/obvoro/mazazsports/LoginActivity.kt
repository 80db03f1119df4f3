/*
 * Lets a user enter an ID, checks it with a server, and opens MainActivity with a URL chosen from
 * a websites JSON passed in by the launching intent. onCreate parses that JSON to find the server
 * base address. The login button then sends a Volley POST, and the reply picks the matching site
 * and a role. The chosen URL and role are saved to shared preferences and passed as extras, and
 * then this screen finishes.
 */
package com.obvoro.mazazsports

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.AuthFailureError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    /**
     * Base server address taken from the web1 entry; it stays empty if no object entry has that
     * key, and then the request URL starts with /api.
     */
    var webUrl: String = ""
    lateinit var loginButton : Button
    lateinit var userIdEdit : EditText
    lateinit var loginProgress : ProgressBar
    lateinit var queue : RequestQueue
    /**
     * Raw JSON text from the launching intent, parsed again on every successful reply.
     */
    lateinit var weblist : String
    lateinit var messageList : String
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        userIdEdit = findViewById(R.id.user_edit)
        loginButton = findViewById(R.id.login_button)
        loginProgress = findViewById(R.id.login_progress)
        queue = Volley.newRequestQueue(this)

        weblist  =  intent.getStringExtra("webList").toString()
        messageList  =  intent.getStringExtra("messageList").toString()

        // Scans the websites object for the key web1 and takes its url; keys holding non-object
        // values are skipped, and the loop stops at the first match.
        val jsonObject = JSONObject(weblist).getJSONObject("websites")
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val nextKey = keys.next()
            if (jsonObject.get(nextKey) is JSONObject) {
                if (nextKey.contentEquals("web1")){
                    val obj = jsonObject.get(nextKey) as JSONObject
                    webUrl  = obj.getString("url")
                    println(webUrl)
                    break
                }
            }
        }

        loginButton.setOnClickListener {
            // The spinner stays visible until one of the request's listeners hides it.
            loginProgress.visibility = View.VISIBLE
            postDataUsingVolley()
        }
    }

    private fun postDataUsingVolley() {
        // The user ID goes in the query string, escaped by Uri.encode, so an ID of a b is sent as
        // a%20b.
        val url = "$webUrl/api/verifyUser?userid="+Uri.encode(userIdEdit.text.toString())
        val activity = this
        val stringRequest: StringRequest =
            object : StringRequest(Method.POST, url, Response.Listener { response ->
                try {
                    val response = JSONObject(response)
                    val msg: String = response.getString("message")
                    // On OK, the site whose name equals the reply's name decides where to go; if
                    // no site matches, the screen stays and only the spinner is hidden.
                    if (msg=="OK"){
                        val jsonObject = JSONObject(weblist).getJSONObject("websites")
                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val nextKey = keys.next()
                            if (jsonObject.get(nextKey) is JSONObject) {
                                val obj = jsonObject.get(nextKey) as JSONObject
                                if (obj.getString("name") == response.getString("name")){
                                    val sp = getSharedPreferences("webUrl", MODE_PRIVATE)
                                    val intent = Intent(baseContext, MainActivity::class.java)
                                    // Type 6 selects the entry's url and the role user; any other
                                    // type selects aurl and the role agent.
                                    if (response.getInt("type")==6){
                                        val editor = sp.edit()
                                        editor.putString("webUrl", obj.getString("url"))
                                        editor.putString("type", "user")
                                        editor.apply()
                                        intent.putExtra("webUrl",obj.getString("url"))
                                        intent.putExtra("type","user")
                                    }else{
                                        val editor = sp.edit()
                                        editor.putString("webUrl", obj.getString("aurl"))
                                        editor.putString("type", "agent")
                                        editor.apply()
                                        intent.putExtra("webUrl",obj.getString("aurl"))
                                        intent.putExtra("type","agent")
                                    }
                                    // The message list is forwarded unchanged for MainActivity.
                                    intent.putExtra("messageList",messageList)
                                    startActivity(intent)
                                    // Finishing removes the login screen from the back stack, and
                                    // break stops the scan at the first matching site.
                                    finish()
                                    break
                                }
                            }
                        }
                    }else{
                        Toast.makeText(activity, "Invalid UserId", Toast.LENGTH_SHORT).show()
                    }
                    loginProgress.visibility = View.GONE

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(activity, "Invalid response = $e", Toast.LENGTH_SHORT).show()
                    loginProgress.visibility = View.GONE

                }
            }, Response.ErrorListener { error ->
                Toast.makeText(activity, "Fail to get response = $error", Toast.LENGTH_SHORT)
                    .show()
                loginProgress.visibility = View.GONE
            }) {
                // Returns no parameters, so the POST body is empty and the ID travels only in the
                // URL.
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()

                    return params
                }
            }

        // Volley sends the request off the main thread and runs the listeners on the main thread
        // afterwards.
        queue.add(stringRequest)
    }

    /**
     * Stopping the queue halts its dispatch threads before the activity goes away.
     */
    override fun onDestroy() {
        queue.stop()
        super.onDestroy()
    }

}
