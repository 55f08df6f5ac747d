/*
 * Gives forum fragments one setup order: onCreateView inflates the binding and returns its root,
 * then onViewCreated runs initView on it and calls initRequestData. As an IBaseView it has no
 * presenter. Its progress calls do nothing when the host activity is not an IBaseView.
 */
package com.tormenix.xsb_richEditText.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.presenter.IBasePresenter
import com.pribevan.mvp.view.IBaseView

/**
 * A forum screen laid out by the view binding that its class names: mBinding is inflated in
 * onCreateView, then initView runs on it and initRequestData starts its loading. Progress calls go to
 * the hosting screen when it is an IBaseView.
 */
abstract class BaseUIFragment<VB : ViewBinding> : Fragment(), IBaseView {
    /**
     * lateinit: reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VB

    abstract fun VB.initView()

    open fun initRequestData() {}

    /** The answer of a like sent from a subclass; it needs nothing back. */
    open fun likeCallback(): NetCallBack = object : NetCallBack {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = BaseVBActivity.inflateBinding(this, BaseUIFragment::class.java, inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.initView()
        // initRequestData runs after initView, so loading starts once the views are set up.
        initRequestData()
    }

    /**
     * Returns null, since these fragments have no presenter.
     */
    override fun <P : IBasePresenter<*>?> initPresenter(): P? = null

    override fun getMyContext(): Context? = context

    /**
     * The one-argument form passes isCancel as true.
     */
    override fun showProgressDialog(progressMsg: String?) = showProgressDialog(progressMsg, true)

    override fun showProgressDialog(progressMsg: String?, isCancel: Boolean) {
        (activity as? IBaseView)?.showProgressDialog(progressMsg, isCancel)
    }

    override fun disMissProgress() {
        (activity as? IBaseView)?.disMissProgress()
    }

    override fun disMissProgressError(msg: String?, errorCode: Int) {
        (activity as? IBaseView)?.disMissProgressError(msg, errorCode)
    }
}
