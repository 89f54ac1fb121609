/*
 * Keeps the context and host activity from onAttach for the other members; these lateinit fields
 * throw if read before attach. Views are bound in onCreateView and unbound in onDestroyView, so
 * they are usable only between those two points. The loading dialog goes through a bare
 * BasePresenter. BaseActivity calls onBackPressedSupport on visible instances before its own back.
 */
package com.qs.service96345.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.Unbinder

import com.qs.service96345.extension.getSharedPref
import com.qs.service96345.extension.toast
import com.qs.service96345.ui.activity.WebActivity

/**
 * Inflates and binds getLayoutId(), then runs initData once the view is created.
 */
abstract class SimpleFragment : Fragment() {

    lateinit var mContext: Context
    lateinit var mActivity: Activity
    private lateinit var unbinder: Unbinder
    // The same loading dialog as the presenters show.
    private val loading = BasePresenter<BaseView>()

    @JvmName("getMContextFun")
    fun getMContext(): Context = mContext

    val token: String
        get() = mContext.getSharedPref().token

    abstract fun getLayoutId(): Int

    open fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(getLayoutId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    fun startWebActivity(url: String) {
        startActivity(Intent(mContext, WebActivity::class.java).putExtra("url", url))
    }

    open fun showErrorMsg(msg: String) {
        msg.toast()
    }

    /**
     * The dialog is built with the context of the first call and reused after that; dismissLoading
     * does nothing if no dialog was ever shown.
     */
    fun showLoading() = loading.showLoading(mContext)

    fun dismissLoading() = loading.dismissLoading()

    /**
     * True when the fragment took the back press.
     */
    open fun onBackPressedSupport(): Boolean = false
}
