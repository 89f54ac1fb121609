/*
 * Drives the phone-and-code login screen. Two text watchers keep the login button enabled only
 * while both fields are non-empty, and clicks go to code sending, login, a service web page or
 * registration. The send and login paths both check the phone with AppUtils.isPhone before calling
 * the presenter, which answers through the LoginView callbacks. A successful send starts the
 * presenter's countdown, whose ticks relabel the send button. loginSuccess stores token, status
 * and type in shared preferences, then picks the next screen from the server status.
 */
package com.qs.service96345.ui.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.qs.service96345.App
import com.qs.service96345.R
import com.qs.service96345.base.BaseActivity
import com.qs.service96345.extension.getSharedPref
import com.qs.service96345.extension.start
import com.qs.service96345.extension.toast
import com.qs.service96345.model.bean.Token
import com.qs.service96345.model.helper.TextChangeWatcher
import com.qs.service96345.model.http.ApiConfig
import com.qs.service96345.presenter.LoginPresenter
import com.qs.service96345.utils.AppUtils
import com.qs.service96345.utils.ParkUtil
import com.qs.service96345.view.LoginView

class LoginActivity : BaseActivity<LoginPresenter>(), LoginView {

    @BindView(R.id.et_phone)
    lateinit var etPhone: EditText
    @BindView(R.id.et_code)
    lateinit var etCode: EditText
    @BindView(R.id.tv_send)
    lateinit var sendCode: TextView
    @BindView(R.id.btn_login)
    lateinit var tvLogin: TextView

    override fun initPresenter() {
        mPresenter = LoginPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_login

    override fun initData() {
        // Each watcher re-checks both fields, not just its own, so the button state is right
        // whichever field changed last; for example, clearing the code after both were filled
        // disables the button again.
        etPhone.addTextChangedListener(object : TextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                if (etPhone.text.isEmpty() || etCode.text.isEmpty()) {
                    tvLogin.setBackgroundResource(R.drawable.shape_c3_10)
                    tvLogin.isEnabled = false
                } else {
                    tvLogin.setBackgroundResource(R.drawable.shape_22_10)
                    tvLogin.isEnabled = true
                }
            }
        })
        // Mirrors the phone watcher, so an edit to either field recomputes the same button state.
        etCode.addTextChangedListener(object : TextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                if (etPhone.text.isEmpty() || etCode.text.isEmpty()) {
                    tvLogin.setBackgroundResource(R.drawable.shape_c3_10)
                    tvLogin.isEnabled = false
                } else {
                    tvLogin.setBackgroundResource(R.drawable.shape_22_10)
                    tvLogin.isEnabled = true
                }
            }
        })
    }

    @OnClick(R.id.tv_send, R.id.btn_login, R.id.tv_service, R.id.tv_register)
    fun onClick(v: View) {
        // The phone text is read on every click, even for the service and register buttons that
        // ignore it.
        val phone = etPhone.text.toString()
        when (v.id) {
            R.id.tv_send -> getCode(phone)
            R.id.btn_login -> next(phone)
            R.id.tv_service -> startWebActivity(ApiConfig.SERVICE_URL)
            R.id.tv_register -> start(RegisterActivity::class.java)
        }
    }


    override fun sendSuccess() {
        "发送成功".toast()
        mPresenter.countdown()
    }

    @SuppressLint("SetTextI18n")
    override fun countdown(aLong: Long) {
        if (aLong == 0L) {
            sendCode.text = "重新获取"
            sendCode.isEnabled = true
        } else {
            sendCode.text = "${aLong}S 重新获取"
            sendCode.isEnabled = false
        }
    }

    override fun loginSuccess(data: Token) {
        // Preferences are written before any branch, so the token is stored even when the status
        // leads only to a toast instead of a new screen.
        getSharedPref().token = data.servers.serversToken
        getSharedPref().status = data.servers.serversStatus
        getSharedPref().type = data.servers.serversType

        ParkUtil.addAlias(data.servers.serversId)
        // Status 2 only shows a toast and stays on this screen; 3 and 4 open registration screens,
        // with 4 choosing by type (0 opens the personal screen, anything else the company one);
        // every other status opens MainActivity and only then sets the login flag.
        when (data.servers.serversStatus) {
            2 -> "账号被封禁".toast()
            3 -> start(RegisterMessageActivity::class.java)
            4 -> {
                if (data.servers.serversType == 0) {
                    start(PersonRegisterActivity::class.java)
                } else {
                    start(CompanyRegisterActivity::class.java)
                }
            }
            else -> {
                start(MainActivity::class.java)
                getSharedPref().login = true
            }
        }
    }

    private fun getCode(phone: String) {
        if (!AppUtils.isPhone(phone)) {
            "请输入正确的手机号".toast()
            return
        }
        mPresenter.sendCode(phone)
    }

    /**
     * Only the phone is validated; the code is sent as typed, relying on the login button being
     * disabled while the code is empty.
     */
    private fun next(phone: String) {
        if (!AppUtils.isPhone(phone)) {
            "请输入正确的手机号".toast()
            return
        }
        mPresenter.login(phone, etCode.text.toString())
    }

    // --------------- 退出 ---------------

    override fun onBackPressedSupport() {
        // Leaving the login screen exits the whole app rather than returning to an earlier screen.
        super.onBackPressed()
        App.get().exitApp()
    }

}
