/*
 * Checks under Robolectric that MainActivity loads the passed "webUrl" into its WebView and that
 * logout starts LogoutActivity and finishes MainActivity. The third test covers LogoutActivity's
 * back handling: the first press only warns, and a press two seconds later warns again. A further
 * press within two seconds finishes the activity and exits the process with status 0.
 */
package com.obvoro.mazazsports

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.Button

import java.time.Duration

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun main(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("webUrl", "http://localhost:8080/web2")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun mainLoadsTheSiteInsideTheApp() {
        val webView = main().findViewById<WebView>(R.id.own_web_view)
        assertEquals("http://localhost:8080/web2", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun logoutOpensTheLoggedOutScreenAndClosesMain() {
        val activity = main()
        activity.findViewById<Button>(R.id.logout_button).performClick()
        assertEquals(LogoutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWarnsThenExitsWithinTwoSecondsAndWarnsAgainAfterThem() {
        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        activity.dispatchKeyEvent(back)
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // idleFor advances the main looper's clock by two seconds, so the next press falls outside
        // the window and shows a second toast instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.dispatchKeyEvent(back)
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)

        // exitProcess would end the test JVM: a security manager turns it into an exception.
        System.setSecurityManager(object : SecurityManager() {
            // checkPermission is overridden to allow everything else, so installing the manager
            // blocks nothing but exit.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            activity.dispatchKeyEvent(back)
            // Reaching here means the third press, within two seconds of the second, did not try
            // to exit.
            throw AssertionError("no exit")
        } catch (e: SecurityException) {
            assertEquals("exit 0", e.message)
            assertTrue(activity.isFinishing)
        } finally {
            // Removing the manager in finally keeps it from staying installed for later tests in
            // the same JVM.
            System.setSecurityManager(null)
        }
    }
}
