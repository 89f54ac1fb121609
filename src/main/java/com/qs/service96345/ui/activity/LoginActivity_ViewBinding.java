/*
 * Stores etPhone, etCode, sendCode and tvLogin on LoginActivity. tv_send, btn_login, tv_service
 * and tv_register each get a debouncing listener that forwards to the same target.onClick. Each
 * clickable view is also kept in a private field so that unbind can later detach its listener. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 * unbind is single use and throws if called again.
 */
package com.qs.service96345.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qs.service96345.R;

/**
 * Binds LoginActivity's phone and code fields and routes its four clickable views to onClick.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View sendView;

  private View loginView;

  private View serviceView;

  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the sendCode field and the click. castView then checks that the view
    // is a TextView and throws IllegalStateException with this description if it is not.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.tv_send, "field 'sendCode'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views call the same target.onClick, so the activity must tell them apart by v's
        // id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.btn_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.sendCode = null;
    target.tvLogin = null;

    // Detaching each listener drops the anonymous class's reference to the activity, so the views
    // no longer reach it.
    sendView.setOnClickListener(null);
    sendView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
