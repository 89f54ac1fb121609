/*
 * Hosts a single web page inside a Tencent X5 WebView that the fragment builds itself and places
 * in the fl_web_view container. The address comes from the "url" argument set by newInstance, is
 * read in onCreate and is loaded at the end of onViewCreated, after initSetting has installed the
 * settings and both client callbacks. The loading indicator is shown by initData while complete is
 * false and is dismissed when progress reaches 100 or the page finishes. A load error places a
 * retry overlay over the page. Back presses walk the web history first, and the WebView is
 * detached and destroyed when the view goes away.
 */
package com.qs.service96345.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.qs.service96345.R
import com.qs.service96345.base.SimpleFragment
import com.qs.service96345.extension.logE
import com.qs.service96345.model.http.ApiConfig
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebFragment : SimpleFragment() {

    /**
     * Holds null when the arguments carry no "url" key; it is used both for the first load and for
     * every retry from the error overlay.
     */
    private var url: String? = ""

    /**
     * Set once progress reaches 100, so later initData calls stop showing the loading indicator.
     */
    private var complete = false

    @BindView(R.id.fl_web_view)
    lateinit var flWebView: FrameLayout

    /**
     * Created in code rather than inflated, which lets onDestroyView detach it from flWebView and
     * destroy it.
     */
    private var mWebView: WebView? = null
    private var tvTitle: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            url = args.getString("url")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        url?.logE()
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        mWebView = WebView(mContext)
        mWebView?.layoutParams = layoutParams
        // MATCH_PARENT makes the WebView fill the frame; error overlays added later stack above it
        // in the same FrameLayout.
        flWebView.addView(mWebView)
        tvTitle = view.findViewById(R.id.tv_title)
        initSetting()
        // Exposes AndroidToJs to page scripts as the global "test", so a page can call
        // test.webPush(body); this works only because initSetting enables JavaScript first.
        mWebView!!.addJavascriptInterface(AndroidToJs(), "test")//AndroidtoJS类对象映射到js的test对象
        mWebView!!.loadUrl(url)
    }


    /**
     * Shows the loading indicator only while the page has not yet reached full progress.
     */
    override fun initData() {
        if (!complete) {
            showLoading()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSetting() {
        val webSettings = mWebView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        mWebView!!.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Only the final value, 100, ends loading; intermediate values are passed through
                // to the base client untouched.
                if (newProgress == 100) {
                    dismissLoading()
                    complete = true
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Mirrors the page's document title into the fragment's title bar, when that view
                // exists.
                tvTitle?.text = title
            }
        }
        mWebView?.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                // Returning false for a null URL leaves the load to the WebView itself.
                if (s == null) return false
                try {
                    // Any non-web scheme, for example "tel:10086", goes to an external app;
                    // clearing component and selector with the BROWSABLE category means only
                    // browsable activities can receive it.
                    if (!s.startsWith("http://") && !s.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(s))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                        return true
                    }
                } catch (ex: Exception) {
                    // If no app handles the scheme, the exception is swallowed and the URL is
                    // consumed, so the WebView never tries to load it.
                    return true
                }
                // http and https links are loaded in this same view, so they stay inside the
                // fragment and enter its back history.
                view?.loadUrl(s)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                dismissLoading()
                val settings = view.settings
                // Makes sure network images are not blocked once the page is done.
                settings.blockNetworkImage = false
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                showErrorView()
            }

            override fun onScaleChanged(view: WebView, oldscale: Float, newscale: Float) {
                super.onScaleChanged(view, oldscale, newscale)
                // After a zoom change, focus is requested again so the view keeps taking key and
                // touch input.
                view.requestFocus()
                view.requestFocusFromTouch()
            }
        }
    }

    /**
     * 显示加载失败页面
     */
    private fun showErrorView() {
        // Inflated with no parent and added on top of the WebView in flWebView; each error adds
        // its own overlay.
        val errorView: View = LayoutInflater.from(mContext).inflate(R.layout.error_view, null)
        flWebView.addView(errorView)
        errorView.findViewById<Button>(R.id.btn_reload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The retry removes only this overlay, then reloads the original url rather than
                // the page that failed.
                flWebView.removeView(errorView)
                mWebView!!.loadUrl(url)
            }
        })
    }

    override fun onBackPressedSupport(): Boolean {
        // Consumes the back press while web history exists; only at the first page does the
        // fragment's default back handling run.
        if (mWebView!!.canGoBack()) {
            mWebView!!.goBack()
            return true
        }
        return super.onBackPressedSupport()
    }

    override fun onDestroyView() {
        // Detaches the view before destroying it, so the container never holds a destroyed
        // WebView.
        flWebView.removeView(mWebView)
        mWebView?.destroy()
        super.onDestroyView()
        dismissLoading()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_web
    }

    /**
     * Methods marked with JavascriptInterface are the only ones page scripts can call on this
     * object.
     */
    inner class AndroidToJs {

        @JavascriptInterface
        fun webPush(body: String) {
            // Turns the string from the page into a full address with ApiConfig.getWebUrl and
            // opens it as a new web screen.
            startWebActivity(ApiConfig.getWebUrl(body))
        }
    }

    companion object {

        /**
         * Stores the address under "url", the same key onCreate reads, so it survives the fragment
         * being recreated from its arguments.
         */
        fun newInstance(url: String): WebFragment {
            val args = Bundle()
            args.putString("url", url)
            val fragment = WebFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
