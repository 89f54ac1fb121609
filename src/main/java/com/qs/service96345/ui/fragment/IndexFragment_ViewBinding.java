/*
 * Binds the index screen's five views from an inflated layout onto fields of its fragment, and
 * clears those fields again in unbind. The constructor needs the layout to exist already. Each
 * binding can be unbound only once, because unbind clears the stored target before it touches the
 * fragment.
 */
package com.qs.service96345.ui.fragment;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qs.service96345.R;
import com.youth.banner.Banner;

public final class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the error names
    // the quoted field, so a layout change fails here instead of as a later null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMsg'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.banner = null;
    target.tvTime = null;
    target.layoutMsg = null;
  }
}
