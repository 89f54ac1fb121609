/*
 * Forwards a TagAliasBean to JPush, passing sequence through unchanged.
 */
package com.qs.service96345.model.helper

import android.content.Context

import cn.jpush.android.api.JPushInterface

/**
 * Sets (action 2) or deletes (action 3) the push alias.
 */
class TagAliasOperatorHelper private constructor() {

    class TagAliasBean {
        var action: Int = 0
        var alias: String? = null
        var isAliasAction: Boolean = false
    }

    fun handleAction(context: Context, sequence: Int, tagAliasBean: TagAliasBean) {
        // Any action other than 2 or 3 does nothing, and isAliasAction is not read here.
        when (tagAliasBean.action) {
            2 -> JPushInterface.setAlias(context, sequence, tagAliasBean.alias)
            3 -> JPushInterface.deleteAlias(context, sequence)
        }
    }

    companion object {
        private val instance = TagAliasOperatorHelper()

        fun getInstance() = instance
    }
}
