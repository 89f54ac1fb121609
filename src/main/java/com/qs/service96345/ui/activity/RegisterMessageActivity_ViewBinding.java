/*
 * Fills nine fields of RegisterMessageActivity: the name and address EditTexts, the sex and type
 * RadioGroups, the etCompanyName TextView, the tvCommunity and tvLevel TextViews, and the
 * ImageViews ivCard1 and ivCard2. tv_community, tv_level, both card images, btn_next and
 * tv_service each get a debouncing listener that forwards to the same target.onClick. Lookups run
 * in the order written, so the first missing or mistyped id throws IllegalStateException and the
 * rest are never bound. unbind undoes all of it once.
 */
package com.qs.service96345.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qs.service96345.R;

/**
 * Binds RegisterMessageActivity's form views and routes its six clickable views to onClick.
 */
public final class RegisterMessageActivity_ViewBinding implements Unbinder {
  private RegisterMessageActivity target;

  private View communityView;

  private View levelView;

  private View card1View;

  private View card2View;

  private View nextView;

  private View serviceView;

  @UiThread
  public RegisterMessageActivity_ViewBinding(RegisterMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterMessageActivity_ViewBinding(final RegisterMessageActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    // The field is typed as TextView, so an EditText at et_company_name also passes, since
    // EditText extends TextView.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", TextView.class);
    // The id is looked up once and used for both the field and the listener, so tvCommunity and
    // communityView are the same view.
    view = Utils.findRequiredView(source, R.id.tv_community, "field 'tvCommunity' and method 'onClick'");
    target.tvCommunity = Utils.castView(view, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onClick'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both card images share target.onClick, and the activity can tell them apart only by v's id,
    // iv_card_1 or iv_card_2.
    view = Utils.findRequiredView(source, R.id.iv_card_1, "field 'ivCard1' and method 'onClick'");
    target.ivCard1 = Utils.castView(view, R.id.iv_card_1, "field 'ivCard1'", ImageView.class);
    card1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_2, "field 'ivCard2' and method 'onClick'");
    target.ivCard2 = Utils.castView(view, R.id.iv_card_2, "field 'ivCard2'", ImageView.class);
    card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextView = view;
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
    RegisterMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.rgSex = null;
    target.rgType = null;
    target.etCompanyName = null;
    target.tvCommunity = null;
    target.etAddress = null;
    target.tvLevel = null;
    target.ivCard1 = null;
    target.ivCard2 = null;

    // Removing the six listeners breaks the link from the views back to the activity captured in
    // each anonymous class.
    communityView.setOnClickListener(null);
    communityView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    card1View.setOnClickListener(null);
    card1View = null;
    card2View.setOnClickListener(null);
    card2View = null;
    nextView.setOnClickListener(null);
    nextView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
