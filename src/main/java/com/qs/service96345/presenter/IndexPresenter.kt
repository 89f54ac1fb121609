/*
 * Loads the home screen's data: loadData starts three requests (system messages, banners, order
 * list) with the same token, and each result goes to its own IndexView callback. Each request goes
 * from DataManager through sanitizeJson into a CommonSubscriber built with the view, and its
 * disposable is handed to addSubscribe. onCreate must run first, since it creates the DataManager
 * that every request dereferences.
 */
package com.qs.service96345.presenter

import android.content.Context

import com.qs.service96345.base.BasePresenter
import com.qs.service96345.extension.sanitizeJson
import com.qs.service96345.model.DataManager
import com.qs.service96345.model.bean.BannerData
import com.qs.service96345.model.bean.OrderData
import com.qs.service96345.model.bean.SystemMsg
import com.qs.service96345.model.http.CommonSubscriber
import com.qs.service96345.view.IndexView

class IndexPresenter(private val mContext: Context) : BasePresenter<IndexView>() {
    /**
     * Null until onCreate runs; every request uses !! on it, so calling a request before onCreate
     * throws NullPointerException.
     */
    private var dataManager: DataManager? = null

    override fun onCreate() {
        this.dataManager = DataManager()
    }

    /**
     * The three requests are not chained, so nothing here makes their view callbacks arrive in the
     * order they are started.
     */
    fun loadData(token: String) {
        this.getSystemMsg(token)
        this.getBanner(token)
        this.getOrderList(token)
    }


    //获取轮播图
    fun getBanner(token: String) {
        val disposable = dataManager!!.getBanner(token).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<BannerData>(mView) {
                    override fun onNext(bannerData: BannerData) {
                        mView!!.getBannerSuccess(bannerData)
                    }
                })
        addSubscribe(disposable)
    }

    //获取订单列表
    fun getOrderList(token: String) {
        val disposable = this.dataManager!!.getOrderList(token).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderData>(mView) {
                    override fun onNext(data: OrderData) {
                        mView!!.getOrderSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    //获取系统消息
    fun getSystemMsg(token: String) {
        val disposable = this.dataManager!!.getSystemMsg(token).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<SystemMsg>(mView) {
                    override fun onNext(data: SystemMsg) {
                        mView!!.getSystemMsgSuccess(data)
                    }

                })
        addSubscribe(disposable)
    }
}
