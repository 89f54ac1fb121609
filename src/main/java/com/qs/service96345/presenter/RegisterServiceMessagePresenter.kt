/*
 * Loads the available service types and submits a service message for a token, showing a loading
 * indicator during each request. onCreate must run before either call, because dataManager is used
 * with !!. Results go to the attached view and each Disposable goes to addSubscribe.
 */
package com.qs.service96345.presenter

import android.content.Context

import com.qs.service96345.base.BasePresenter
import com.qs.service96345.extension.sanitizeJson
import com.qs.service96345.model.DataManager
import com.qs.service96345.model.bean.ServiceType
import com.qs.service96345.model.http.CommonSubscriber
import com.qs.service96345.view.RegisterServiceMsgView

import okhttp3.RequestBody

class RegisterServiceMessagePresenter(private val mContext: Context) : BasePresenter<RegisterServiceMsgView>() {

    private var dataManager: DataManager? = null

    override fun onCreate() {
        dataManager = DataManager()
    }

    fun getServiceType() {
        showLoading(mContext)
        // dismissLoading runs after completion or error, so the indicator stays up until the call
        // ends either way.
        var subscriber = sanitizeJson(dataManager!!.getServiceType())
                .doAfterTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<ServiceType>(mView) {
                    override fun onNext(data: ServiceType) {
                        mView!!.getServiceSuccess(data)
                    }
                })
        addSubscribe(subscriber)
    }

    fun setServiceMessage(token: String, params: Map<String, RequestBody>) {
        showLoading(mContext)
        // params is forwarded unchanged. Success only triggers setServiceSuccess, and the response
        // value itself is ignored.
        var subscriber = sanitizeJson(dataManager!!.setServiceMessage(token, params))
                .doAfterTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.setServiceSuccess()
                    }
                })
        addSubscribe(subscriber)
    }

}
