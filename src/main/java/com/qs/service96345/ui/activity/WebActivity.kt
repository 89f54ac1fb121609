/*
 * Uses a bare BasePresenter and, once the layout is set, adds a WebFragment into fl_container.
 */
package com.qs.service96345.ui.activity

import com.qs.service96345.R
import com.qs.service96345.base.BaseActivity
import com.qs.service96345.base.BasePresenter
import com.qs.service96345.base.BaseView
import com.qs.service96345.ui.fragment.WebFragment

/**
 * Shows the page of the "url" extra in a WebFragment.
 */
class WebActivity : BaseActivity<BasePresenter<BaseView>>() {

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initPresenter() {
        mPresenter = BasePresenter()
    }

    override fun initData() {
        // A missing url extra is passed to WebFragment.newInstance as an empty string instead of
        // null.
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, WebFragment.newInstance(intent.getStringExtra("url") ?: ""))
                .commit()
    }
}
