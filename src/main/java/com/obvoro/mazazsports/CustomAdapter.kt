package com.obvoro.mazazsports

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

/**
 * Shows one row per entry of mList; the click listener is optional and can be set at any time.
 */
class CustomAdapter(
    private val mList: List<ItemsViewModel>
) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

    private var onClickListener: OnClickListener? = null

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the grid_view_layout view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.grid_view_layout, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        val ItemsViewModel = mList[position]
        // An empty image string shows the bundled launcher drawable instead of loading a remote
        // image.
        if(ItemsViewModel.image == ""){
            Picasso.get().load(R.drawable.ic_launcher_foreground).into(holder.imageView)

        }else{
            Picasso.get().load(ItemsViewModel.image).into(holder.imageView)
        }

        // The lambda keeps the position and item from bind time, but reads onClickListener at
        // click time, so a listener set after binding still works.
        holder.itemView.setOnClickListener{
            // With no listener set, a tap does nothing.
            if(onClickListener != null){
                onClickListener!!.onClick(position,ItemsViewModel)
            }
        }

        // sets the text to the textview from our ViewHolder class
        holder.textView.text = ItemsViewModel.text
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnClickListener(onClickListener: OnClickListener){
        this.onClickListener = onClickListener
    }
    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        /**
         * Both ids must exist in grid_view_layout, or assigning the null lookup to these non-null
         * properties throws.
         */
        val imageView: ImageView = itemView.findViewById(R.id.web_image)
        val textView: TextView = itemView.findViewById(R.id.web_name)
    }

    interface OnClickListener{
        fun onClick (position:Int,model: ItemsViewModel)
    }
}
