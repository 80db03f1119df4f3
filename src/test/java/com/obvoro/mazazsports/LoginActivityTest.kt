/*
 * Drives LoginActivity under Robolectric against a local verification server run as a separate
 * Java process for the whole class. Each test builds the activity with a two-site "webList",
 * enters a user ID, clicks login and polls until the progress bar is gone. It then checks the
 * started activity, the "webUrl" preferences and the toast. The no-server test points at another
 * free port where nothing listens.
 */
package com.obvoro.mazazsports

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import java.io.File
import java.net.ServerSocket

import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logs in against the verification stand-in of stubs/, started on a free port. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        /**
         * freePort opens a socket on port 0 so the system picks an unused port, then closes it and
         * returns the number.
         */
        private val port = freePort()
        private lateinit var server: Process

        private fun freePort() = ServerSocket(0).use { it.localPort }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val java = File(System.getProperty("java.home"), "bin/java").path
            server = ProcessBuilder(java, "stubs/VerifyUserServer.java", "$port", "stubs/users.txt").start()
            // Reading the server's first output line blocks until it prints its listening message,
            // so no test sends a request before the server is up.
            server.inputStream.bufferedReader().readLine()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.destroy()
        }
    }

    private fun login(userId: String, url: String = "http://localhost:$port"): LoginActivity {
        val webList = """{"websites": {"web1": {"url": "$url", "name": "Sports Arena", "aurl": "$url/agent"},
            "web2": {"url": "$url/web2", "name": "Match Center", "aurl": "$url/web2/agent"}}}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("webList", webList)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.user_edit).setText(userId)
        activity.findViewById<Button>(R.id.login_button).performClick()
        val progress = activity.findViewById<ProgressBar>(R.id.login_progress)
        var tries = 0
        // Up to 500 rounds of 20 ms, about ten seconds, give the network call time, while idling
        // the main looper runs the callbacks posted to it; a bar still visible after that fails
        // the assertEquals.
        while (progress.visibility == View.VISIBLE && tries++ < 500) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, progress.visibility)
        return activity
    }

    private fun assertOpens(activity: LoginActivity, webUrl: String, type: String) {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(webUrl, started.getStringExtra("webUrl"))
        assertEquals(type, started.getStringExtra("type"))
        // The chosen address and type must also be stored in the "webUrl" shared preferences.
        val saved = activity.getSharedPreferences("webUrl", Context.MODE_PRIVATE)
        assertEquals(webUrl, saved.getString("webUrl", null))
        assertEquals(type, saved.getString("type", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aKnownUserOpensTheirSiteByType() {
        // users.txt: u300 is a user (type 6) of Match Center, a200 an agent of Sports Arena.
        assertOpens(login("u300"), "http://localhost:$port/web2", "user")
        // An agent opens its site's aurl, here web1's "$url/agent", not its url.
        assertOpens(login("a200"), "http://localhost:$port/agent", "agent")
    }

    @Test
    fun anUnknownIdIsRefused() {
        val activity = login("nobody")
        assertEquals("Invalid UserId", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun noServerShowsTheFailure() {
        // Nothing listens on a fresh free port, so the request fails and the activity shows a
        // toast starting with "Fail to get response".
        val activity = login("u100", "http://localhost:${freePort()}")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fail to get response"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
