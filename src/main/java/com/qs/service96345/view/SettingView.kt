/*
 * Extends BaseView with callbacks delivering a ServerMessage or AddressData, plus five no-argument
 * completion callbacks.
 */
package com.qs.service96345.view

import com.qs.service96345.base.BaseView
import com.qs.service96345.model.bean.AddressData
import com.qs.service96345.model.bean.ServerMessage

interface SettingView: BaseView {
    fun getMessageSuccess(data: ServerMessage)
    fun getAddressSuccess(data: AddressData)
    /**
     * These five callbacks carry no data.
     */
    fun changeHeadSuccess()
    fun changeNameSuccess()
    fun changeSexSuccess()
    fun changeCompanySuccess()
    fun changeAddressSuccess()
}
