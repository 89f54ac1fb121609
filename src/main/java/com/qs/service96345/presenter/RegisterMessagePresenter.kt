/*
 * Supports the registration details screen: getAddress loads AddressData without a token, and
 * setUserMessage uploads the user's details as a map of RequestBody values. Both show a loading
 * indicator, dismiss it once the stream completes or errors, report success to RegisterMsgView and
 * hand their disposable to addSubscribe; onCreate must run first to create the DataManager.
 */
package com.qs.service96345.presenter

import android.content.Context

import com.qs.service96345.base.BasePresenter
import com.qs.service96345.extension.sanitizeJson
import com.qs.service96345.model.DataManager
import com.qs.service96345.model.bean.AddressData
import com.qs.service96345.model.http.CommonSubscriber
import com.qs.service96345.view.RegisterMsgView

import okhttp3.RequestBody

class RegisterMessagePresenter(private val mContext: Context) : BasePresenter<RegisterMsgView>() {
    private var dataManager: DataManager? = null

    override fun onCreate() {
        this.dataManager = DataManager()
    }

    //获取系统地址
    fun getAddress(){
        showLoading(mContext)
        val disposable=dataManager!!.getAddress().sanitizeJson()
                .doAfterTerminate { dismissLoading() }
                .subscribeWith(object :CommonSubscriber<AddressData>(mView){
                    override fun onNext(data: AddressData) {
                        mView!!.getAddressSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * params is passed to DataManager unchanged, each key paired with its RequestBody; the
     * response is typed Any and not read, so only success is signalled to the view.
     */
    fun setUserMessage(token:String,params: Map<String, RequestBody>){
        showLoading(mContext)
        val disposable=dataManager!!.setUserMessage(token,params)
                .sanitizeJson()
                .doAfterTerminate{dismissLoading()}
                .subscribeWith(object :CommonSubscriber<Any>(mView){
                    override fun onNext(data: Any) {
                        mView!!.setMessageSuccess()
                    }
                })
        addSubscribe(disposable)
    }
}
