/*
 * Base Rx subscriber that reports failures to an optional view, leaving success handling to
 * subclasses.
 */
package com.qs.service96345.model.http

import com.qs.service96345.base.BaseView
import com.qs.service96345.extension.logE

import io.reactivex.subscribers.ResourceSubscriber

/**
 * 请求出错时，将错误信息交给视图显示
 * 调用者自己对请求数据进行处理
 */
abstract class CommonSubscriber<T>(
    private val mView: BaseView?
) : ResourceSubscriber<T>() {

    companion object {
        private const val unknown_error = "未知错误"
    }

    override fun onComplete() {}

    override fun onError(t: Throwable) {
        // With no view, errors are dropped silently.
        mView ?: return

        // ApiException text is shown as is; other errors are logged and replaced by a generic
        // message.
        if (t is ApiException) {
            mView.showErrorMsg(t.message!!)
        } else {
            t.message.toString().logE()
            mView.showErrorMsg("服务器开小差了")
        }
    }
}
