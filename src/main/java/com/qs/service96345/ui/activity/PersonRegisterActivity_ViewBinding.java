/*
 * Stores recyclerView, rvQul and etContent on PersonRegisterActivity and routes btn_next clicks to
 * its onClick. Unlike the company binding, it has no rvShop. The one-argument form searches the
 * window's decor view after setContentView. unbind nulls the three fields and detaches the
 * listener, and it throws if called again.
 */
package com.qs.service96345.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qs.service96345.R;

/**
 * Binds PersonRegisterActivity's service list, photo grid and fee text, and routes btn_next to onClick.
 */
public final class PersonRegisterActivity_ViewBinding implements Unbinder {
  private PersonRegisterActivity target;

  private View nextView;

  @UiThread
  public PersonRegisterActivity_ViewBinding(PersonRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRegisterActivity_ViewBinding(final PersonRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.rvQul = Utils.findRequiredViewAsType(source, R.id.rv_qul, "field 'rvQul'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextView = view;
    // Clicks arriving before the main thread re-enables the debouncing listener are dropped, so
    // one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rvQul = null;
    target.etContent = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
