// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library, which the registry does not serve: only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** One layout per item type; expandable rows insert and remove their sub-items in the data list itself. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Inserts the group's sub-items right after it. */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        IExpandable<T> group = (IExpandable<T>) mData.get(position);
        if (group.isExpanded()) return;
        List<T> subItems = group.getSubItems();
        mData.addAll(position + 1, subItems);
        group.setExpanded(true);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
    }

    /** Removes the group's sub-items that follow it. */
    @SuppressWarnings("unchecked")
    public void collapse(int position) {
        IExpandable<T> group = (IExpandable<T>) mData.get(position);
        if (!group.isExpanded()) return;
        int count = group.getSubItems().size();
        // Only the direct sub-items are removed; the library also collapses and removes the rows
        // of expanded sub-items.
        mData.subList(position + 1, position + 1 + count).clear();
        group.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
    }
}
