/*
 * Extends BaseView with three callbacks, each passing its implementer one result object:
 * BannerData, SystemMsg or OrderData.
 */
package com.qs.service96345.view

import com.qs.service96345.base.BaseView
import com.qs.service96345.model.bean.BannerData
import com.qs.service96345.model.bean.OrderData
import com.qs.service96345.model.bean.SystemMsg

interface IndexView : BaseView {
    fun getBannerSuccess(data: BannerData)
    fun getSystemMsgSuccess(data: SystemMsg)
    fun getOrderSuccess(data: OrderData)
}
