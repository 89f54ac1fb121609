/*
 * Registers a user by phone number and SMS code, with all network work delegated to
 * `RegisterPresenter`, which calls back through the `RegisterView` methods. The next button stays
 * disabled and grey until both fields have text. Sending a code shows a toast and starts the
 * presenter's countdown, which feeds `countdown` to lock and relabel the send button. A successful
 * check stores the returned server token in shared preferences and replaces this screen with the
 * message-completion screen.
 */
package com.qs.service96345.ui.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.qs.service96345.R
import com.qs.service96345.base.BaseActivity
import com.qs.service96345.extension.getSharedPref
import com.qs.service96345.extension.start
import com.qs.service96345.extension.toast
import com.qs.service96345.model.bean.Token
import com.qs.service96345.model.helper.TextChangeWatcher
import com.qs.service96345.presenter.RegisterPresenter
import com.qs.service96345.utils.AppUtils
import com.qs.service96345.view.RegisterView

/**
 *
 *   Desc:
 *      注册页面
 */
class RegisterActivity: BaseActivity<RegisterPresenter>(),RegisterView{


    @BindView(R.id.et_phone)
    lateinit var etPhone: EditText

    @BindView(R.id.et_code)
    lateinit var etCode: EditText

    @BindView(R.id.tv_send)
    lateinit var sendCode: TextView

    @BindView(R.id.btn_next)
    lateinit var tvNext: TextView
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initData() {
        // Both watchers run the same check, so editing either field re-evaluates whether the
        // button is enabled.
        etPhone.addTextChangedListener(object : TextChangeWatcher(){
            override fun afterTextChanged(editable: Editable) {
                if (etPhone.text.isEmpty() || etCode.text.isEmpty()){
                    tvNext.setBackgroundResource(R.drawable.shape_c3_10)
                    tvNext.isEnabled = false
                }else {
                    tvNext.setBackgroundResource(R.drawable.shape_22_10)
                    tvNext.isEnabled = true
                }

            }
        })

        etCode.addTextChangedListener(object : TextChangeWatcher(){
            override fun afterTextChanged(editable: Editable) {
                if (etPhone.text.isEmpty() || etCode.text.isEmpty()){
                    tvNext.setBackgroundResource(R.drawable.shape_c3_10)
                    tvNext.isEnabled = false
                }else {
                    tvNext.setBackgroundResource(R.drawable.shape_22_10)
                    tvNext.isEnabled = true
                }

            }
        })
    }

    override fun initPresenter() {
        mPresenter = RegisterPresenter(mContext)
    }


    override fun sendSuccess() {
        "发送成功".toast()
        mPresenter.countdown()
    }

    @SuppressLint("SetTextI18n")
    override fun countdown(aLong: Long) {
        // A tick of 0 ends the countdown and re-enables resending. A tick of 30 shows `30S` in
        // front of the retry text and keeps the button disabled.
        if (aLong == 0L){
            sendCode.text = "重新获取"
            sendCode.isEnabled = true
        }else{
            sendCode.text = "${aLong}S 重新获取"
            sendCode.isEnabled = false
        }
    }

    override fun registerSuccess(data: Token) {
        getSharedPref().token = data.servers.serversToken
        start(this, RegisterMessageActivity::class.java)
        finish()
    }

    /**
     * The phone format is checked locally with `AppUtils.isPhone` before any request is sent.
     */
    private fun getCode(phone:String){
        if (!AppUtils.isPhone(phone)){
            "请输入正确的手机号".toast()
            return
        }
        mPresenter.sendCode(phone)
    }

    private fun next(phone: String){
        if (!AppUtils.isPhone(phone)){
            "请输入正确的手机号".toast()
            return
        }
        // Only the phone number is validated here; the code text is sent as it is.
        mPresenter.registerCheck(phone,etCode.text.toString())
    }

    @OnClick(R.id.tv_send,R.id.btn_next,R.id.tv_go_login,R.id.tv_service)
    fun onClick(v: View){
        // The phone text is read once for every click, including the branches that don't use it.
        val phone = etPhone.text.toString()
        when(v.id){
            R.id.tv_send -> getCode(phone)
            R.id.btn_next -> next(phone)
            R.id.tv_go_login -> start(this, LoginActivity::class.java)
            R.id.tv_service -> {
                startWebActivity("https://service.example/upload/protocol.html")
            }
        }
    }
}
