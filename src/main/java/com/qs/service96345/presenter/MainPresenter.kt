/*
 * Backs the main screen: newLocation starts location updates through LocationUtil and forwards
 * each fix to MainView. Through DataManager it also posts a latitude and longitude pair, fetches a
 * ServerState and fetches VersionData for a given version string, each result arriving at the view
 * through a CommonSubscriber whose disposable goes to addSubscribe. onCreate must run before any
 * request so the DataManager exists, and onStop unregisters the location listener.
 */
package com.qs.service96345.presenter

import android.content.Context
import android.location.Location
import android.os.Bundle

import com.qs.service96345.base.BasePresenter
import com.qs.service96345.extension.sanitizeJson
import com.qs.service96345.model.DataManager
import com.qs.service96345.model.bean.ServerState
import com.qs.service96345.model.bean.VersionData
import com.qs.service96345.model.http.CommonSubscriber
import com.qs.service96345.utils.LocationUtil
import com.qs.service96345.view.MainView

class MainPresenter(private val mContext: Context) : BasePresenter<MainView>() {
    private var dataManager: DataManager? = null

    override fun onCreate() {
        this.dataManager = DataManager()
    }

    //定位
    fun newLocation() {
        // A false return from register is treated as failure, and the view is told to enable
        // location services; otherwise each onLocationChanged fix goes straight to the view.
        if (!LocationUtil.register(mContext, 60, 500, object : LocationUtil.OnLocationChangeListener {
                    override fun onLocationChanged(location: Location) {
                        mView!!.onLocationSuccess(location)
                    }

                    // Left empty, so a last-known location delivered through this callback is not
                    // passed to the view.
                    override fun getLastKnownLocation(location: Location) {

                    }

                    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
                }
        )) {
            mView!!.showErrorMsg("定位失败,请开启定位服务")
        }
    }

    //设置服务人员地址
    fun setServerLocation(token: String, lat: String, lng: String) {
        // lat and lng are sent as the strings given; the response is typed Any and not read, so
        // the view learns only that the call succeeded.
        val disposable = dataManager!!.setServerLocation(token, lat, lng).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(any: Any) {
                        mView!!.setSuccess()
                    }
                })
        addSubscribe(disposable)
    }

    //获取服务人员状态
    fun getServerState(token: String) {
        val disposable = dataManager!!.getServerState(token).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServerState>(mView) {
                    override fun onNext(data: ServerState) {
                        mView!!.getStateSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    //获取版本信息
    fun getVersionMessage(token: String, version: String) {
        val disposable = dataManager!!.getVersionMessage(token, version).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<VersionData>(mView) {
                    override fun onNext(data: VersionData) {
                        mView!!.getVersionSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * Location updates stop whenever the presenter stops, so newLocation must be called again to
     * resume them.
     */
    override fun onStop() {
        super.onStop()
        LocationUtil.unregister()
    }
}
