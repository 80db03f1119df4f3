/*
 * Reads the bundled websites.json, turns each site object under "websites" into an ItemsViewModel
 * and shows them in a two-column grid through CustomAdapter. A tap on any cell starts
 * LoginActivity with the whole JSON text as its "webList" extra, not just the tapped site, so
 * LoginActivity works from the full list.
 */
package com.obvoro.mazazsports

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

class WebListActivity : AppCompatActivity() {
    lateinit var webListView : RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_list)
        webListView = findViewById(R.id.web_list_view)

        // The shipped settings, {"websites": {key: {url, name, aurl, image}, ...}}, read as
        // LoginActivity reads them; LoginActivity gets the same text as its "webList".
        val webList = assets.open("websites.json").bufferedReader().use { it.readText() }
        val data = ArrayList<ItemsViewModel>()
        val jsonObject = JSONObject(webList).getJSONObject("websites")
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val nextKey = keys.next()
            // Entries under "websites" that are not objects are skipped; "image" is read with
            // optString so a missing image does not fail, while a missing name, aurl or url makes
            // getString throw and stops onCreate.
            if (jsonObject.get(nextKey) is JSONObject) {
                val obj = jsonObject.get(nextKey) as JSONObject
                data.add(ItemsViewModel(obj.optString("image"), obj.getString("name"), obj.getString("aurl"), obj.getString("url")))
            }
        }

        val adapter = CustomAdapter(data)
        adapter.setOnClickListener(object : CustomAdapter.OnClickListener {
            // The tapped position and model are not used; every cell starts LoginActivity the same
            // way.
            override fun onClick(position: Int, model: ItemsViewModel) {
                val intent = Intent(this@WebListActivity, LoginActivity::class.java)
                intent.putExtra("webList", webList)
                startActivity(intent)
            }
        })
        webListView.layoutManager = GridLayoutManager(this, 2)
        webListView.adapter = adapter
    }
}
