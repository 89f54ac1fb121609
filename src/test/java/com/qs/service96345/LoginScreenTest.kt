/*
 * Launches the app's entry screen under Robolectric and checks that it is the login screen with
 * the phone field, code field, send control and login button all shown. It then types into the
 * fields and checks that login is enabled only while both fields hold text.
 */
package com.qs.service96345

import android.widget.EditText
import android.widget.TextView
import com.qs.service96345.ui.activity.LoginActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @get:Rule val endActivities = EndActivities()

    @Test
    fun launcherOpensLoginWithItsControls_loginEnabledOnlyWithBothFields() {
        val activity = launch()
        assertTrue(activity is LoginActivity)
        val phone = activity.findViewById<EditText>(R.id.et_phone)
        val code = activity.findViewById<EditText>(R.id.et_code)
        val login = activity.findViewById<TextView>(R.id.btn_login)
        assertTrue(phone.isShown && code.isShown && login.isShown)
        assertTrue(activity.findViewById<TextView>(R.id.tv_send).isShown)

        // Phone alone leaves login disabled, adding the code enables it, and clearing the phone
        // disables it again, so the check runs on every text change.
        phone.setText("13800000000")
        assertFalse(login.isEnabled)
        code.setText("123456")
        assertTrue(login.isEnabled)
        phone.setText("")
        assertFalse(login.isEnabled)
    }
}
