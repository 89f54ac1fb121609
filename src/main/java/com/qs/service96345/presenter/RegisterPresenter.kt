/*
 * Drives a registration screen: it requests a verification code for a phone, exchanges the phone
 * and code for a Token, and runs a 60-second countdown. onCreate must run first, because each
 * request uses dataManager with !!. Request results and countdown ticks go to the attached view,
 * and every Disposable goes to addSubscribe.
 */
package com.qs.service96345.presenter

import android.content.Context

import com.qs.service96345.base.BasePresenter
import com.qs.service96345.extension.sanitizeJson
import com.qs.service96345.model.DataManager
import com.qs.service96345.model.bean.Token
import com.qs.service96345.model.http.CommonSubscriber
import com.qs.service96345.view.RegisterView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class RegisterPresenter(private val mContext: Context) : BasePresenter<RegisterView>() {

    private var dataManager: DataManager? = null

    override fun onCreate() {
        dataManager = DataManager()
    }


    fun sendCode(phone: String) {
        showLoading(mContext)
        // The fixed argument 9 is passed to the data layer as given. The loading indicator is
        // dismissed only after the stream completes or errors.
        val subscriber: Disposable = sanitizeJson(dataManager!!.sendCode(phone, 9))
                .doAfterTerminate({ dismissLoading() })
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(any: Any) {
                        mView!!.sendSuccess()
                    }
                })
        addSubscribe(subscriber)
    }


    fun registerCheck(phone: String, code: String) {
        showLoading(mContext)
        val subscriber: Disposable = sanitizeJson(dataManager!!.registerCheck(phone, code))
                .doAfterTerminate({ dismissLoading() })
                .subscribeWith(object : CommonSubscriber<Token>(mView) {
                    override fun onNext(data: Token) {
                        mView!!.registerSuccess(data)
                    }
                })
        addSubscribe(subscriber)
    }

    fun countdown() {
        // Trace: interval emits 0 at once and then 1, 2, ... each second. take(61) keeps 0 through
        // 60, and the map turns them into 60, 59, ..., 0, so the view sees 61 ticks over about 60
        // seconds. observeOn moves these ticks to the main thread, because interval emits on
        // RxJava's computation scheduler.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map({ aLong: Long ->
                    60L - aLong
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        addSubscribe(d)
                    }

                    override fun onNext(aLong: Long) {
                        mView!!.countdown(aLong)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    // Sends 0 once more, after the final onNext has already delivered 0.
                    override fun onComplete() {
                        mView!!.countdown(0)
                    }
                })
    }

}
