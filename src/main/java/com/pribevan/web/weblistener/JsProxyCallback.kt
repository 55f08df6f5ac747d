/*
 * Lets a view receive results that the H5 page passes to native code through onResultCallback.
 * Default bodies make the IBaseView presenter and progress-dialog members do nothing, with
 * initPresenter returning null.
 */
package com.pribevan.web.weblistener

import com.pribevan.mvp.presenter.IBasePresenter
import com.pribevan.mvp.view.IBaseView

interface JsProxyCallback : IBaseView {

    /*
    * H5 传递数据到原生 获取后回调
    * methodKey 原生方法名
    * result 返回结果
    * */
    fun onResultCallback(methodKey: String, result: String):Boolean
    override fun <P : IBasePresenter<*>?> initPresenter(): P? {
        return null
    }

    override fun showProgressDialog(progressMsg: String?) {

    }

    override fun showProgressDialog(progressMsg: String?, isCancel: Boolean) {

    }

    override fun disMissProgress() {

    }

    override fun disMissProgressError(msg: String?, errorCode: Int) {

    }
}
