package com.qs.service96345.base

import android.os.Bundle

/**
 * The presenter is made in onCreate, before the view, since setUserVisibleHint may already use it.
 */
abstract class BaseFragment<P : BasePresenter<*>> : SimpleFragment(), BaseView {

    lateinit var mPresenter: P

    abstract fun initPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        @Suppress("UNCHECKED_CAST")
        (mPresenter as BasePresenter<BaseView>).mView = this
        mPresenter.onCreate()
    }

    /**
     * The presenter outlives a rebuilt view: onStop only clears requests, and new ones can still
     * be added later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onStop()
    }
}
