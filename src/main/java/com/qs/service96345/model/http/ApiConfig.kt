/*
 * Builds server and web-page addresses from one base address, appending the stored token and an
 * android platform flag. It also supplies an Rx retry function that waits a fixed delay between
 * attempts and stops after a set count.
 */
package com.qs.service96345.model.http

import com.qs.service96345.App
import com.qs.service96345.extension.getSharedPref

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

object ApiConfig {
    //  正式服务器
    const val BASE_URL = "https://server.example/"

    const val SERVICE_URL = "${BASE_URL}upload/protocol.html"   //服务协议

    private const val WEB_URL = "$BASE_URL#/"

    const val JPUSH_CODE = 2001

    fun getH5Url(uri: String): String {
        // Opens the query with '?', so uri must not already carry one; getWebUrl uses '&' for uris
        // that do.
        return WEB_URL + uri + "?parkToken=" + App.get().getSharedPref().token + "&platform=android"
    }

    fun getWebUrl(uri: String): String {
        return WEB_URL + uri + "&parkToken=" + App.get().getSharedPref().token + "&platform=android"
    }

    const val URL_REQUEST = "request"
    const val URL_MY_ORDER = "myOrder"
    const val URL_ROBBING_DETAIL = "robbingOrder"
    const val URL_ORDER_DETAIL = "orderDetail"
    const val URL_SERVER_RECORD = "myServiceRecord"
    const val URL_INFORMATION = "information"
    const val URL_SERVER_MESSAGE = "setServiceMessage"


    class RetryWithDelay(
        val maxRetries: Int = 3,
        val delayMillis: Long = 2000
    ) : Function<Observable<in Throwable>, Observable<*>> {
        // 当前重试次数
        var retryCount: Int = 0
        /**
         * Each error bumps the shared counter: with defaults, errors 1 and 2 yield a 2000 ms
         * timer, and error 3 is re-emitted. The counter is never reset, so one instance keeps
         * counting across reuse.
         */
        override fun apply(observable: Observable<in Throwable>): Observable<*> {
            return observable.flatMap<Any> { throwable ->
                retryCount++
                //设置一定的重连次数
                if (retryCount < maxRetries) {
                    return@flatMap Observable.timer(
                        delayMillis,
                        TimeUnit.MILLISECONDS
                    )
                } else Observable.error(throwable as Throwable)
            }
        }
    }

}
