/*
 * An area with its list of streets, usable as picker-view data.
 */
package com.qs.service96345.model.bean

import com.bigkoo.pickerview.model.IPickerViewData

class AddressBean : IPickerViewData {
    /**
     * Reading any lateinit field before it is assigned throws.
     */
    lateinit var id: String
    lateinit var name: String
    lateinit var streetList: List<Street>

    override fun getPickerViewText(): String {
        return name
    }
}
