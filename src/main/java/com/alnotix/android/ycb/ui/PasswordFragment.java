/*
 * Shows a dialog in which the signed-in member enters a new password and saves it. onCreateView
 * inflates the layout, injects the services and binds the views. onResume puts the member's phone
 * number in the account field. A save click hashes the entry with md5, writes the hash into the
 * member, sends the update on an IO thread and handles the result on the main thread. A static
 * flag, set by the constructor and cleared only after a successful save, is exposed through
 * getNeedsReload.
 */
package com.alnotix.android.ycb.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordFragment extends DialogFragment {
  /**
   * Shared by all instances. It is true from construction until a save succeeds, and creating a
   * newer fragment sets it back to true.
   */
  private static boolean needsReload;

  @Inject protected SharedPreferences sharedPreferences;
  @Inject protected YcbService memberApi;
  @Inject protected AccountService accountManager;

  @BindView(R.id.account_name) protected TextView accountNameView;
  @BindView(R.id.password) protected TextView passwordView;

  private Unbinder unbinder;

  public PasswordFragment() {
    needsReload = true;
  }

  public static boolean getNeedsReload() {
    return needsReload;
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("Password");
  }

  @Override
  public void onResume() {
    super.onResume();
    Member member = accountManager.getMember();
    // With no member, the account field keeps whatever text the layout gives it.
    if(member != null)
      accountNameView.setText(member.getPhoneNumber());
    MobclickAgent.onPageStart("Password");
  }

  @OnClick(R.id.pass_save)
  public void savePassword() {
    // Clears any earlier error so that a valid retry does not keep showing the old message.
    passwordView.setError(null);
    if(StringUtils.isEmpty(passwordView.getText())) {
      passwordView.setError("新密码不能为空!");
      passwordView.requestFocus();
      return;
    }

    // The md5 hash, not the typed text, is what goes into the member and into the saved
    // credentials.
    final String password = AppUtils.md5(passwordView.getText().toString());
    Member member = accountManager.getMember();
    // Without a member there is nothing to update, so the click ends silently after validation.
    if (member == null) return;
    member.setPassword(password);

    // The request runs on the IO scheduler and its callbacks run on the main thread, where the
    // toasts and dismiss must happen.
    memberApi.updateMember(null, member)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Void>() {
      @Override
      public void onNext(Void param) {
        AppUtils.showToast(getActivity(), "已成功修改密码！");
        // Saves the displayed account name, filled in onResume, together with the new hash.
        accountManager.saveCredentials(accountNameView.getText().toString(), password);
        dismiss();
        // Cleared only here, after dismiss. onError leaves the flag true.
        needsReload = false;
      }

      @Override
      public void onError(Throwable err) {
        AppUtils.showToast(getActivity(), "修改密码错误！");
      }

      @Override
      public void onCompleted() {
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle state) {
    View root = layoutInflater.inflate(R.layout.fragment_password, parent, false);

    getDialog().setTitle("修改密码");

    // Injection happens here, before onResume reads accountManager, and before bind.
    YcbApplication.getInstance().getAppComponent().inject(this);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view references. The injected services stay on the fragment.
    unbinder.unbind();
  }
}
