/*
 * Shows a logged-out screen whose button ends the whole app process, and needs two back presses
 * within two seconds to exit. A flag, cleared by a delayed runnable on the main looper, records
 * the first press.
 */
package com.obvoro.mazazsports

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import kotlin.system.exitProcess

class LogoutActivity : AppCompatActivity() {
    lateinit var logedOutButton : Button

    /**
     * True between a first back press and its reset 2000 ms later.
     */
    private var doubleBackPressed = false
    private val BACK_PRESS_INTERVAL = 2000L
    private val handler = Handler(Looper.getMainLooper())
    private val resetBackPressedRunnable = Runnable {
        doubleBackPressed = false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)
        logedOutButton = findViewById(R.id.loged_out_button)
        // exitProcess stops the whole process, not just this activity.
        logedOutButton.setOnClickListener {
            finish()
            exitProcess(0)
        }
    }

    /**
     * A first back press sets the flag, shows a hint and schedules the reset; a second press
     * inside 2000 ms exits. Returning true keeps the system from finishing the activity on a
     * single press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (doubleBackPressed) {
                        finish()
                        exitProcess(0)
                    } else {
                        doubleBackPressed = true
                        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show()

                        // Reset the flag after a certain interval
                        handler.postDelayed(resetBackPressedRunnable, BACK_PRESS_INTERVAL)
                    }
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
