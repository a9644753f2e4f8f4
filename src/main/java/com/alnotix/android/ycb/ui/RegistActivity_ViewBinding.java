/*
 * Connects the registration screen's views and handlers to a RegistActivity. The constructor finds
 * each required view in the source hierarchy, stores it in the activity's fields, and attaches
 * listeners that call activity methods. Views that carry listeners are also kept in this object's
 * own fields so unbind can detach them. unbind may run once, and a second call throws.
 */
package com.alnotix.android.ycb.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach these views to remove their
   * listeners after it has nulled the activity's references.
   */
  private View viewCaptchaImg;

  private View viewCaptcha;

  private View viewRefreshCaptchaImg;

  private View viewUserAgreementLink;

  private View viewSignUpButton;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // With no source given, lookups search the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.registFormView = Utils.findRequiredView(source, R.id.regist_form, "field 'registFormView'");
    target.registProgressView = Utils.findRequiredView(source, R.id.regist_progress, "field 'registProgressView'");
    // The message names both the field and the method, so a missing captcha_img reports every use
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.captcha_img, "field 'captchaImg' and method 'refreshCaptcha'");
    target.captchaImg = Utils.castView(view, R.id.captcha_img, "field 'captchaImg'", ImageView.class);
    viewCaptchaImg = view;
    // The debouncing listener ignores a quick repeat click, so a double tap reloads the captcha
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshCaptcha();
      }
    });
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneView'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", TextView.class);
    target.memberTypeView = Utils.findRequiredViewAsType(source, R.id.member_type, "field 'memberTypeView'", RadioGroup.class);
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.captcha, "field 'captchaView' and method 'CaptchaEditorAction'");
    target.captchaView = Utils.castView(view, R.id.captcha, "field 'captchaView'", TextView.class);
    viewCaptcha = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.CaptchaEditorAction(actionId);
      }
    });
    target.userAgreedCheckBox = Utils.findRequiredViewAsType(source, R.id.user_agreed, "field 'userAgreedCheckBox'", CheckBox.class);
    // This control and the captcha image both call refreshCaptcha, so either one reloads the
    // captcha.
    view = Utils.findRequiredView(source, R.id.refresh_captcha_img, "method 'refreshCaptcha'");
    viewRefreshCaptchaImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_link, "method 'viewUserAgreement'");
    viewUserAgreementLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewUserAgreement();
      }
    });
    // Registration starts only through regist on the activity, and this binding does no validation
    // of its own.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'regist'");
    viewSignUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.regist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // Nulling target first makes a repeated unbind fail at once instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registFormView = null;
    target.registProgressView = null;
    target.captchaImg = null;
    target.phoneView = null;
    target.passwordView = null;
    target.memberTypeView = null;
    target.companyNameView = null;
    target.captchaView = null;
    target.userAgreedCheckBox = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewCaptchaImg.setOnClickListener(null);
    viewCaptchaImg = null;
    ((TextView) viewCaptcha).setOnEditorActionListener(null);
    viewCaptcha = null;
    viewRefreshCaptchaImg.setOnClickListener(null);
    viewRefreshCaptchaImg = null;
    viewUserAgreementLink.setOnClickListener(null);
    viewUserAgreementLink = null;
    viewSignUpButton.setOnClickListener(null);
    viewSignUpButton = null;
  }
}
