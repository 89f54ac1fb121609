/*
 * Stores seven display views of SettingActivity, ivHead and six TextViews. A debouncing listener
 * is attached to iv_back and to the five rows ll_head, ll_sex, ll_user_name, ll_company and
 * ll_community, and each forwards to target.onClick. Only the back button and the row containers
 * get listeners here; the text views get none of their own. The one-argument constructor searches
 * the window's decor view, so the layout must be set first.
 */
package com.qs.service96345.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qs.service96345.R;

/**
 * Binds SettingActivity's profile views and routes its six clickable rows to onClick.
 */
public final class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backView;

  private View headView;

  private View sexView;

  private View userNameView;

  private View companyView;

  private View communityView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so the layout must contain all seven.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // iv_back has no field on the activity. It is kept only as backView so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // onClick receives the clicked row itself as v, whose id here is ll_head.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onClick'");
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "method 'onClick'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_community, "method 'onClick'");
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The binding is single use: target is cleared just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvAddress = null;
    target.tvTitle = null;
    target.tvSex = null;

    // Each listener is removed before its view reference is dropped. The listener captures target,
    // so otherwise the view would still reach the activity.
    backView.setOnClickListener(null);
    backView = null;
    headView.setOnClickListener(null);
    headView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    communityView.setOnClickListener(null);
    communityView = null;
  }
}
