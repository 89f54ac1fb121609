/*
 * Robolectric tests of registration: the details screen of a new account, then the person or
 * company service screen chosen by account type, then the success screen. detailsScreen and
 * serviceScreen create an account at the needed status and type and sign in, which lands on the
 * matching screen. The private helpers lay out lists so rows can be reached, tick boxes in the
 * expandable service types, answer image pickers, and drop recorded starts so each check of a
 * started screen sees only what the last submit caused. The assertions read the fields and
 * uploaded bytes that the backend received.
 */
package com.qs.service96345

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import backend.Backend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qs.service96345.model.bean.ExpandItem
import com.qs.service96345.ui.activity.CompanyRegisterActivity
import com.qs.service96345.ui.activity.PersonRegisterActivity
import com.qs.service96345.ui.activity.RegisterMessageActivity
import com.qs.service96345.ui.activity.RegisterSuccessActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    @get:Rule val endActivities = EndActivities()

    @Test
    fun detailsSubmittedReachTheServiceScreen() {
        val details = detailsScreen("13700000001")
        details.type(R.id.et_name, "张三")
        details.click(R.id.rb_girl)
        // Choosing company sends serversType 1 and leads to the company services screen.
        details.click(R.id.rb_company)
        details.type(R.id.et_company_name, "好帮手家政")
        details.click(R.id.tv_community)
        pickArea(0, 0, 1)
        assertEquals("城东区东风街道朝阳社区", details.findViewById<TextView>(R.id.tv_community).text.toString())
        details.type(R.id.et_address, "东风路8号")
        // The third item is sent as serversLevel 3.
        pickLevel(details, 2)
        details.click(R.id.iv_card_1)
        // Different colours keep the front and back card photos' bytes apart.
        val front = pickImage(details, 0xFFCC3333.toInt())
        details.click(R.id.iv_card_2)
        val back = pickImage(details)
        details.submit()

        assertTrue(next(details) is CompanyRegisterActivity)
        val account = Backend.accounts["13700000001"]!!
        // Submitting moves the account to status 4.
        assertEquals(4, account.status)
        assertEquals(1, account.type)
        // rb_girl sends serversSex 0, and the area pick 0, 0, 1 sends ids 1, 11, 112.
        assertEquals(
            mapOf(
                "serversName" to "张三", "serversSex" to "0", "serversType" to "1", "serversCompany" to "好帮手家政",
                "serversDictinctId" to "1", "serversStreetId" to "11", "serversCommunityId" to "112",
                "serversAddressValue" to "东风路8号", "serversLevel" to "3"
            ), account.fields
        )
        assertArrayEquals(front.readBytes(), account.idCards["file1"]!!.bytes)
        assertArrayEquals(back.readBytes(), account.idCards["file2"]!!.bytes)
    }

    @Test
    fun personServicesSubmittedReachSuccess() {
        val screen = serviceScreen("13700000011", 0) as PersonRegisterActivity
        // Row 0 expands the first type, and boxes 1 and 3 are child rows below it.
        screen.row(R.id.rv_list, 0).performClick()
        screen.box(1).performClick()
        screen.box(3).performClick()
        val photo = screen.addPhoto(R.id.rv_qul)
        screen.type(R.id.et_content, "每小时50元")
        screen.submit()

        assertTrue(next(screen) is RegisterSuccessActivity)
        val account = Backend.accounts["13700000011"]!!
        assertEquals(-1, account.status)
        // The checked children's ids are joined with commas.
        assertEquals("1,3", account.fields["serverTypes"])
        assertEquals("每小时50元", account.fields["moneyDes"])
        assertEquals(setOf("file1"), account.photos.keys)
        assertArrayEquals(photo.readBytes(), account.photos["file1"]!!.bytes)
    }

    @Test
    fun companyServicesSubmittedReachSuccess() {
        val screen = serviceScreen("13700000021", 1) as CompanyRegisterActivity
        // Row 1 expands the second type, so box 3 is one of its children.
        screen.row(R.id.rv_list, 1).performClick()
        screen.box(3).performClick()
        val qualification = screen.addPhoto(R.id.rv_qul)
        val shop = screen.addPhoto(R.id.rv_shop, 0xFF33CC33.toInt())
        screen.type(R.id.et_content, "面议")
        screen.submit()

        assertTrue(next(screen) is RegisterSuccessActivity)
        val account = Backend.accounts["13700000021"]!!
        assertEquals(-1, account.status)
        assertEquals("5", account.fields["serverTypes"])
        assertEquals("面议", account.fields["moneyDes"])
        // Shop photos are keyed from file6, while qualification photos start at file1.
        assertEquals(setOf("file1", "file6"), account.photos.keys)
        assertArrayEquals(qualification.readBytes(), account.photos["file1"]!!.bytes)
        assertArrayEquals(shop.readBytes(), account.photos["file6"]!!.bytes)
    }

    @Test
    fun missingLevelSendsNothing_oneStarIsSentAsOne() {
        // Every field except the level is filled.
        val details = detailsScreen("13700000031")
        details.type(R.id.et_name, "李四")
        details.click(R.id.tv_community)
        pickArea(0, 1, 0)
        details.type(R.id.et_address, "新华路1号")
        details.click(R.id.iv_card_1)
        pickImage(details)
        details.click(R.id.iv_card_2)
        pickImage(details)
        details.submit()
        // The refused submit shows a toast, sends no field and starts no screen.
        assertEquals("请完善信息", toast())
        Thread.sleep(300)
        idle()
        assertTrue(Backend.accounts["13700000031"]!!.fields.isEmpty())
        assertNull(shadowOf(details).nextStartedActivity)

        // Choosing the first item shows 1星, stays checked when the list is reopened, and is sent
        // as serversLevel 1.
        pickLevel(details, 0)
        assertEquals("1星", details.findViewById<TextView>(R.id.tv_level).text.toString())
        details.click(R.id.tv_level)
        assertEquals(0, (ShadowDialog.getLatestDialog() as AlertDialog).listView.checkedItemPosition)
        ShadowDialog.getLatestDialog().dismiss()
        details.submit()
        assertTrue(next(details) is PersonRegisterActivity)
        val fields = Backend.accounts["13700000031"]!!.fields
        // The pick 0, 1, 0 sends street 12 and community 0; with no company choice serversType
        // stays 0.
        assertEquals(listOf("1", "12", "0", "0"), listOf("serversLevel", "serversStreetId", "serversCommunityId", "serversType").map { fields[it] })
    }

    @Test
    fun checkedTypeStaysCheckedAfterCollapseAndExpand() {
        // Runs once for the person screen (0) and once for the company screen (1).
        for (type in 0..1) {
            val phone = "1370000004$type"
            val screen = serviceScreen(phone, type)
            screen.row(R.id.rv_list, 0).performClick()
            screen.box(1).performClick()
            screen.box(2).performClick()
            // The second click collapses the group, leaving the two type rows; the third expands
            // it again.
            screen.row(R.id.rv_list, 0).performClick()
            assertEquals(2, screen.adapter(R.id.rv_list).itemCount)
            screen.row(R.id.rv_list, 0).performClick()
            assertTrue(screen.box(1).isChecked && screen.box(2).isChecked)

            screen.box(1).performClick()
            // Unchecking one child lowers the group count to 1, and the group box stays checked
            // while a child is still checked.
            assertEquals(1, (screen.adapter(R.id.rv_list).data[0] as ExpandItem).count)
            assertTrue(screen.row(R.id.rv_list, 0).findViewById<CheckBox>(R.id.cb_choose).isChecked)
            screen.addPhoto(R.id.rv_qul)
            if (type == 1) screen.addPhoto(R.id.rv_shop)
            screen.type(R.id.et_content, "面议")
            screen.submit()
            assertTrue(next(screen) is RegisterSuccessActivity)
            assertEquals("2", Backend.accounts[phone]!!.fields["serverTypes"])
        }
    }

    @Test
    fun typesUncheckedAfterARefusedNextAreNotSent() {
        for (type in 0..1) {
            val phone = "1370000006$type"
            val screen = serviceScreen(phone, type)
            screen.row(R.id.rv_list, 0).performClick()
            screen.box(1).performClick()
            // This first submit lacks photos and a price; box 1 is unchecked afterwards, so the
            // second submit has no type and must send nothing.
            screen.submit()
            screen.box(1).performClick()
            screen.addPhoto(R.id.rv_qul)
            if (type == 1) screen.addPhoto(R.id.rv_shop)
            screen.type(R.id.et_content, "面议")
            screen.submit()
            assertEquals("请完善信息", toast())
            Thread.sleep(300)
            idle()
            assertTrue(Backend.accounts[phone]!!.fields.isEmpty())
            assertNull(shadowOf(screen).nextStartedActivity)
        }
    }

    @Test
    fun photoGridsStopAtTheirLimits_aTileDeletesItsPhoto() {
        val screen = serviceScreen("13700000051", 1)
        repeat(5) { screen.addPhoto(R.id.rv_qul) }
        // With five photos the sixth tile is the add tile, and it refuses to open the picker.
        screen.row(R.id.rv_qul, 5).performClick()
        assertEquals("最多上传5张资质照片", toast())
        assertNull(shadowOf(screen).nextStartedActivityForResult)

        // Deleting one of five photos leaves four photos and the add tile at the end.
        screen.row(R.id.rv_qul, 0).findViewById<View>(R.id.iv_delete).performClick()
        val photos = screen.adapter(R.id.rv_qul).data
        assertEquals(5, photos.size)
        assertEquals(R.drawable.ic_register_add, photos.last())
        screen.addPhoto(R.id.rv_qul)

        // The shop grid stops at three photos.
        repeat(3) { screen.addPhoto(R.id.rv_shop) }
        screen.row(R.id.rv_shop, 3).performClick()
        assertEquals("最多上传3张店面照片", toast())
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }

    /** A new account signs in at status 3; gives its registration details screen. */
    private fun detailsScreen(phone: String): Activity {
        Backend.newAccount(phone)
        // forget drops the starts recorded so far, so later checks see only the next submit's.
        return (next(signIn(phone)) as RegisterMessageActivity).apply { forget() }
    }

    /** An account at status 4 of [type] signs in; gives its service screen once the types are listed. */
    private fun serviceScreen(phone: String, type: Int): Activity {
        Backend.newAccount(phone).apply { status = 4; this.type = type }
        val screen = next(signIn(phone))
        // Waits until both type rows are listed.
        waitUntil("the service types") { screen.adapter(R.id.rv_list).itemCount == 2 }
        return screen.apply { forget() }
    }

    private fun pickLevel(screen: Activity, which: Int) {
        screen.click(R.id.tv_level)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, 0)
        idle()
    }

    /** Drops the starts recorded so far (the screen's own, the pickers pickImage answered). */
    private fun Activity.forget() {
        // nextStartedActivity removes the entry it returns, so looping until null empties the
        // record.
        while (shadowOf(this).nextStartedActivity != null) Unit
        while (shadowOf(this).nextStartedActivityForResult != null) Unit
    }

    /**
     * Forgets first, so what is checked afterwards is only what this click started.
     */
    private fun Activity.submit() = forget().also { click(R.id.btn_next) }

    private fun Activity.adapter(id: Int) = findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<*, *>

    /** The row at [position] of the list [id], laid out as on a 1080x1920 screen. */
    private fun Activity.row(id: Int, position: Int): View {
        idle()
        // An exact 1080x1920 layout makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition can return them.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        return findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Positions count group and child rows alike in rv_list.
     */
    private fun Activity.box(position: Int) = row(R.id.rv_list, position).findViewById<CheckBox>(R.id.cb_choose)

    /** Clicks the add tile of the photo grid [id] and answers the picker with a new photo. */
    private fun Activity.addPhoto(id: Int, color: Int = 0xFF3366CC.toInt()) =
        row(id, adapter(id).itemCount - 1).performClick().let { pickImage(this, color) }
}
