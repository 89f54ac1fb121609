/*
 * Child row under an ExpandItem group; it copies an OrderType's four fields when built and adds
 * its own checked flag.
 */
package com.qs.service96345.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qs.service96345.ui.adapter.ExpandableItemAdapter

class ExpandOrderType(orderType : OrderType) : MultiItemEntity{
    var orderTypeId = 0
    var orderTypeName : String = ""
    var orderTypeNum = 0
    var orderTypePid = 0
    /**
     * Starts false and is not taken from the OrderType.
     */
    var isChecked : Boolean = false
    override fun getItemType(): Int {
        return ExpandableItemAdapter.TYPE_LEVEL_2
    }

    /**
     * Fields are copied once here, so later changes to the OrderType's properties do not reach
     * this row.
     */
    init {
        orderTypeId = orderType.orderTypeId
        orderTypeName = orderType.orderTypeName
        orderTypeNum = orderType.orderTypeNum
        orderTypePid = orderType.orderTypePid
    }

}
