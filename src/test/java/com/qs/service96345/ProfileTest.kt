/*
 * Robolectric tests of the 我的 tab and the settings screen: the profile shown from account fields,
 * links to web pages, the phone call with and without permission, each settings edit reaching the
 * account, the refusal of empty input, sign-out clearing stored state, and when the tab reloads.
 * myTab seeds a signed-in account with a fixed profile and waits until the tab shows it, so every
 * test starts from the same values; settings opens the settings screen from that tab and waits for
 * the same profile.
 */
package com.qs.service96345

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.qs.service96345.ui.activity.LoginActivity
import com.qs.service96345.ui.activity.MainActivity
import com.qs.service96345.ui.activity.SettingActivity
import com.qs.service96345.ui.activity.WebActivity
import com.qs.service96345.ui.fragment.MyFragment
import com.qs.service96345.utils.SharedPref
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.CookieManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule val endActivities = EndActivities()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myTabShowsTheProfile_linksSettingsAndCallOpen() {
        val (main, my) = myTab("13500000001")
        // Level, hand count and complete count come from serversLevel, serviceNum and
        // completeTime; commentNum 4.5 gets the 分 suffix.
        assertEquals(listOf("2", "12", "9", "4.5 分"), listOf(my.tvLevel, my.tvHandCount, my.tvCompleteCount, my.tvScore).map { "${it.text}" })
        // serversSex 0 selects the women's head.
        assertEquals(R.drawable.ic_women_head, shadowOf(my.ivHead.drawable).createdFromResId)
        // 4.5 marks of 20 px: the 4th (x 70) and the 5th's left half (x 86) filled, its right half grey.
        val stars = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)
        my.starBar.layout(0, 0, 100, 20)
        my.starBar.draw(Canvas(stars))
        val (fourth, left, right) = listOf(70, 86, 94).map { stars.getPixel(it, 10) }
        // The fourth mark and the fifth's left half must match as filled, while the right half
        // must be light grey, which shows a half mark.
        assertTrue(fourth == left && left != right && right == Color.LTGRAY)

        // The same token query the app appends; the two count links add activeNum after it.
        val q = "?parkToken=${SharedPref.newInstance().token}&platform=android"
        val links = listOf(
            R.id.ll_service_record to "myServiceRecord$q", R.id.ll_setting to "setServiceMessage$q", R.id.ll_my_orders to "myOrder$q",
            R.id.tv_hand_count to "myOrder$q&activeNum=3", R.id.tv_complete_count to "myOrder$q&activeNum=5"
        )
        // Each click must start WebActivity on the site base, hash route and query.
        for ((id, page) in links) {
            main.click(id)
            val web = shadowOf(main).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals("$site#/$page", web.getStringExtra("url"))
        }
        main.click(R.id.tv_setting)
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // With permission granted, the dialog's confirm button dials straight away with
        // ACTION_CALL.
        shadowOf(main.application).grantPermissions(Manifest.permission.CALL_PHONE)
        main.click(R.id.tv_call)
        dialogTap(R.id.tv_sure)
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:0000-00000", call.dataString)
    }

    @Test
    fun settingsShowTheProfile_eachChangeReachesTheBackend_leavingReloadsMyTab() {
        val (main, my, account) = myTab("13500000002")
        val screen = settings(main)
        val setting = screen.get()
        val shown = listOf(setting.tvPhone, setting.tvSex, setting.tvCompany, setting.tvAddress).map { "${it.text}" }
        // The phone keeps its first three and last four digits; the address joins the area name
        // and the address value with a space.
        assertEquals(listOf("135****0002", "女", "东风家政", "城东区东风街道东风社区 东风路1号"), shown)
        assertEquals(R.drawable.ic_women_head, shadowOf(setting.ivHead.drawable).createdFromResId)

        setting.click(R.id.ll_head)
        // The picker is answered by pickImage, and the upload stored under the account's new head
        // must hold the photo's exact bytes.
        val photo = pickImage(setting)
        waitUntil("the new head") { account.head != "" && shadowOf(setting.ivHead.drawable).createdFromResId != R.drawable.ic_women_head }
        assertArrayEquals(photo.readBytes(), Backend.uploads[account.head]!!.bytes)

        setting.click(R.id.ll_sex)
        // Choosing boy stores serversSex 1 and shows 男.
        dialogTap(R.id.rb_boy)
        dialogTap(R.id.btn_sure)
        waitUntil("男") { account.fields["serversSex"] == "1" && setting.tvSex.text == "男" }

        setting.click(R.id.ll_user_name)
        dialogType(R.id.et_name, "李四")
        dialogTap(R.id.btn_sure)
        waitUntil("the name") { account.fields["serversName"] == "李四" && setting.tvName.text == "李四" }

        setting.click(R.id.ll_company)
        dialogType(R.id.et_company, "西湖物业")
        dialogTap(R.id.btn_sure)
        waitUntil("the company") { account.fields["serversCompany"] == "西湖物业" && setting.tvCompany.text == "西湖物业" }

        setting.click(R.id.ll_community)
        dialogTap(R.id.tv_community)
        pickArea(1, 0, 0) // 城西区, its first street and community
        assertEquals("城西区西湖街道柳岸社区", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_community).text.toString())
        dialogType(R.id.et_address, "西湖路2号")
        dialogTap(R.id.btn_sure)
        waitUntil("the address") { setting.tvAddress.text == "城西区西湖街道柳岸社区 西湖路2号" }
        // The area pick is sent as district, street and community ids next to the typed address.
        assertEquals(listOf("2", "21", "211", "西湖路2号"), listOf("serversDictinctId", "serversStreetId", "serversCommunityId", "serversAddressValue").map { account.fields[it] })

        setting.click(R.id.iv_back)
        assertTrue(setting.isFinishing)
        // Finishing and destroying the settings screen must make the tab reload and show the new
        // name.
        screen.pause().stop().destroy()
        waitUntil("a reload") { my.tvName.text == "李四" }
    }

    @Test
    fun emptyNameCompanyOrAddressIsRefusedAndNothingSent() {
        val (main, _, account) = myTab("13500000003")
        val setting = settings(main).get()
        // A snapshot, so the final comparison proves that no field changed.
        val before = HashMap(account.fields)
        for ((row, field) in listOf(R.id.ll_user_name to R.id.et_name, R.id.ll_company to R.id.et_company, R.id.ll_community to R.id.et_address)) {
            setting.click(row)
            dialogType(field, "")
            dialogTap(R.id.btn_sure)
            // Name and company share one toast and the address has its own; each dialog stays open
            // after the refusal.
            assertEquals(if (row == R.id.ll_community) "请输入地址" else "请输入用户名", toast())
            ShadowDialog.getLatestDialog().apply { assertTrue(isShowing) }.dismiss()
        }
        // The pause and idle give any request that was sent time to reach the account before the
        // comparison.
        Thread.sleep(300)
        idle()
        assertEquals(before, HashMap(account.fields))
    }

    @Test
    fun signOutEmptiesWhatItStoresAndReturnsToLogin() {
        val (main, _, account) = myTab("13500000004")
        val prefs = SharedPref.newInstance()
        val push = main.getSharedPreferences("jpush", 0)
        // Sign-in set the push alias to the account's serversId in the jpush preferences.
        assertEquals(account.serversId, push.getString("alias", null))
        CookieManager.getInstance().setCookie(site, "session=1")
        main.click(R.id.ll_login_out)
        dialogTap(R.id.tv_sure)
        assertNull(CookieManager.getInstance().getCookie(site))
        // Each SharedPref property is back at its default: empty token, status 0, type -1, login
        // false.
        assertEquals(listOf("", 0, -1, false), listOf(prefs.token, prefs.status, prefs.type, prefs.login))
        assertNull(push.getString("alias", null))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun myTabReloadsOnPullAndWhenShownAfter30sNotBefore() {
        val (main, my, account) = myTab("13500000005")
        // Changed only on the backend: switching away and back within 30 s must not reload, so the
        // tab still shows 张三.
        account.fields["serversName"] = "王五"
        main.tabLayout.getTabAt(0)!!.select()
        main.tabLayout.getTabAt(3)!!.select()
        Thread.sleep(300)
        idle()
        assertEquals("张三", my.tvName.text)

        // A pull reloads whatever the time since the last load.
        pull(my.refreshLayout)
        waitUntil("a reload") { my.tvName.text == "王五" && !my.refreshLayout.isRefreshing }

        account.fields["serversName"] = "赵六"
        // The app reads the wall clock: its last load is moved 31 s back.
        val last = MyFragment::class.java.getDeclaredField("lastFreshTime").apply { isAccessible = true }
        // Moving the last load 31 000 ms back puts it past the 30 s limit, so the next showing
        // reloads.
        last.set(my, last.getLong(my) - 31_000)
        main.tabLayout.getTabAt(0)!!.select()
        main.tabLayout.getTabAt(3)!!.select()
        waitUntil("a reload") { my.tvName.text == "赵六" }
    }

    @Test
    fun callPermissionRefusedToastsAndDialsNothing() {
        val main = myTab("13500000006").first
        // Denied, so the call goes through RxPermissions' request, which is answered below as
        // refused.
        shadowOf(main.application).denyPermissions(Manifest.permission.CALL_PHONE)
        main.click(R.id.tv_call)
        dialogTap(R.id.tv_sure)
        val asked = main.fragmentManager.findFragmentByTag(RxPermissions.TAG) // the stand-in's, for the system dialog
        asked.onRequestPermissionsResult(42, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("需要电话权限", toast())
        // Only the next recorded start is checked, and it fails only if it is an ACTION_CALL.
        assertNull(shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CALL })
    }

    /** From the app's start, an account with a profile signs in and opens the 我的 tab. */
    private fun myTab(phone: String): Triple<MainActivity, MyFragment, Backend.Account> {
        val main = signInToMain(phone)
        // Profile fields are added after sign-in; the tab loads them when it is first shown.
        val account = Backend.accounts[phone]!!.apply {
            fields += mapOf(
                "serversName" to "张三", "serversLevel" to "2", "serversSex" to "0", "serversCompany" to "东风家政",
                "serversDictinctId" to "1", "serversStreetId" to "11", "serversCommunityId" to "111", "serversAddressValue" to "东风路1号"
            )
            serviceNum = 12; completeTime = 9; commentNum = 4.5
        }
        // Drops the sign-in starts so the link checks read only their own.
        shadowOf(main).clearNextStartedActivities()
        main.tabLayout.getTabAt(3)!!.select()
        val my = main.supportFragmentManager.fragments.first { it is MyFragment } as MyFragment
        waitUntil("the profile") { my.tvName.text == "张三" }
        return Triple(main, my, account)
    }

    /** 设置 opens the settings screen, which shows the profile. */
    private fun settings(main: MainActivity): ActivityController<SettingActivity> {
        main.click(R.id.tv_setting)
        // Builds the settings screen from the intent the tab has just started.
        val screen = build(SettingActivity::class.java, shadowOf(main).nextStartedActivity)
        waitUntil("the profile") { screen.get().tvName.text == "张三" }
        return screen
    }

    private val site = "https://server.example/"

    /**
     * idle lets the click's work finish before the caller checks anything.
     */
    private fun dialogTap(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick().also { idle() }

    private fun dialogType(id: Int, text: String) = ShadowDialog.getLatestDialog().findViewById<EditText>(id).setText(text)
}
