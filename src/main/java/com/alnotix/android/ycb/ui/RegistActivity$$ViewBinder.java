/*
 * Connects RegistActivity's views and handlers to the inflated layout. bind looks up each id
 * through the Finder, casts the view into the matching field of the target, and attaches click and
 * editor-action listeners that call the activity's methods. unbind clears the nine view fields.
 * The captcha image is both a field and a click target, while refresh_captcha_img,
 * user_agreement_link and sign_up_button only receive listeners.
 */
package com.alnotix.android.ycb.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotix.android.ycb.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // member in that failure message.
    view = finder.findRequiredView(source, R.id.regist_form, "field 'registFormView'");
    target.registFormView = view;
    view = finder.findRequiredView(source, R.id.regist_progress, "field 'registProgressView'");
    target.registProgressView = view;
    view = finder.findRequiredView(source, R.id.captcha_img, "field 'captchaImg' and method 'refreshCaptcha'");
    // castView converts the found view to the field's declared type, which is ImageView here.
    target.captchaImg = finder.castView(view, R.id.captcha_img, "field 'captchaImg'");
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a fast double
    // tap refreshes the captcha only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.refreshCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.phone, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.password, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.member_type, "field 'memberTypeView'");
    target.memberTypeView = finder.castView(view, R.id.member_type, "field 'memberTypeView'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyNameView'");
    target.companyNameView = finder.castView(view, R.id.company_name, "field 'companyNameView'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'captchaView' and method 'CaptchaEditorAction'");
    target.captchaView = finder.castView(view, R.id.captcha, "field 'captchaView'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(
        TextView textView,
        int actionId,
        KeyEvent event
      ) {
        // Only the action id is forwarded, and the activity's return value tells the TextView
        // whether the action was consumed.
        return target.CaptchaEditorAction(actionId);
      }
    });
    view = finder.findRequiredView(source, R.id.user_agreed, "field 'userAgreedCheckBox'");
    target.userAgreedCheckBox = finder.castView(view, R.id.user_agreed, "field 'userAgreedCheckBox'");
    view = finder.findRequiredView(source, R.id.refresh_captcha_img, "method 'refreshCaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.refreshCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.user_agreement_link, "method 'viewUserAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.viewUserAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        // The sign-up button and an editor action on the captcha field both lead to this same
        // regist call.
        target.regist();
      }
    });
  }

  @Override public void unbind(T target) {
    // Listeners stay attached to the views; only the references held by the activity are cleared.
    target.registFormView = null;
    target.registProgressView = null;
    target.captchaImg = null;
    target.phoneView = null;
    target.passwordView = null;
    target.memberTypeView = null;
    target.companyNameView = null;
    target.captchaView = null;
    target.userAgreedCheckBox = null;
  }
}
