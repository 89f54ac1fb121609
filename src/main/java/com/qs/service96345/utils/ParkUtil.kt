/*
 * Holds shared helpers for logout, push aliases, phone calls, image encoding, empty views and ID
 * lists.
 */
package com.qs.service96345.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.qs.service96345.App
import com.qs.service96345.R
import com.qs.service96345.extension.getSharedPref
import com.qs.service96345.extension.toast
import com.qs.service96345.model.helper.TagAliasOperatorHelper
import com.qs.service96345.model.http.ApiConfig
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView

import java.io.ByteArrayOutputStream

object ParkUtil {

    /**
     * 清楚登录状态
     */
    fun clean(mContext: Context) {
        // Resets the stored session to logged-out values: an empty token, status 0, type -1 and
        // login false. It then clears web cookies and cache and sends an alias action with code 3
        // to the push helper.
        mContext.getSharedPref().token = ""
        mContext.getSharedPref().status = 0
        mContext.getSharedPref().type = -1
        mContext.getSharedPref().login = false
        synCookies(App.get().applicationContext)
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = 3
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(App.get().applicationContext, ApiConfig.JPUSH_CODE, tagAliasBean)
    }

    private fun synCookies(context: Context) {
        // The sync manager is created before the cookie manager is used, and only session cookies
        // are removed.
        CookieSyncManager.createInstance(context)
        CookieManager.getInstance().removeSessionCookie()
        // A throwaway WebView exists just to call clearCache(true), which also deletes disk cache
        // files, and it is destroyed right after.
        val view = WebView(App.get().applicationContext)
        view.clearCache(true)
        view.destroy()
    }


    fun addAlias(alias: String) {
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        // Uses action code 2 with the given alias, whereas logout in clean sends code 3 with no
        // alias.
        tagAliasBean.action = 2
        tagAliasBean.alias = alias
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(App.get().applicationContext, ApiConfig.JPUSH_CODE, tagAliasBean)
    }

    @SuppressLint("MissingPermission")
    fun Call(phone: String, mActivity: Activity) {
        // Asks for CALL_PHONE at runtime; ACTION_CALL dials at once, without the dialer
        // confirmation step, and only after the permission is granted.
        RxPermissions(mActivity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe { aBoolean: Boolean ->
                    if (aBoolean) {
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:$phone")
                        mActivity.startActivity(intent)
                    } else {
                        "需要电话权限".toast()
                    }
                }
    }

    /**
     * 图像转 PNG 后编码为 Base64 字符串
     */
    fun convertIconToString(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        // Base64.DEFAULT wraps the output with line breaks every 76 characters.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }


    /**
     * 创建空页面
     */
    fun getEmptyView(context: Context, s: String): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null)
        // The caller's message replaces the placeholder text in the inflated empty layout.
        val emptyText = emptyView.findViewById<View>(R.id.tv_text) as TextView
        emptyText.text = s
        return emptyView
    }

    fun listToString(list: List<Int>?): String {
        if (list == null) {
            return ""
        }
        val builder = StringBuilder()
        // The comma is written before every item except the first, so [3, 7, 9] becomes "3,7,9";
        // both an empty list and null give "".
        var isFirst = true
        for (id in list) {
            if (isFirst) {
                isFirst = false
            } else {
                builder.append(",")
            }
            builder.append(id)
        }
        return builder.toString()
    }
}
