/*
 * Loads and edits a user's server-side profile: it fetches the profile and the address options,
 * uploads a new head image, and changes sex, name, company and address, each for a token. Every
 * method builds its request through DataManager and passes it through sanitizeJson. Each one then
 * reports success to the attached view and hands the Disposable to addSubscribe. onCreate must run
 * before any of them, because dataManager is used with !!. Only getAddress and changeHead show a
 * loading indicator; the others run without one.
 */
package com.qs.service96345.presenter

import android.content.Context

import com.qs.service96345.base.BasePresenter
import com.qs.service96345.extension.sanitizeJson
import com.qs.service96345.model.DataManager
import com.qs.service96345.model.bean.AddressData
import com.qs.service96345.model.bean.ServerMessage
import com.qs.service96345.model.http.CommonSubscriber
import com.qs.service96345.view.SettingView

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody

class SettingPresenter(private val mContext: Context) : BasePresenter<SettingView>() {

    private var dataManager: DataManager? = null

    override fun onCreate() {
        dataManager = DataManager()
    }

    fun getServerMessage(token: String) {
        var subscriber: Disposable = sanitizeJson(dataManager!!.getServerMessage(token))
                .subscribeWith(object : CommonSubscriber<ServerMessage>(mView) {
                    override fun onNext(data: ServerMessage) {
                        mView!!.getMessageSuccess(data)
                    }
                })
        addSubscribe(subscriber)
    }

    fun getAddress(){
        showLoading(mContext)
        // The indicator is dismissed in doAfterTerminate, after the result or error has reached
        // the subscriber, and not when the call is disposed beforehand.
        var subscriber:Disposable = sanitizeJson(dataManager!!.getAddress())
                .doAfterTerminate{
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<AddressData>(mView){
                    override fun onNext(data: AddressData) {
                        mView!!.getAddressSuccess(data)
                    }
                })
        addSubscribe(subscriber)
    }


    fun changeHead(token: String, params: Map<String, RequestBody>) {
        showLoading(mContext)
        // params goes to the data layer unchanged. On success the view only gets
        // changeHeadSuccess, with no data from the response.
        var subscriber: Disposable = sanitizeJson(dataManager!!.changeHead(token, params))
                .doAfterTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.changeHeadSuccess()
                    }
                })
        addSubscribe(subscriber)
    }

    /**
     * The sex code reaches the data layer unchanged.
     */
    fun changeSex(token: String, serversSex: Int) {
        // Runs without a loading indicator, like changeName, changeCompany and changeAddress.
        var subscriber: Disposable = sanitizeJson(dataManager!!.changeSex(token, serversSex))
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.changeSexSuccess()
                    }
                })
        addSubscribe(subscriber)
    }

    fun changeName(token: String, name: String) {
        var subscriber: Disposable = sanitizeJson(dataManager!!.changeName(token, name))
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.changeNameSuccess()
                    }
                })
        addSubscribe(subscriber)
    }

    /**
     * The argument is named name but is passed as the company value to changeCompany.
     */
    fun changeCompany(token: String, name: String) {
        var subscriber: Disposable = sanitizeJson(dataManager!!.changeCompany(token, name))
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.changeCompanySuccess()
                    }
                })
        addSubscribe(subscriber)
    }

    fun changeAddress(token: String, districtId: String, streetId: String, coummunityId: String, addressValue: String) {
        // The three ids and addressValue are forwarded in this order. On success the view gets
        // changeAddressSuccess with no response data.
        var subscriber: Disposable = sanitizeJson(dataManager!!.changeAddress(token, districtId, streetId, coummunityId, addressValue))
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.changeAddressSuccess()
                    }
                })
        addSubscribe(subscriber)
    }

}
