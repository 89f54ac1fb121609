package com.qs.service96345.base

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the view and the running requests; onStop disposes the requests. Open, so a screen
 * without its own presenter can use it as is.
 */
open class BasePresenter<V : BaseView> {
    /**
     * Null until the owning screen assigns itself, right after initPresenter.
     */
    var mView: V? = null
    private val mCompositeDisposable = CompositeDisposable()
    private var loadingDialog: Dialog? = null

    open fun onCreate() {}

    open fun onStop() {
        // clear, not dispose, so requests added later still run.
        mCompositeDisposable.clear()
    }

    fun addSubscribe(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    /**
     * The dialog is made once, with the first context passed, and then reused. Later contexts are
     * ignored.
     */
    fun showLoading(context: Context) {
        if (loadingDialog == null) {
            loadingDialog = Dialog(context)
            loadingDialog!!.setContentView(ProgressBar(context))
        }
        loadingDialog!!.show()
    }

    fun dismissLoading() {
        // Does nothing when showLoading was never called.
        loadingDialog?.dismiss()
    }
}
