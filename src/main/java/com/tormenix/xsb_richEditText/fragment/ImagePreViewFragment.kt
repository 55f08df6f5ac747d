/*
 * Shows a list of image paths in a full-screen dialog, one page at a time, with a "current /
 * total" counter and buttons to go back, delete or save the image. Callers put the list, start
 * index and button flags into the fragment arguments through the setters; onCreateView reads them
 * once, builds the pager adapter and wires all clicks to onClick. Deleting removes the page from
 * the adapter, reports its position through onDelClick and closes the dialog once the list is
 * empty. disMissTitle slides the top and bottom bars out or in, and onAnimationEnd unlocks it
 * again.
 */
package com.tormenix.xsb_richEditText.fragment

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.DialogFragment
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreFragmentImagePreviewFragmentBinding
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.commone.i.IAnimationView
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.utils.AnimUtils
import com.pribevan.utils.Utils
import com.pribevan.xsb_news.NewsPicSavedListener

class ImagePreViewFragment : DialogFragment(), IAnimationView, View.OnClickListener {
    private var binding: AreFragmentImagePreviewFragmentBinding? = null
    /**
     * Set in disMissTitle and cleared in onAnimationEnd, so a new toggle is ignored while bars are
     * still moving.
     */
    private var isAnimIng = false//判断动画状态
    /**
     * True while the title and bottom bars are visible; it picks which pair of animations
     * disMissTitle runs.
     */
    private var isShow = true//判断可见状态
    /**
     * Copied from the arguments in onCreateView; internal so other classes in the module can read
     * it.
     */
    internal var disableDeleteImgPath: String? = null//不可删除的图片
    private var isFromForumNewImageTextDetailFragment = false

    private var adapter: BaseRecyclerAdapter<String, BaseRecycleViewHolder>? = null
    var onDelClick: ((Int) -> Unit)? = null
    /**
     * Read from the arguments on every access; it is 0 when there are no arguments or the key is
     * missing.
     */
    private val currentIndex: Int
        get() {
            return arguments?.getInt(DATA_CURRENT_INDEX, 0) ?: 0
        }
    private val data: ArrayList<String>?
        get() {
            return arguments?.getStringArrayList(DATA_KEY)
        }
    private val disableDeleteImgPathValue: String?
        get() {
            return arguments?.getString(DISABLE_DEL_IMG_PATH)
        }
    private val hasDel: Boolean
        get() {
            // Defaults to true, so the delete and complete buttons show unless a caller turns them
            // off.
            return arguments?.getBoolean(DATA_HAS_DEL, true) ?: true
        }
    private val isFromForumNewImageTextDetailFragment_Value: Boolean
        get() {
            return arguments?.getBoolean(IS_ForumNewImageTextDetailFragment, false) ?: false
        }
    /**
     * Kept in the arguments rather than a field, so it shares one Bundle with the other settings;
     * the setter creates that Bundle if there is none yet.
     */
    var hasDownload: Boolean
        get() {
            return arguments?.getBoolean(DATA_HAS_DOWNLOAD, false) ?: false
        }
        set(value) {
            if (arguments == null) {
                arguments = Bundle()
            }
            arguments?.putBoolean(DATA_HAS_DOWNLOAD, value)
        }

    companion object {
        //图片地址集合
        const val DATA_KEY = "DATA_KEY"

        //当前位置
        const val DATA_CURRENT_INDEX = "DATA_CURRENT_INDEX"

        // 是否可以删除
        const val DATA_HAS_DEL = "DATA_HAS_DEL"
        const val DATA_HAS_DOWNLOAD = "DATA_HAS_DOWNLOAD"

        //不可删除的图片
        const val DISABLE_DEL_IMG_PATH = "DISABLE_DEL_IMG_PATH"

        const val IS_ForumNewImageTextDetailFragment = "IS_ForumNewImageTextDetailFragment"


    }

    /**
     * Like the other setters, this only has an effect if called before onCreateView, which reads
     * the arguments once.
     */
    fun setData(value: ArrayList<String>?) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putStringArrayList(DATA_KEY, value)
    }

    fun setDisableDeleteImgPath(value: String?) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putString(DISABLE_DEL_IMG_PATH, value)
    }

    fun setHasDel(value: Boolean) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putBoolean(DATA_HAS_DEL, value)
    }

    fun setCurrentIndex(value: Int) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putInt(DATA_CURRENT_INDEX, value)
    }

    fun setIsFromForumNewImageTextDetailFragment(value: Boolean) {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.putBoolean(IS_ForumNewImageTextDetailFragment, value)
    }


    /**
     * The style is set here because it must be in place before the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置全屏幕，dialog无默认边界背景
        setStyle(STYLE_NO_TITLE, R.style.MyFullDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
    }

    private fun initImmersionBar() {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        //防止双击操作
        if (ClickTracker.isDoubleClick()) {
            return
        }
        when (v?.id) {
            R.id.imgBack, R.id.rtvComplete -> {//退出
                dismiss()
            }
            R.id.imgDel -> {//删除
                // The position is passed to onDelClick before removal, so the callback sees the
                // index in the list as it was before the delete.
                binding?.vpImages?.currentItem?.takeIf { it != -1 }?.let {
                    onDelClick?.invoke(it)
                    adapter?.data?.removeAt(it)
                    adapter?.notifyDataSetChanged()
                    // When the last image is removed the dialog closes, but the counter still
                    // updates and shows "0" and "/0".
                    if (adapter?.data?.isNullOrEmpty() == true) {
                        dismiss()
                    }
                    // Reads the pager position again after the adapter changed, then shows it
                    // against the new list size.
                    setTvIndex(binding?.vpImages?.currentItem ?: 0, adapter?.data?.size ?: 0)
                }
            }
            R.id.imgDownload -> {//保存图片
                // getOrNull turns a position outside the list into null instead of throwing.
                val pos = binding?.vpImages?.currentItem ?: 0
                Utils.saveImageFromSource(
                    null,
                    this,
                    adapter?.data?.getOrNull(pos),
                    object : NewsPicSavedListener {
                        override fun onSaveImageFailed(errorMsg: String?) {

                        }

                        override fun hasSaved(url: String?) {
                        }
                    },
                    true
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, because the storage request is the only one this
        // fragment handles.
        if (Utils.REQUEST_CODE_STORAGE == requestCode && grantResults.isNotEmpty()) {
            if (PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                //申请成功，相当于手动触发一次
                binding?.imgDownload?.performClick()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(true)
        binding = AreFragmentImagePreviewFragmentBinding.inflate(inflater, container, false)
        // Removes the window background and padding and stretches the window to fill the screen,
        // so the preview covers it edge to edge.
        dialog?.window?.apply {
            this.setBackgroundDrawableResource(R.color.transparent)
            val decorView = this.decorView
            decorView.setPadding(0, 0, 0, 0)
            val windowParams = this.attributes
            windowParams.gravity = Gravity.BOTTOM
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = windowParams
        }
        // Reads each argument once into a local or a field, so later changes to the arguments do
        // not affect this view.
        val currentIndex = currentIndex
        disableDeleteImgPath = disableDeleteImgPathValue
        val data = data
        val hasDel = hasDel
        isFromForumNewImageTextDetailFragment = isFromForumNewImageTextDetailFragment_Value
        binding?.apply {
            imgBack.setOnClickListener(this@ImagePreViewFragment)
            imgDel.setOnClickListener(this@ImagePreViewFragment)
            imgDownload.setOnClickListener(this@ImagePreViewFragment)
            //显示或隐藏删除按钮
            imgDel.visibility = if (hasDel) View.VISIBLE else View.GONE
            //显示或隐藏完成按钮
            rtvComplete.visibility = if (hasDel) View.VISIBLE else View.GONE
            imgDownload.visibility = if (hasDownload) View.VISIBLE else View.GONE
            rtvComplete.setOnClickListener(this@ImagePreViewFragment)
            adapter = ImagePreviewAdapter(data, this@ImagePreViewFragment,R.layout.are_item_post_img_photo)
            vpImages.registerOnPageChangeCallback(
                ImagePreviewPageCallback(
                    this,
                    hasDel,
                    this@ImagePreViewFragment
                )
            )
            // The counter is filled from the adapter's list before the pager is attached, so it is
            // correct from the first frame.
            setTvIndex(currentIndex, adapter?.data?.size ?: 0)
            vpImages.adapter = adapter
            // Jumps to the start page without a scroll animation.
            vpImages.setCurrentItem(currentIndex, false)
        }
        return binding?.root
    }

    override fun dismiss() {
        super.dismiss()

    }

    /**
     * Turns the zero-based index into a one-based number with at least two digits. For example,
     * index 0 with 5 images gives "01" and "/05", and index 9 with 12 images gives "10" and "/12".
     */
    internal fun setTvIndex(index: Int, totalPicSize: Int) {
        binding?.rtvFirstIndex?.text = if (totalPicSize == 0) {
            "0"
        } else {
            (if (index >= 9) {
                (index + 1).toString()
            } else {
                "0${index + 1}"
            })
        }
        binding?.rtvSecondIndex?.text = if (totalPicSize == 0) {
            "/0"
        } else {
            (if (totalPicSize > 9) {
                "/${totalPicSize}"
            } else {
                "/0${totalPicSize}"
            })
        }
    }

    /**
     * 隐藏或显示title
     */
    fun disMissTitle() {
        // Both bars report their end to onAnimationEnd, and the first end that arrives clears the
        // lock.
        if (isAnimIng) return
        isAnimIng = true
        //获取动画
        val anim =
            if (isShow) R.anim.xsb_view_down_top_out else R.anim.xsb_view_top_down_in//关闭：向上退出  显示：向下进入
        val animBottom =
            if (isShow) R.anim.xsb_view_top_down_out else R.anim.xsb_view_down_top_in//关闭：向下退出  显示：向上进入
        AnimUtils.startAnimation(context, binding?.flTitle, anim, 300L, this)
        AnimUtils.startAnimation(context, binding?.clBottom, animBottom, 300L, this)
        // Flipped as soon as the animations start, so the next call picks the opposite direction.
        isShow = !isShow
    }

    /**
     * Called through IAnimationView, because disMissTitle passes this fragment to AnimUtils as the
     * listener.
     */
    override fun onAnimationEnd(animation: Animation?) {
        isAnimIng = false
    }

}
