/*
 * Hosts the main tabbed screen and, on start, fires three independent presenter requests: server
 * state, a version check and, once location permission is granted, a location fetch. Results come
 * back through MainView callbacks: the state updates the stored status, the version data may raise
 * an update dialog, and each location fix is forwarded to the server as latitude and longitude
 * strings. The back button needs two presses within two seconds, tracked in lastBackTime, before
 * the app exits.
 */
package com.qs.service96345.ui.activity

import android.Manifest
import android.content.Intent
import android.location.Location
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import butterknife.BindView
import com.qs.service96345.App
import com.qs.service96345.R
import com.qs.service96345.base.BaseActivity
import com.qs.service96345.extension.getSharedPref
import com.qs.service96345.extension.logE
import com.qs.service96345.extension.toast
import com.qs.service96345.model.bean.ServerState
import com.qs.service96345.model.bean.VersionData
import com.qs.service96345.presenter.MainPresenter
import com.qs.service96345.ui.adapter.FragAdapter
import com.qs.service96345.utils.AppUtils
import com.qs.service96345.view.MainView
import com.tbruyelle.rxpermissions2.RxPermissions

class MainActivity : BaseActivity<MainPresenter>(), MainView {


    private lateinit var adapter: FragAdapter
    /**
     * Zero means there was no earlier press, so the first press always falls outside the
     * two-second window.
     */
    private var lastBackTime: Long = 0 //上次返回键的时间

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.vp_main)
    lateinit var viewPager: ViewPager

    override fun initPresenter() {
        mPresenter = MainPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun initData() {
        adapter = FragAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        // Keeps three pages beside the current one alive, so all four tabs stay loaded together.
        viewPager.offscreenPageLimit = 3
        tabLayout.setupWithViewPager(viewPager)
        // Custom tab views are set after setupWithViewPager, which creates the tabs; the range
        // 0..3 needs the adapter to supply four tabs, otherwise getTabAt returns null and the !!
        // throws.
        for (i in 0..3) {
            tabLayout.getTabAt(i)!!.customView = adapter.getTabView(i, tabLayout)
        }
        mPresenter.getServerState(token)
        val localVersionName = AppUtils.getLocalVersionName(mContext)//获取本地版本号
        mPresenter.getVersionMessage(token, localVersionName)
        // Location is fetched only when permission is granted; a denial just shows a toast, and no
        // retry happens here.
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe {
            if (it) {
                mPresenter.newLocation()
            } else {
                "需要定位权限~".toast()
            }
        }
    }


    override fun getStateSuccess(data: ServerState) {
        getSharedPref().status = data.serversStatus
    }

    override fun getVersionSuccess(data: VersionData) {
        // When both isNow and isUpdate are 1, the dialog offers only the update button and cannot
        // be cancelled; isUpdate of 1 alone adds a decline button; any other combination shows
        // nothing.
        if (data.isNow == 1 && data.isUpdate == 1) {
            val builder = AlertDialog.Builder(this@MainActivity)
            builder.setMessage(data.content)
                    .setPositiveButton("确定更新"
                    ) { _, _ ->
                        val intent = Intent(this@MainActivity, WebActivity::class.java)
                        intent.putExtra("url", data.url)
                        startActivity(intent)
                    }
            builder.setCancelable(false)
            builder.create()
            builder.show()
        } else if (data.isUpdate == 1) {
            val builder = AlertDialog.Builder(this@MainActivity)
            builder.setMessage(data.content)
                    .setPositiveButton("确定更新"
                    ) { _, _ ->
                        val intent = Intent(this@MainActivity, WebActivity::class.java)
                        intent.putExtra("url", data.url)
                        startActivity(intent)
                    }
                    .setNegativeButton("暂不更新", null)
            builder.setCancelable(false)
            builder.create()
            builder.show()
        }
    }

    override fun onLocationSuccess(location: Location) {
        location.toString().logE()
        // Coordinates are sent as decimal strings built from the raw doubles.
        mPresenter.setServerLocation(token, location.latitude.toString(), location.longitude.toString())
    }

    override fun setSuccess() {
        "同步位置信息成功".logE()
    }
    // --------------- 退出 ---------------

    override fun onBackPressedSupport() {
        val currentTime = System.currentTimeMillis()
        // For example, presses at 10000 ms and 11500 ms exit, since 1500 < 2000; a second press at
        // 12500 ms instead restarts the window and shows the hint again.
        if (currentTime - lastBackTime < 2000) {
            super.onBackPressed()
            App.get().exitApp()
        } else {
            lastBackTime = currentTime
            "再按一次退出".toast()
        }
    }

}
