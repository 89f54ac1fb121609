/*
 * Extends BaseView with a callback receiving AddressData and a no-argument completion callback.
 */
package com.qs.service96345.view

import com.qs.service96345.base.BaseView
import com.qs.service96345.model.bean.AddressData

interface RegisterMsgView: BaseView {
    fun getAddressSuccess(data: AddressData)
    fun setMessageSuccess()
}
