/*
 * etPhone and etCode are plain fields. tv_send and btn_next are kept both as fields (sendCode,
 * tvNext) and as click sources. tv_go_login and tv_service are click sources only. Every click
 * reaches target.onClick through a debouncing listener, which lets a fast double tap through only
 * once. unbind nulls the four fields, detaches all four listeners, and throws if the binding was
 * already cleared.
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
 * Binds RegisterActivity's phone and code fields and routes its four clickable views to onClick.
 */
public final class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View sendView;

  private View nextView;

  private View goLoginView;

  private View serviceView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // findRequiredView throws IllegalStateException when tv_send is absent, and castView throws
    // the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.tv_send, "field 'sendCode'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.btn_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view is held only in goLoginView so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'onClick'");
    goLoginView = view;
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
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and stops here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.sendCode = null;
    target.tvNext = null;

    sendView.setOnClickListener(null);
    sendView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
