/*
 * Extends BaseView with callbacks taking a Long time, no argument, or a Token.
 */
package com.qs.service96345.view

import com.qs.service96345.base.BaseView
import com.qs.service96345.model.bean.Token

interface RegisterView : BaseView {
    fun countdown(time: Long)
    fun sendSuccess()
    fun registerSuccess(data: Token)
}
