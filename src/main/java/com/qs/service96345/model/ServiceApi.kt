/*
 * Declares the back-end HTTP endpoints for Retrofit, and DataManager uses the instance it gets
 * from HttpModule. Each method maps to one relative path and returns an RxJava Flowable of
 * HttpResponse wrapping the expected payload type. Calls on a signed-in account carry the token in
 * a "token" request header. Simple values travel as query parameters, while registration and
 * avatar data go as multipart form parts built from a map of RequestBody.
 */
package com.qs.service96345.model

import com.qs.service96345.model.bean.AddressData
import com.qs.service96345.model.bean.BannerData
import com.qs.service96345.model.bean.OrderData
import com.qs.service96345.model.bean.ServerMessage
import com.qs.service96345.model.bean.ServerState
import com.qs.service96345.model.bean.ServiceType
import com.qs.service96345.model.bean.SystemMsg
import com.qs.service96345.model.bean.Token
import com.qs.service96345.model.bean.VersionData
import com.qs.service96345.model.http.HttpResponse

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

@JvmSuppressWildcards
interface ServiceApi {

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path
     * rather than its host root.
     */
    @GET("server/personal/sendCode")
    fun sendCode(@Query("phone") phone: String, @Query("codeState") codeState: Int): Flowable<HttpResponse<Any>>

    @GET("server/personal/login")
    fun login(@Query("phone") phone: String, @Query("phoneCode") phoneCode: String): Flowable<HttpResponse<Token>>

    @GET("server/personal/registerCheck")
    fun registerCheck(@Query("phone") phone: String, @Query("phoneCode") phoneCode: String): Flowable<HttpResponse<Token>>

    /**
     * Sent without a token header, like getServiceType and loginOut.
     */
    @GET("server/area/getArea")
    fun getAddress(): Flowable<HttpResponse<AddressData>>

    /**
     * Each map entry becomes one multipart part named by its key, with the content type taken from
     * its RequestBody.
     */
    @Multipart
    @POST("server/personal/registerServersInfo")
    fun setUserMessage(@Header("token") token: String, @PartMap params: Map<String, RequestBody>): Flowable<HttpResponse<Any>>

    @GET("server/order/listAllOrderType")
    fun getServiceType(): Flowable<HttpResponse<ServiceType>>

    @Multipart
    @POST("server/personal/registerServersServerInfo")
    fun setServiceMessage(@Header("token") token: String, @PartMap params: Map<String, RequestBody>): Flowable<HttpResponse<Any>>

    @POST("server/address/getMessage")
    fun setServerLocation(@Header("token") token: String, @Query("lng") lng: String, @Query("lat") lat: String): Flowable<HttpResponse<Any>>

    @GET("server/bannser/listBanner")
    fun getBanner(@Header("token") token: String): Flowable<HttpResponse<BannerData>>

    @GET("server/order/nearByOrders")
    fun getOrderList(@Header("token") token: String): Flowable<HttpResponse<OrderData>>

    @GET("server/personal/getServersStatus")
    fun getServerState(@Header("token") token: String): Flowable<HttpResponse<ServerState>>

    @GET("server/personal/getServers")
    fun getServerMessage(@Header("token") token: String): Flowable<HttpResponse<ServerMessage>>

    @GET("server/message/getMessage")
    fun getSystemMsg(@Header("token") token: String): Flowable<HttpResponse<SystemMsg>>

    /**
     * DataManager always passes 0 for status.
     */
    @GET("server/appVersion/getAppVersion")
    fun getVersionMessage(@Header("token") token: String, @Query("status") status: Int, @Query("version") version: String): Flowable<HttpResponse<VersionData>>

    @Multipart
    @POST("server/personal/updateServersImg")
    fun changeHead(@Header("token") token: String, @PartMap params: Map<String, RequestBody>): Flowable<HttpResponse<Any>>

    /**
     * These updates use GET with query parameters, so the new values travel in the URL itself
     * rather than in a body.
     */
    @GET("server/personal/updateServersSex")
    fun changeSex(@Header("token") token: String, @Query("serversSex") serversSex: Int): Flowable<HttpResponse<Any>>

    @GET("server/personal/updateServersAddress")
    fun changeAddress(@Header("token") token: String, @Query("districtId") districtId: String, @Query("streetId") streetId: String, @Query("coummunityId") coummunityId: String, @Query("addressValue") addressValue: String): Flowable<HttpResponse<Any>>

    @GET("server/personal/updateServersName")
    fun changeName(@Header("token") token: String, @Query("serversName") serversName: String): Flowable<HttpResponse<Any>>

    @GET("server/personal/updateServersCompany")
    fun changeCompany(@Header("token") token: String, @Query("company") company: String): Flowable<HttpResponse<Any>>

    @GET("server/personal/loginOut")
    fun loginOut(): Flowable<HttpResponse<Any>>
}
