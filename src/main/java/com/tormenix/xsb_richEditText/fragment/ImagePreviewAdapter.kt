/*
 * Loads each page's picture with Glide into a row whose root is an ImageView.
 */
package com.tormenix.xsb_richEditText.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter

/** One full-screen page a picture (path or address); a tap shows or hides the bars. */
class ImagePreviewAdapter(data: ArrayList<String>?, private val fragment: ImagePreViewFragment, layoutId: Int) :
    BaseRecyclerAdapter<String, BaseRecycleViewHolder>(data, layoutId) {
    override fun setViewData(holder: BaseRecycleViewHolder, item: String?, position: Int) {
        // Glide.with(fragment) ties the load to the fragment's lifecycle.
        Glide.with(fragment).load(item).into(holder.itemView as ImageView)
        // Set on every bind, replacing the listener of the reused row.
        holder.itemView.setOnClickListener { fragment.disMissTitle() }
    }
}
