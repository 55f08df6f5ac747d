/*
 * Fills the title-fragment contract with an empty FrameLayout and no setup.
 */
package com.tormenix.xsb_richEditText.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pribevan.mvp.BaseTitleFragment
import com.pribevan.mvp.presenter.IBasePresenter

/** The video-forum home tab that the home bar names; it brings no content of its own. */
class ForumVideoTabFragment : BaseTitleFragment<IBasePresenter<*>>() {
    /**
     * A bare FrameLayout gives the tab a view without inflating a layout.
     */
    override fun layoutAnnInitBind(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    /**
     * There is nothing to set up.
     */
    override fun initView(view: View, presenter: IBasePresenter<*>?) {
    }
}
