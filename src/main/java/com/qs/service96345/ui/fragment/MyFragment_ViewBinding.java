/*
 * Connects the profile fragment to its layout by filling eight view fields and attaching click
 * handlers to eight views, all routed to the fragment's single onClick, which must tell them apart
 * by view id. The binding keeps its own reference to each clickable view so unbind can detach the
 * listeners later. The hand and complete counts are both fields and click targets. unbind releases
 * everything once and refuses a second call.
 */
package com.qs.service96345.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qs.service96345.R;
import com.qs.service96345.ui.widget.StarBar;

public final class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * The same view object as tvHandCount, kept here because unbind nulls the fragment's fields
   * before it clears the listeners.
   */
  private View handCountView;

  private View completeCountView;

  /**
   * Views from here on have a click handler but no fragment field, so these references are the
   * only way unbind can reach them.
   */
  private View settingView;

  private View loginOutView;

  private View serviceRecordView;

  private View myOrdersView;

  private View llSettingView;

  private View callView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // Looking up the untyped view and then casting it separately lets the same object be stored
    // for unbinding and given a listener, while the cast still checks the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_hand_count, "field 'tvHandCount' and method 'onClick'");
    target.tvHandCount = Utils.castView(view, R.id.tv_hand_count, "field 'tvHandCount'", TextView.class);
    handCountView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target, so the view holds a reference to the
        // fragment until unbind removes the listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_count, "field 'tvCompleteCount' and method 'onClick'");
    target.tvCompleteCount = Utils.castView(view, R.id.tv_complete_count, "field 'tvCompleteCount'", TextView.class);
    completeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The error text names only the method because this view has no fragment field, and a missing
    // id fails here during binding.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_out, "method 'onClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_record, "method 'onClick'");
    serviceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_orders, "method 'onClick'");
    myOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Clearing the target first makes any repeated unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLevel = null;
    target.tvHandCount = null;
    target.tvCompleteCount = null;
    target.tvScore = null;
    target.ivHead = null;
    target.starBar = null;
    target.refreshLayout = null;

    // Removing each listener stops the views from keeping the anonymous listeners, and with them
    // the fragment, alive after the binding is released.
    handCountView.setOnClickListener(null);
    handCountView = null;
    completeCountView.setOnClickListener(null);
    completeCountView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    serviceRecordView.setOnClickListener(null);
    serviceRecordView = null;
    myOrdersView.setOnClickListener(null);
    myOrdersView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
