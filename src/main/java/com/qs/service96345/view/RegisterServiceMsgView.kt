/*
 * Extends BaseView with a callback receiving ServiceType and a no-argument completion callback.
 */
package com.qs.service96345.view

import com.qs.service96345.base.BaseView
import com.qs.service96345.model.bean.ServiceType

interface RegisterServiceMsgView: BaseView {
    fun getServiceSuccess(data: ServiceType)
    fun setServiceSuccess()
}
