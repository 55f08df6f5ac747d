/*
 * Binds each live text-and-image entry. It parses the entry's HTML into a rich text view added to
 * a container, then copies the admin image, admin name and theme colour from the live details onto
 * the item. Next it colours the publish time, lines, button and text to match the host activity's
 * current theme. Last it fills a nested grid with the entry's images through a new
 * ImageItemAdapter. The textView field carries the most recently built text view into the theme
 * step and across binds.
 */
package com.pribevan.xsb_live.mvvm.view.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tormenix.xsb_richEditText.AREditText
import com.tormenix.xsb_richEditText.spans.AreUrlSpan
import com.tormenix.xsb_richEditText.utils.formatHtmlContent
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.log
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.databinding.FragmentTextImageLiveItemBinding
import com.pribevan.xsb_live.itemDecoration.FlexibleGridLayoutManager
import com.pribevan.xsb_live.itemDecoration.GridSpacingItemDecoration
import com.pribevan.xsb_live.mvvm.model.bean.LiveDetailsBean
import com.pribevan.xsb_live.mvvm.model.bean.PageGraphicBean
import com.pribevan.xsb_live.mvvm.parseColor
import com.pribevan.xsb_live.mvvm.view.LiveRoomActivity
import com.pribevan.xsb_live.mvvm.view.dialog.LiveBottomWebDialogFragment
import com.pribevan.xsb_news_common.utils.NewsCommonUtils

/*
* 类型：TextImageItemAdapter
* 功能：实况图文item
*/
class TextImageItemAdapter(layoutId:Int = R.layout.fragment_text_image_live_item)
    : BaseRecyclerAdapter<PageGraphicBean, BaseRecycleViewHolder>(layoutId) {

    private var textView: AREditText? = null
    /**
     * Resolved once from requireView() with a safe cast; if that is not a LiveDetailsBean it stays
     * null and the whole theme block is skipped.
     */
    val details:LiveDetailsBean? by lazy { requireView() as? LiveDetailsBean }
    /**
     * Removes from index 0 until none remain, so a recycled holder does not pile up one more
     * spacing decoration each time it is bound.
     */
    private fun removeAllDecorations(mRecyclerView: RecyclerView) {
        while (mRecyclerView.itemDecorationCount > 0) {
            mRecyclerView.removeItemDecorationAt(0)
        }
    }
    private var currentText = ""
    @SuppressLint("CheckResult")
    override fun setViewData(holder: BaseRecycleViewHolder, item: PageGraphicBean?, position: Int) {
        // Returns early when the item view cannot be bound to this layout's binding.
        val binding = DataBindingUtil.bind<FragmentTextImageLiveItemBinding>(holder.itemView)?:return
        item?.top = holder.layoutPosition == 1//缺陷：只有重新触发数据刷新才能更改这个属性（待修改）
        // The container is cleared on every bind, so a recycled holder does not keep a previous
        // entry's text view.
        binding?.tvContent?.removeAllViews()
        // A new text view is built only when the content differs from currentText.
        if (currentText != item?.content) {
            val textView = AREditText(binding.recyclerView.context)
            textView.textSize = 14f
            textView.typeface = null
            textView.setXmlTypeface()

            //解析html文本
            textView.fromHtml(formatHtmlContent(item?.content))
            binding?.tvContent?.addView(textView)
            // Only taps on URL spans with a non-empty URL react, opening a bottom web dialog; the
            // cast requires a FragmentActivity context.
            textView.setSpanListener { what, http ->
                if (what is AreUrlSpan && what.url.isNotEmpty()) {
                    what.url.log()
                    LiveBottomWebDialogFragment(url = what.url).show(
                        (binding.recyclerView.context as FragmentActivity).supportFragmentManager, ""
                    )
                }
            }
            // Stored so the theme colouring below, and later binds that skip rebuilding, colour
            // this view.
            this.textView = textView
        }

        //主题
        details?.let {
            item?.adminImg = it.adminImg
            item?.adminName = it.adminName
            item?.themeColor = it.liveThemeConfig?.themeColor
            binding.pageGraphic = item
            binding.tvTop.visibility = if (item?.topStatus == true) View.VISIBLE else View.GONE
            // These start as dark colours; cases 1 and 2 keep them, case 0 swaps in light ones,
            // and any other value keeps dark and leaves the text colour unchanged.
            var themeColor = ContextCompat.getColor(binding.recyclerView.context, R.color.publish_time_theme_dark)
            var buttonColor = ContextCompat.getColorStateList(binding.recyclerView.context, R.color.publish_time_theme_dark)
            when ((binding.root.context as LiveRoomActivity).currentTheme) {
                0 -> {//默认
                    themeColor = ContextCompat.getColor(binding.recyclerView.context, R.color.publish_time_theme_light)
                    buttonColor = ContextCompat.getColorStateList(binding.recyclerView.context, R.color.publish_time_theme_light)
                    textView?.setTextColor(Color.parseColor("#FF222222"))
                }
                1 -> {//暗夜主题
                    themeColor = ContextCompat.getColor(binding.recyclerView.context, R.color.publish_time_theme_dark)
                    buttonColor = ContextCompat.getColorStateList(binding.recyclerView.context, R.color.publish_time_theme_dark)
                    textView?.setTextColor(Color.parseColor("#FFFFFF"))
                }
                2 -> {//自定义
                    themeColor = ContextCompat.getColor(binding.recyclerView.context, R.color.publish_time_theme_dark)
                    buttonColor = ContextCompat.getColorStateList(binding.recyclerView.context, R.color.publish_time_theme_dark)
                    textView?.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
            binding.tvPublishTime.setTextColor(themeColor)
            binding.viewContentLine.setBackgroundColor(themeColor)
            binding.viewTopLine.setBackgroundColor(themeColor)
            binding.radioButton.backgroundTintList = buttonColor
            it.liveThemeConfig?.userNameColor?.let {
                binding.tvName.setTextColor(it.parseColor())
            }
            // Applied after the theme switch, so a configured chat colour overrides the theme's
            // text colour.
            it.liveThemeConfig?.chatColor?.let {
                textView?.setTextColor(it.parseColor())
            }

        }

        val imageAdapter = ImageItemAdapter()
        // Falls back to 1 when the item or its image list is null.
        val size = item?.resultImgList()?.size ?: 1
        binding.recyclerView.layoutManager = FlexibleGridLayoutManager(binding.recyclerView.context,size)
        removeAllDecorations(binding.recyclerView)
        // Examples: 1 image gives 1 column and no gap, 2 give 2 columns and 6dp, 3 or more give 3
        // columns and 6dp.
        val spanCount = if (size == 1) 1 else if (size == 2) 2 else 3
        val spacing = if (size == 1) 0 else if (size == 2) NewsCommonUtils.dp2px(6F) else NewsCommonUtils.dp2px(6F)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount,spacing))
        // A fresh image adapter is made on every bind, fed the image list or an empty list.
        imageAdapter.setData(item?.resultImgList()?: emptyList<String>())
        binding.recyclerView.adapter = imageAdapter
    }


}
