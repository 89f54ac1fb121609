/*
 * Group row of an expandable list that holds ExpandOrderType children and reports the adapter's
 * level-one item type.
 */
package com.qs.service96345.model.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qs.service96345.ui.adapter.ExpandableItemAdapter

class ExpandItem(val orderTypeParentName : String ) : AbstractExpandableItem<ExpandOrderType>() , MultiItemEntity{
    /**
     * Starts at zero and is never set by this class.
     */
    var count : Int = 0
    override fun getItemType(): Int {
        return ExpandableItemAdapter.TYPE_LEVEL_1
    }

    /**
     * Level 0 marks this row as the outermost expandable tier.
     */
    override fun getLevel(): Int {
        return 0
    }

}
