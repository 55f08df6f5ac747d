/*
 * Binds each image URL string to a list item. It picks the image view's aspect ratio from how many
 * images the list holds, loads the URL with Glide, and on tap opens the picture browse route with
 * that URL in a bundle.
 */
package com.pribevan.xsb_live.mvvm.view.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_live.R

/*
* 类型：ImageItemAdapter
* 作用：实况图片item
*/
class ImageItemAdapter(layoutId:Int = R.layout.fragment_text_image_live_image_item)
    : BaseRecyclerAdapter<String, BaseRecycleViewHolder>(layoutId) {
    @SuppressLint("CheckResult")
    override fun setViewData(holder: BaseRecycleViewHolder, item: String?, position: Int) {
        val imageView:ImageView = holder.getView(R.id.imageView10)
        // The shape depends on the whole list's size, not this item: a single image shows as a
        // wide 16:9 banner, while two or more show as 1:1 squares.
        val ratio = if (data.size == 1) {
            "16:9"
        }else {"1:1"}
        // The cast assumes the image view sits in a ConstraintLayout; the params are set again so
        // the new ratio takes effect.
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = ratio
        imageView.layoutParams = layoutParams
        Glide.with(holder.itemView.context).load(item).into(imageView)
        imageView.setOnClickListener {
            // A null URL is passed on as an empty string, so the bundle value is never null.
            val bundle = bundleOf("STRING_ARRAY_KEY" to (item ?: ""))
            JumpUtils.activityJump(imageView.context,"/NewsPicBrowseActivity",bundle)
        }
    }

}
