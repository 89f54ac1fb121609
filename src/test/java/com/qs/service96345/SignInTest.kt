/*
 * Drives the sign-in and registration screens end to end through the Robot.kt helpers, against the
 * Backend object. Each test gives its accounts phone numbers that no other test uses and launches
 * from the launcher activity. It has Backend text a code, reads it from Backend.sms, then checks
 * which activity the screen starts, the toast it shows, and what SharedPref and the jpush
 * preferences hold. The EndActivities rule closes the activities the helpers started before the
 * next test runs.
 */
package com.qs.service96345

import android.widget.TextView
import backend.Backend
import com.qs.service96345.ui.activity.CompanyRegisterActivity
import com.qs.service96345.ui.activity.LoginActivity
import com.qs.service96345.ui.activity.MainActivity
import com.qs.service96345.ui.activity.PersonRegisterActivity
import com.qs.service96345.ui.activity.RegisterActivity
import com.qs.service96345.ui.activity.RegisterMessageActivity
import com.qs.service96345.ui.activity.WebActivity
import com.qs.service96345.utils.SharedPref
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

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule val endActivities = EndActivities()

    @Test
    fun newPhoneRegistersAndReachesRegistrationDetails() {
        val login = launch()
        login.click(R.id.tv_register)
        val register = next(login) as RegisterActivity
        // next() starts the login screen, yet register stays set up and the test keeps typing into
        // it.
        register.click(R.id.tv_go_login)
        assertTrue(next(register) is LoginActivity)

        register.type(R.id.et_phone, "13900000001")
        register.click(R.id.tv_send)
        // State 9 is the registering code; textedCode also waits for tv_send to disable, so the
        // countdown text already shows.
        val code = textedCode(register, "13900000001", 9)
        val send = register.findViewById<TextView>(R.id.tv_send)
        assertTrue(send.text.matches(Regex("\\d+S 重新获取")))
        register.type(R.id.et_code, code)
        register.click(R.id.btn_next)

        assertTrue(next(register) is RegisterMessageActivity)
        val account = Backend.accounts["13900000001"]!!
        // Status 3 is the status that statusRoutesTheSignIn routes to RegisterMessageActivity.
        assertEquals(3, account.status)
        assertEquals(account.token, SharedPref.newInstance().token)
    }

    @Test
    fun finishedAccountSignsInAndReachesMain() {
        val account = Backend.newAccount("13900000002").apply { status = -1; type = 1 }
        val login = signIn("13900000002")

        assertTrue(next(login) is MainActivity)
        val prefs = SharedPref.newInstance()
        assertEquals(account.token, prefs.token)
        assertEquals(-1, prefs.status)
        assertEquals(1, prefs.type)
        assertTrue(prefs.login)
        // JPushInterface.setAlias keeps the alias in the jpush preferences, so this checks that
        // serversId became the push alias.
        val push = RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0)
        assertEquals(account.serversId, push.getString("alias", null))
    }

    @Test
    fun linksOpenRegisterAndTheProtocol_tenDigitPhoneSendsNothing() {
        val login = launch()
        login.click(R.id.tv_service)
        // Only the intent is read; WebActivity itself is never started.
        val web = shadowOf(login).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(protocol, web.getStringExtra("url"))

        login.type(R.id.et_phone, "1390000000")
        login.click(R.id.tv_send)
        assertEquals("请输入正确的手机号", toast())
        login.type(R.id.et_code, "123456")
        login.click(R.id.btn_login)
        assertEquals("请输入正确的手机号", toast())
        // Gives any request a background thread began time to post back, so the checks below would
        // catch a stray code or screen.
        Thread.sleep(300)
        idle()
        assertTrue(Backend.sms.keys.none { it.first == "1390000000" })
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun wrongCodeShowsTheBackendMessageAndStays() {
        Backend.newAccount("13900000003").status = -1
        val login = launch()
        login.type(R.id.et_phone, "13900000003")
        login.click(R.id.tv_send)
        val code = textedCode(login, "13900000003", 6)
        // Any code but the texted one.
        login.type(R.id.et_code, if (code == "000000") "111111" else "000000")
        login.click(R.id.btn_login)
        waitUntil("the backend's message") { toast() == "验证码错误" }
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", SharedPref.newInstance().token)
    }

    @Test
    fun statusRoutesTheSignIn() {
        Backend.newAccount("13900000004").status = 2
        val banned = signIn("13900000004")
        waitUntil("the banned toast") { toast() == "账号被封禁" }
        assertNull(shadowOf(banned).nextStartedActivity)

        val routes = listOf(
            Triple(3, 0, RegisterMessageActivity::class.java),
            Triple(4, 0, PersonRegisterActivity::class.java),
            Triple(4, 1, CompanyRegisterActivity::class.java)
        )
        // Phones 13900000010 to 13900000012; status 4 picks the person or company form by type 0
        // or 1.
        for ((i, route) in routes.withIndex()) {
            val phone = "1390000001$i"
            Backend.newAccount(phone).apply { status = route.first; type = route.second }
            val login = signIn(phone)
            waitUntil("a route") { shadowOf(login).peekNextStartedActivity() != null }
            assertEquals(route.third.name, shadowOf(login).nextStartedActivity.component!!.className)
            assertFalse(SharedPref.newInstance().login)
        }
    }

    /**
     * Set when the class is built, so the test above reads it despite being declared last.
     */
    private val protocol = "https://server.example/upload/protocol.html"
}
