package com.qs.service96345.model.http

import android.content.Context

import com.qs.service96345.model.ServiceApi

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit client for the app. The base URL can be set with the system property
 * "service96345.baseUrl"; otherwise it is ApiConfig.BASE_URL.
 */
class HttpModule private constructor() {

    /**
     * Built once per instance. The base URL must end with '/', or Retrofit.Builder.baseUrl throws.
     */
    val server: ServiceApi = Retrofit.Builder()
            .baseUrl(System.getProperty("service96345.baseUrl") ?: ApiConfig.BASE_URL)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ServiceApi::class.java)

    companion object {
        private var instance: HttpModule? = null

        // Synchronized, so concurrent first calls build a single client. The context is not used.
        @Synchronized
        fun getInstance(context: Context): HttpModule {
            if (instance == null) {
                instance = HttpModule()
            }
            return instance!!
        }
    }
}
