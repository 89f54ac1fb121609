/*
 * Drives the login screen: sendCode requests a verification code for a phone number, login
 * exchanges phone and code for a Token, and countdown feeds the view a once-per-second count from
 * 60 down to 0. Both network calls show a loading indicator first and dismiss it when their stream
 * ends. Every subscription is handed to addSubscribe, and onCreate must run before either network
 * call because it creates the DataManager.
 */
package com.qs.service96345.presenter

import android.content.Context

import com.qs.service96345.base.BasePresenter
import com.qs.service96345.extension.sanitizeJson
import com.qs.service96345.model.DataManager
import com.qs.service96345.model.bean.Token
import com.qs.service96345.model.http.CommonSubscriber
import com.qs.service96345.view.LoginView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 登录
 */
class LoginPresenter(private val mContext: Context) : BasePresenter<LoginView>() {
    private var dataManager: DataManager? = null

    override fun onCreate() {
        dataManager = DataManager()
    }

    //发送验证码
    fun sendCode(phone: String) {
        showLoading(mContext)
        // doAfterTerminate runs after either onComplete or onError, so the loading indicator is
        // dismissed on success and on failure alike.
        val disposable=dataManager!!
                .sendCode(phone,6).sanitizeJson()
                .doAfterTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView){
                    override fun onNext(any:Any) {
                        mView!!.sendSuccess()
                    }
                })
        addSubscribe(disposable)
    }

    //登录
    fun login(phone:String,code:String){
        showLoading(mContext)
        val disposable = dataManager!!.login(phone,code)
                .sanitizeJson()
                .doAfterTerminate{dismissLoading()}
                .subscribeWith(object :CommonSubscriber<Token>(mView){
                    override fun onNext(token: Token) {
                        mView!!.loginSuccess(token)
                    }
                })
        addSubscribe(disposable)
    }

    fun countdown() {
        // interval(0, 1, SECONDS) emits 0, 1, 2 and on from the start, take(61) keeps 0 through
        // 60, and map turns them into 60 through 0, so the view sees 60 at once and 0 after 60
        // seconds; interval ticks off the main thread, hence observeOn before the view is touched.
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(61)

                .map { 60 - it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    // subscribe with an Observer returns nothing, so the Disposable is captured
                    // here and registered with addSubscribe.
                    override fun onSubscribe(d: Disposable) {
                        addSubscribe(d)
                    }

                    override fun onNext(aLong: Long) {
                        mView!!.countdown(aLong)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        mView!!.countdown(0)
                    }
                })
    }

}
