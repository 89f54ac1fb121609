/*
 * Extends BaseView with one callback that delivers a ServerMessage to its implementer.
 */
package com.qs.service96345.view

import com.qs.service96345.base.BaseView
import com.qs.service96345.model.bean.ServerMessage

interface MyView : BaseView {
    fun getMessageSuccess(data: ServerMessage)
}
