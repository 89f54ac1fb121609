/*
 * Binds each OrderBean to an item_index row. It fills the requester's name, a distance label, the
 * time, the address and the order type, and then loads the portrait. Nothing here writes back to
 * the bean or reacts to clicks.
 */
package com.qs.service96345.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.service96345.R
import com.qs.service96345.model.bean.OrderBean
import com.qs.service96345.utils.AppUtils
import com.qs.service96345.utils.GlideImageLoader
import android.widget.ImageView

class OrderAdapter (data: List<OrderBean>?) : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_index, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderBean) {
        // A distance of 0.1 or less shows the under-100-metres text; above that it is formatted by
        // AppUtils.formatTwoDecimals as kilometres.
        val distance = if (item.distance <= 0.1)"(距离少于100米)" else "(距离"+ AppUtils.formatTwoDecimals(item.distance) +"千米)"
        // For example, a distance of 0.1 gives the under-100-metres text, while 2.5 is passed to
        // AppUtils.formatTwoDecimals and wrapped in the kilometre label.
        viewHolder.setText(R.id.tv_name, item.ordersUserName)
                .setText(R.id.tv_distance, distance)
                .setText(R.id.tv_time, item.ordersCtime)
                .setText(R.id.tv_address, item.ordersAddressDes)
                .setText(R.id.tv_type, item.ordersTypeParentName + "-")
                .setText(R.id.tv_type_name, "【" + item.ordersTypeName + "】")
        val head = item.userPortraitUrl
        val ivHead = viewHolder.getView<ImageView>(R.id.iv_head)

        // The user's sex is passed along with the portrait URL and the target view.
        GlideImageLoader.loadHead(mContext,head,ivHead,item.ordersUserSex)
    }

}
