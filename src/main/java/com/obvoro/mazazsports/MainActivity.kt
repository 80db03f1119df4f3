/*
 * Shows the site whose address arrives as the "webUrl" extra in a WebView and offers a logout
 * button that replaces this screen with LogoutActivity.
 */
package com.obvoro.mazazsports

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    lateinit var ownWebView : WebView
    lateinit var logoutButton : Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ownWebView = findViewById(R.id.own_web_view)
        logoutButton = findViewById(R.id.logout_button)

        // A WebViewClient keeps the site and its links inside the app rather than in a browser.
        ownWebView.webViewClient = WebViewClient()
        // Without a "webUrl" extra, getStringExtra gives null and toString() turns it into the
        // text "null", so callers are expected to supply it.
        ownWebView.loadUrl(intent.getStringExtra("webUrl").toString())

        logoutButton.setOnClickListener {
            startActivity(Intent(this, LogoutActivity::class.java))
            // finish() removes this screen from the back stack, so going back from LogoutActivity
            // does not return to the site.
            finish()
        }
    }
}
