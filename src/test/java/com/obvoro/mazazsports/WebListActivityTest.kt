/*
 * Checks WebListActivity through the app's launcher intent: the shipped sites appear in order, a
 * cell without an image gets a placeholder drawable, and a tap starts LoginActivity carrying the
 * full websites.json text. A second test uses CustomAdapter alone to show that a click before
 * setOnClickListener is dropped and one after it reaches the listener.
 */
package com.obvoro.mazazsports

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.PicassoProvider

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebListActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startPicasso() {
        // The host creates the manifest's providers; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.obvoro.mazazsports.com.squareup.picasso")
    }

    @Test
    fun launcherListsTheShippedSitesAndATapOpensLogin() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.web_list_view)
        val cells = (0 until list.childCount).map { list.getChildAt(it) }
        // The expected names and order must match the bundled websites.json, and the third site
        // must have no image.
        assertEquals(listOf("Sports Arena", "Match Center", "Live Score"),
            cells.map { it.findViewById<TextView>(R.id.web_name).text.toString() })
        // Sites without an image show the bundled placeholder, which Picasso loads off the main thread.
        val image = cells[2].findViewById<ImageView>(R.id.web_image)
        var tries = 0
        // Up to 250 rounds of 20 ms, about five seconds, idle the main looper so Picasso's result
        // reaches the ImageView.
        while (image.drawable == null && tries++ < 250) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(image.drawable)

        cells[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // The extra is compared with the asset's full text, so LoginActivity receives every site,
        // not only the tapped one.
        assertEquals(app.assets.open("websites.json").bufferedReader().readText(), started.getStringExtra("webList"))
    }

    @Test
    fun aTapBeforeAnyListenerDoesNothingAndALaterListenerGetsTheTap() {
        val site = ItemsViewModel("", "Sports Arena", "http://localhost/agent", "http://localhost")
        val adapter = CustomAdapter(listOf(site))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        // With no listener set, this click must neither throw nor record anything.
        holder.itemView.performClick()

        val taps = ArrayList<ItemsViewModel>()
        adapter.setOnClickListener(object : CustomAdapter.OnClickListener {
            override fun onClick(position: Int, model: ItemsViewModel) {
                taps.add(model)
            }
        })
        holder.itemView.performClick()
        assertEquals(listOf(site), taps)
    }
}
