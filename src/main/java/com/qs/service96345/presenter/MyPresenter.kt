/*
 * Fetches a ServerMessage for the given token through DataManager and hands it to
 * MyView.getMessageSuccess, while failures are left to the CommonSubscriber that receives the
 * view. The disposable goes to addSubscribe, and onCreate must run first so the DataManager
 * exists.
 */
package com.qs.service96345.presenter

import android.content.Context

import com.qs.service96345.base.BasePresenter
import com.qs.service96345.extension.sanitizeJson
import com.qs.service96345.model.DataManager
import com.qs.service96345.model.bean.ServerMessage
import com.qs.service96345.model.http.CommonSubscriber
import com.qs.service96345.view.MyView

class MyPresenter(private val mContext: Context) : BasePresenter<MyView>() {
    private var dataManager: DataManager? = null

    override fun onCreate() {
        dataManager = DataManager()
    }

    fun getServerMessage(token: String) {
        val disposable = dataManager!!.getServerMessage(token).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServerMessage>(mView) {

                    override fun onNext(data: ServerMessage) {
                        mView!!.getMessageSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

}
