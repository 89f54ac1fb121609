/*
 * Renders the same two-level service list as the company adapter, but for PersonRegisterActivity.
 * Tapping an ExpandItem header expands or collapses its ExpandOrderType children. Each child
 * checkbox stores its state in the bean and calls the activity's addService or delete with the
 * type id and row position.
 */
package com.qs.service96345.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qs.service96345.R
import com.qs.service96345.model.bean.ExpandItem
import com.qs.service96345.model.bean.ExpandOrderType
import com.qs.service96345.ui.activity.PersonRegisterActivity

class PersonExpandableItemAdapter(data: List<MultiItemEntity>,val mActivity : PersonRegisterActivity) : BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>(data) {

    /**
     * These ids must equal the itemType values the beans report, since the base adapter maps each
     * id to the layout registered in init.
     */
    companion object{
        val TYPE_LEVEL_1 = 0
        val TYPE_LEVEL_2 = 1
    }

    init {
        addItemType(TYPE_LEVEL_1, R.layout.item_service_1)
        addItemType(TYPE_LEVEL_2, R.layout.item_service_2)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            TYPE_LEVEL_1 -> {
                val bean = item as ExpandItem
                val cb = holder.getView<CheckBox>(R.id.cb_child_list)
                val cb_choose = holder.getView<CheckBox>(R.id.cb_choose)
                cb.isChecked = bean.isExpanded
                // The header's checkbox reflects only whether bean.count is above zero; tapping
                // the header toggles expansion, not this box.
                cb_choose.isChecked = bean.count > 0
                holder.setText(R.id.cb_choose,bean.orderTypeParentName)


                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // adapterPosition is fetched on each click because expanding another group
                        // inserts rows, so a position captured during binding could point at the
                        // wrong header.
                        val position = holder.adapterPosition
                        if (bean.isExpanded) {
                            collapse(position)
                        } else {
                            expand(position)
                        }
                        cb.isChecked = !bean.isExpanded
                    }

                })
            }
            TYPE_LEVEL_2 -> {
                val bean = item as ExpandOrderType
                val checkBox = holder.getView<CheckBox>(R.id.cb_choose)
                holder.setText(R.id.cb_choose,bean.orderTypeName)
                // a recycled view still carries the previous item's listener
                checkBox.setOnCheckedChangeListener(null)
                // With the old listener removed, setting the stored state cannot trigger a
                // spurious addService or delete while the row is rebound.
                checkBox.isChecked = bean.isChecked
                checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
                        // The bean keeps the checked state so that a later rebind of this row
                        // restores it.
                        bean.isChecked = checked
                        if (checked){
                            mActivity.addService(bean.orderTypeId,holder.layoutPosition)
                        }else{
                            mActivity.delete(bean.orderTypeId,holder.layoutPosition)
                        }
                    }

                })
            }
        }
    }
}
