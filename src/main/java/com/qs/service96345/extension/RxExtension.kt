package com.qs.service96345.extension

import com.qs.service96345.model.http.ApiException
import com.qs.service96345.model.http.HttpResponse

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Code 200 gives data (a plain Any when the server sent none, so onNext still runs); any other
 * code gives an ApiException with the server's message. Runs on io, delivers on the main thread.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flowable<HttpResponse<T>>.sanitizeJson(): Flowable<T> =
        flatMap { response: HttpResponse<T> ->
            if (response.code == 200) {
                // RxJava 2 does not allow null items, so a missing data field becomes a new Any.
                Flowable.just(response.data ?: Any() as T)
            } else {
                // An error ends the stream. Subscribers read the code and the message from the
                // ApiException.
                Flowable.error<T>(ApiException(response.message, response.code))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * The JVM name differs so it does not clash with the extension, which compiles to the same
 * signature.
 */
@JvmName("sanitizeJsonOf")
fun <T> sanitizeJson(flowable: Flowable<HttpResponse<T>>): Flowable<T> = flowable.sanitizeJson()
