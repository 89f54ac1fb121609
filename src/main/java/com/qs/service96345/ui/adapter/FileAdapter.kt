/*
 * Shows a grid of picked files or images, each loaded through GlideImageLoader, and registers the
 * delete icon as a child-click target. The row's owner handles the click; this adapter only shows
 * or hides the icon.
 */
package com.qs.service96345.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.service96345.R
import com.qs.service96345.utils.GlideImageLoader

class FileAdapter(data: List<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_add_photo, data) {

    override fun convert(viewHolder: BaseViewHolder, item: Any) {

        viewHolder.addOnClickListener(R.id.iv_delete)
        val img = viewHolder.getView<ImageView>(R.id.iv_img)
        GlideImageLoader.loadImage(mContext, item, img)

        val delete = viewHolder.getView<ImageView>(R.id.iv_delete)
        // The delete icon is hidden only on the final row; with 3 items, positions 0 and 1 show it
        // and position 2 does not.
        if (data.size - viewHolder.layoutPosition <= 1) {
            delete.visibility = View.GONE
        } else {
            delete.visibility = View.VISIBLE
        }

    }

}
