/*
 * Gives the rest of the app each server request as an RxJava Flowable of HttpResponse, so callers
 * never deal with Retrofit directly. Every call goes through one ServiceApi instance fetched when
 * the DataManager is built. Most methods pass their arguments straight through. Calls that act on
 * a signed-in account take the token string, which ServiceApi sends as a header. Nothing here
 * subscribes, picks threads or handles errors. Retrofit sends each request only when the returned
 * Flowable is subscribed, so callers own scheduling and disposal.
 */
package com.qs.service96345.model

import com.qs.service96345.App
import com.qs.service96345.model.bean.AddressData
import com.qs.service96345.model.bean.BannerData
import com.qs.service96345.model.bean.OrderData
import com.qs.service96345.model.bean.ServerMessage
import com.qs.service96345.model.bean.ServerState
import com.qs.service96345.model.bean.ServiceType
import com.qs.service96345.model.bean.SystemMsg
import com.qs.service96345.model.bean.Token
import com.qs.service96345.model.bean.VersionData
import com.qs.service96345.model.http.HttpModule
import com.qs.service96345.model.http.HttpResponse

import io.reactivex.Flowable

import okhttp3.RequestBody

class DataManager {
    /**
     * Taken from HttpModule using the App context when DataManager is constructed, so construction
     * depends on App.get() returning a context at that moment.
     */
    private val mApi: ServiceApi = HttpModule.getInstance(App.get()).server
    fun sendCode(phone: String, codeState: Int): Flowable<HttpResponse<Any>> {
        return mApi.sendCode(phone, codeState)
    }

    fun login(phone: String, phoneCode: String): Flowable<HttpResponse<Token>> {
        return mApi.login(phone, phoneCode)
    }

    fun registerCheck(phone: String, phoneCode: String): Flowable<HttpResponse<Token>> {
        return mApi.registerCheck(phone, phoneCode)
    }

    fun getAddress(): Flowable<HttpResponse<AddressData>> {
        return mApi.getAddress()
    }

    fun setUserMessage(token: String, params: Map<String, RequestBody>): Flowable<HttpResponse<Any>> {
        return mApi.setUserMessage(token, params)
    }

    fun getServiceType(): Flowable<HttpResponse<ServiceType>> {
        return mApi.getServiceType()
    }

    fun setServiceMessage(token: String, params: Map<String, RequestBody>): Flowable<HttpResponse<Any>> {
        return mApi.setServiceMessage(token, params)
    }

    /**
     * This method takes lat before lng, but ServiceApi.setServerLocation declares lng before lat.
     * The call swaps them so each value lands in its own query key, for example lat "30.1" and lng
     * "120.2" give lng=120.2 and lat=30.1. Keep both signatures in step if either changes.
     */
    fun setServerLocation(token: String, lat: String, lng: String): Flowable<HttpResponse<Any>> {
        return mApi.setServerLocation(token, lng, lat)
    }

    fun getBanner(token: String): Flowable<HttpResponse<BannerData>> {
        return mApi.getBanner(token)
    }

    fun getOrderList(token: String): Flowable<HttpResponse<OrderData>> {
        return mApi.getOrderList(token)
    }

    fun getServerState(token: String): Flowable<HttpResponse<ServerState>> {
        return mApi.getServerState(token)
    }

    fun getServerMessage(token: String): Flowable<HttpResponse<ServerMessage>> {
        return mApi.getServerMessage(token)
    }

    fun getSystemMsg(token: String): Flowable<HttpResponse<SystemMsg>> {
        return mApi.getSystemMsg(token)
    }

    /**
     * Fixes the status query to 0, so callers supply only the token and version.
     */
    fun getVersionMessage(token: String, version: String): Flowable<HttpResponse<VersionData>> {
        return mApi.getVersionMessage(token, 0, version)
    }

    fun changeHead(token: String, params: Map<String, RequestBody>): Flowable<HttpResponse<Any>> {
        return mApi.changeHead(token, params)
    }

    fun changeSex(token: String, serversSex: Int): Flowable<HttpResponse<Any>> {
        return mApi.changeSex(token, serversSex)
    }

    /**
     * The server receives the query key written in ServiceApi, which is spelled coummunityId, not
     * this parameter name.
     */
    fun changeAddress(token: String, districtId: String, streetId: String, coummunityId: String, addressValue: String): Flowable<HttpResponse<Any>> {
        return mApi.changeAddress(token, districtId, streetId, coummunityId, addressValue)
    }

    fun changeName(token: String, serversName: String): Flowable<HttpResponse<Any>> {
        return mApi.changeName(token, serversName)
    }

    fun changeCompany(token: String, company: String): Flowable<HttpResponse<Any>> {
        return mApi.changeCompany(token, company)
    }


    /**
     * Unlike the other account calls, this sends no token header, because ServiceApi.loginOut
     * takes no arguments.
     */
    fun loginOut(): Flowable<HttpResponse<Any>> {
        return mApi.loginOut()
    }

}
