/*
 * Robolectric tests of the main screen after sign-in: the tab bar, storing the account status, the
 * update dialog in its optional and forced forms, reporting location and refusing it, the home
 * tab's orders, banner and message bar, the web tabs, and WebActivity's title, loading dialog,
 * error reload and history back. Shared Backend data is changed only inside keepingData or
 * withVersion, which restore it in finally so later tests see the defaults. The private helpers at
 * the end build expected page URLs, read the URL of the next started screen, and find fragments
 * and the web view inside them.
 */
package com.qs.service96345

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import backend.Backend
import com.qs.service96345.model.helper.MessageEvent
import com.qs.service96345.ui.activity.MainActivity
import com.qs.service96345.ui.activity.WebActivity
import com.qs.service96345.ui.fragment.IndexFragment
import com.qs.service96345.ui.fragment.WebFragment
import com.qs.service96345.utils.SharedPref
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule val endActivities = EndActivities()

    @Test
    fun mainStoresStatusOffersUpdateSendsLocation_backTwiceExits() {
        // Granted before sign-in, so the main screen can start the location updates that gps feeds
        // below.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // Status is -1 at sign-in and set to 1 only after login has started its next screen, so
        // the stored status of 1 must come from the main screen's own fetch.
        val account = Backend.newAccount("13600000001").apply { status = -1 }
        lateinit var login: Activity
        // With a newer latest version an update dialog appears; withVersion waits for it before
        // restoring the version.
        val main = withVersion("1.1.0", "1.0.0") {
            login = signIn("13600000001")
            waitUntil("the main screen") { shadowOf(login).peekNextStartedActivity() != null }
            account.status = 1
            next(login) as MainActivity
        }
        // Four tabs: the first is selected and has its own icon, and the other three share the
        // normal icon.
        val tabs = (0..3).map { main.tabLayout.getTabAt(it)!!.customView!! }
        assertEquals(listOf("首页", "请求", "资讯", "我的"), tabs.map { it.findViewById<TextView>(R.id.tv_title).text })
        val off = R.drawable.ic_tab_normal
        assertEquals(listOf(R.drawable.ic_tab_index_selected, off, off, off),
            tabs.map { shadowOf(it.findViewById<ImageView>(R.id.iv_icon).drawable.current).createdFromResId })
        waitUntil("the status stored") { SharedPref.newInstance().status == 1 }

        val dialog = waitForDialog()
        // The dialog shows the backend's version content, and its positive button opens the
        // download page.
        assertEquals(Backend.version.content, dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Backend.baseUrl + "#/appDownload", opened())

        // A fix fed to the shadow GPS provider must reach the account as lat and lng; onStop must
        // then leave no location listener registered.
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.2741; longitude = 120.1551 })
        waitUntil("the location sent") { account.lat == 30.2741 && account.lng == 120.1551 }
        main.mPresenter.onStop()
        assertTrue(gps.locationUpdateListeners.isEmpty())

        main.onBackPressed()
        assertEquals("再按一次退出", toast())
        // After this pause the next press again only warns, so the pause outlasts the two-press
        // window; a third press right after finishes both main and login.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertTrue(login.isFinishing)
    }

    @Test
    fun homeTabShowsOrdersBannerAndMessage() {
        val main = signInToMain("13600000002")
        val index = main.page<IndexFragment>(0)
        val rows = index.recyclerView
        // Checks the first of three order rows field by field; tapping the third opens
        // robbingOrder with its id appended after the token query.
        waitUntil("the orders") { rows.childCount == 3 }
        assertEquals(listOf("王女士", "家政服务-", "【日常保洁】", "城东区东风街道东风社区3幢", "2024-05-01 09:00:00"),
            listOf(R.id.tv_name, R.id.tv_type, R.id.tv_type_name, R.id.tv_address, R.id.tv_time).map { rows.getChildAt(0).text(it) })
        rows.getChildAt(2).performClick()
        assertEquals(h5("robbingOrder") + "&id=3", opened())

        // The banner's first child holds its pages: the first links to information id 1, and the
        // second opens nothing.
        val pages = index.banner.getChildAt(0) as ViewGroup
        waitUntil("the banner") { pages.childCount == 2 }
        pages.getChildAt(0).performClick()
        assertEquals(Backend.baseUrl + "#/information?id=1", opened())
        pages.getChildAt(1).performClick()
        assertNull(opened())

        // Waits for the latest message's time, then tapping the bar opens setServiceMessage.
        waitUntil("the message") { index.tvTime.text == "2024-05-03 10:30:00" }
        index.layoutMsg.performClick()
        assertEquals(h5("setServiceMessage"), opened())
    }

    @Test
    fun webTabLoadsItsPageWithToken_webPushOpensAPage() {
        val main = signInToMain("13600000003")
        // Tabs 1 and 2 are WebFragments that load request and information with the token query.
        assertEquals(h5("request"), shadowOf(main.page<WebFragment>(1).web()).lastLoadedUrl)
        val info = main.page<WebFragment>(2).web()
        assertEquals(h5("information"), shadowOf(info).lastLoadedUrl)

        // Calls the page's JavaScript bridge registered as test through reflection, as page script
        // would; webPush opens WebActivity on that path.
        val bridge = shadowOf(info).getJavascriptInterface("test")
        bridge.javaClass.getMethod("webPush", String::class.java).invoke(bridge, "orderDetail?id=2")
        val web = next(main) as WebActivity
        val page = web.supportFragmentManager.fragments[0] as WebFragment
        val view = page.web()
        // The path already has a query, so h5 joins with &, giving orderDetail?id=2&parkToken=…
        // rather than a second ?.
        assertEquals(h5("orderDetail?id=2", "&"), shadowOf(view).lastLoadedUrl)
        // The loading dialog stays up until progress reaches 100, and the received title replaces
        // the toolbar title.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        shadowOf(view).webChromeClient.onReceivedTitle(view, "订单详情")
        shadowOf(view).webChromeClient.onProgressChanged(view, 100)
        assertEquals("订单详情", page.view!!.text(R.id.tv_title))
        assertFalse(loading.isShowing)
    }

    @Test
    fun versionDialog_none_optionalCloses_forcedStays() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // The default version raises no dialog; the pause and idle give a late dialog time to
        // appear before the check.
        signInToMain("13600000004")
        Thread.sleep(500)
        idle()
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog })

        // This version pair gives a dialog with a visible cancel button, which closes it without
        // opening any page.
        withVersion("1.1.0", "1.0.0") { signInToMain("13600000005") }
        val optional = waitForDialog()
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(optional.isShowing)
        assertNull(opened())

        // Raising the minimum hides cancel, and back does not dismiss the dialog.
        withVersion("1.2.0", "1.1.0") { signInToMain("13600000006") }
        val forced = waitForDialog()
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        forced.onBackPressed()
        idle()
        assertTrue(forced.isShowing)
    }

    @Test
    fun noMessageHidesTheBar_noOrdersShowsTheEmptyView() {
        val main = signInToMain("13600000007")
        val index = main.page<IndexFragment>(0)
        val rows = index.recyclerView
        // Both load first, so the empty view and the hidden bar seen later are real changes.
        waitUntil("orders and message") { rows.childCount == 3 && index.tvTime.text.isNotEmpty() }
        keepingData {
            Backend.orders.clear()
            Backend.messages.clear()
            // The order event reloads only the orders: an empty list shows one placeholder row
            // while the message bar is still visible.
            EventBus.getDefault().post(MessageEvent("order"))
            waitUntil("the empty view") { rows.childCount == 1 && rows.getChildAt(0).text(R.id.tv_text) == "附近没有订单" }
            assertEquals(View.VISIBLE, index.layoutMsg.visibility)
            pull(index.refreshLayout)
            // The message and order answers come in any order: the bar hides on one, the spinner stops on the other.
            waitUntil("the bar hidden and the spinner stopped") { index.layoutMsg.visibility == View.GONE && !index.refreshLayout.isRefreshing }
        }
    }

    @Test
    fun distanceTextOnBothSidesOf100m() {
        keepingData {
            val order = Backend.orders[0]
            Backend.orders.clear()
            // Two copies of the first order, 0.00089 and 0.0009 degrees of latitude north; at
            // about 111.2 km per degree that is about 99 m and 100 m, shown as under 100 m and as
            // 0.10 km.
            for (dLat in listOf(0.00089, 0.0009)) Backend.orders += order.deepCopy().apply { addProperty("lat", 30.2741 + dLat) }
            // The account's lat and lng are the point the distances are measured from.
            Backend.newAccount("13600000008").apply { status = -1; lat = 30.2741; lng = 120.1551 }
            val rows = (next(signIn("13600000008")) as MainActivity).page<IndexFragment>(0).recyclerView
            waitUntil("the orders") { rows.childCount == 2 }
            assertEquals(listOf("(距离少于100米)", "(距离0.10千米)"), (0..1).map { rows.getChildAt(it).text(R.id.tv_distance) })
        }
    }

    @Test
    fun locationRefused_orWithoutProvider() {
        val refused = signInToMain("13600000009")
        // Answers the pending permission request as denied through RxPermissions' fragment.
        refused.fragmentManager.findFragmentByTag(RxPermissions.TAG).onRequestPermissionsResult(42, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("需要定位权限~", toast())
        // After the refusal the app asks again, seen as a start with the request-permissions
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // With both providers off, LocationUtil.register returns false and the main screen shows
        // the failure toast.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        signInToMain("13600000010")
        assertEquals("定位失败,请开启定位服务", toast())
    }

    @Test
    fun pageBackGoesThroughHistoryThenCloses_failedLoadReloads() {
        val main = signInToMain("13600000011")
        val index = main.page<IndexFragment>(0)
        waitUntil("the message") { index.tvTime.text.isNotEmpty() }
        index.layoutMsg.performClick()
        val web = next(main) as WebActivity
        val page = web.supportFragmentManager.fragments[0] as WebFragment
        val view = page.web()
        val shadow = shadowOf(view)
        val url = h5("setServiceMessage")
        val link = url + "&id=1"
        // History entries are pushed by hand so the back presses below have pages to walk.
        shadow.pushEntryToHistory(url)
        // The client loads the link in the same view instead of opening a new screen.
        shadow.webViewClient.shouldOverrideUrlLoading(view, link)
        assertEquals(link, shadow.lastLoadedUrl)
        shadow.pushEntryToHistory(link)

        // A load error shows a reload button; reload loads url, not the failed link, and the
        // button goes away.
        shadow.webViewClient.onReceivedError(view, -2, "net::ERR", link)
        page.view!!.findViewById<View>(R.id.btn_reload).performClick()
        assertEquals(url, shadow.lastLoadedUrl)
        assertNull(page.view!!.findViewById<View>(R.id.btn_reload))

        // The first back steps to url and keeps the screen open; the second, with no earlier
        // entry, finishes it.
        web.onBackPressed()
        assertEquals(url, view.url)
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val gps get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /**
     * Expected page URL: base, hash route, page, then token and platform; join is & when the page
     * already carries a query.
     */
    private fun h5(page: String, join: String = "?") = "https://server.example/#/$page${join}parkToken=${SharedPref.newInstance().token}&platform=android"

    /**
     * nextStartedActivity consumes the entry it returns, so each call sees a later start, or null
     * when none is left.
     */
    private fun opened(): String? = shadowOf(app).nextStartedActivity?.getStringExtra("url")

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> MainActivity.page(i: Int) = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.vp_main}:$i") as F

    /**
     * The fragment's container holds the SDK WebView, whose view here is a platform WebView that
     * Robolectric can shadow.
     */
    private fun WebFragment.web() = (flWebView.getChildAt(0) as com.tencent.smtt.sdk.WebView).view as android.webkit.WebView

    private fun waitForDialog(): AlertDialog {
        val shown = { ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing } as AlertDialog? }
        waitUntil("the update dialog") { shown() != null }
        return shown()!!
    }

    private fun <T> withVersion(latest: String, minimum: String, run: () -> T): T {
        val saved = Backend.version
        Backend.version = Backend.Version(latest, minimum, saved.content, saved.url)
        try {
            // The wait runs inside try, so the changed version is still served when the app asks
            // for it; finally restores it even if the wait fails.
            return run().also { waitForDialog() }
        } finally {
            Backend.version = saved
        }
    }

    /** Runs [block], then restores the backend's orders and messages. */
    private fun keepingData(block: () -> Unit) {
        // Copies are taken before the block so clearing the live lists cannot lose them.
        val orders = ArrayList(Backend.orders)
        val messages = ArrayList(Backend.messages)
        try {
            block()
        } finally {
            Backend.orders.run { clear(); addAll(orders) }
            Backend.messages.run { clear(); addAll(messages) }
        }
    }
}
