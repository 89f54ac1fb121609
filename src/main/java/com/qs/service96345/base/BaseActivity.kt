/*
 * Gives each screen a fixed start-up order: set the layout from getLayoutId, bind its views, let
 * initPresenter create mPresenter, hand the presenter this screen as its view, call the
 * presenter's onCreate, then run initData. onDestroy clears the presenter's requests and unbinds
 * the views. A back press goes first to a visible SimpleFragment and then to onBackPressedSupport.
 */
package com.qs.service96345.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import butterknife.ButterKnife
import butterknife.Unbinder

import com.qs.service96345.extension.getSharedPref
import com.qs.service96345.extension.toast
import com.qs.service96345.ui.activity.WebActivity

abstract class BaseActivity<P : BasePresenter<*>> : AppCompatActivity(), BaseView {

    lateinit var mPresenter: P
    private lateinit var unbinder: Unbinder
    // Set while onBackPressedSupport runs, so its super.onBackPressed() is the plain back.
    private var inBackSupport = false

    val mContext: Context
        get() = this

    /**
     * The mContext property already has a JVM getter named getMContext, so this function needs a
     * different JVM name to compile.
     */
    @JvmName("getMContextFun")
    fun getMContext(): Context = this

    val token: String
        get() = getSharedPref().token

    abstract fun getLayoutId(): Int

    abstract fun initPresenter()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        unbinder = ButterKnife.bind(this)
        // initPresenter must assign mPresenter here, or the next line throws because the lateinit
        // field is still unset.
        initPresenter()
        @Suppress("UNCHECKED_CAST")
        (mPresenter as BasePresenter<BaseView>).mView = this
        mPresenter.onCreate()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onStop()
        unbinder.unbind()
    }

    fun startWebActivity(url: String) {
        startActivity(Intent(this, WebActivity::class.java).putExtra("url", url))
    }

    override fun showErrorMsg(msg: String) {
        msg.toast()
    }

    /**
     * The visible fragment is asked first; if none takes the back press, onBackPressedSupport.
     */
    override fun onBackPressed() {
        // This branch runs when an onBackPressedSupport override calls onBackPressed(). The
        // platform back then runs without asking the fragments again, which would loop.
        if (inBackSupport) {
            super.onBackPressed()
            return
        }
        // Only fragments added directly to this activity's manager are asked, in list order, and
        // the first one that returns true ends the press.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is SimpleFragment && fragment.userVisibleHint && fragment.isVisible
                    && fragment.onBackPressedSupport()) {
                return
            }
        }
        inBackSupport = true
        onBackPressedSupport()
        inBackSupport = false
    }

    open fun onBackPressedSupport() {
        super.onBackPressed()
    }
}
