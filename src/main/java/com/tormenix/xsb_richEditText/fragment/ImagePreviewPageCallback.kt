/*
 * Runs on each page change to refresh the counter and the delete button.
 */
package com.tormenix.xsb_richEditText.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.tormenix.xsb_richEditTex.databinding.AreFragmentImagePreviewFragmentBinding

/** On each page: the counter, and the delete button unless deleting is off or the picture may not be deleted. */
class ImagePreviewPageCallback(
    private val binding: AreFragmentImagePreviewFragmentBinding,
    private val hasDel: Boolean,
    private val fragment: ImagePreViewFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // No adapter counts as 0 pages.
        val count = binding.vpImages.adapter?.itemCount ?: 0
        fragment.setTvIndex(position, count)
        val path = (binding.vpImages.adapter as? ImagePreviewAdapter)?.data?.getOrNull(position)
        // With deleting on, the page whose path equals disableDeleteImgPath hides the button. A
        // page with no path keeps the button visible.
        binding.imgDel.visibility = if (hasDel && (path == null || path != fragment.disableDeleteImgPath)) View.VISIBLE else View.GONE
    }
}
