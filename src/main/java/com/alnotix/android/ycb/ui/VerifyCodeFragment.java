/*
 * Holds a verification code field and a send button for a phone number that the host passes in.
 * setPhoneNumber stores the number and enables the button only for numbers that AppUtils accepts.
 * A click calls generateRandomPassword with a Member that carries the number. On success, a
 * handler-driven countdown disables the button and shows the seconds left. getVerifyCode returns
 * whatever the user typed.
 */
package com.alnotix.android.ycb.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.util.AppUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyCodeFragment extends Fragment {

  @BindView(R.id.verify_code) protected EditText verifyCodeView;
  @BindView(R.id.send_verify_code) protected Button sendVerifyCodeButton;
  @Inject protected YcbService apiService;

  private static final int COUNTDOWN_SECONDS = 60;
  private int countdownSeconds = COUNTDOWN_SECONDS;
  private static final int COUNTDOWN_MESSAGE = 1;
  private String phoneNumber;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    YcbApplication.getInstance().getAppComponent().inject(this);
  }

  // Ticks once per second while the send button is locked, then unlocks it again.
  private Handler countdownHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      try {
        // Example: starting at 60, ticks show 60, 59 and so on down to 1, one second apart. The
        // tick that finds 0 restores the text, re-enables the button and resets the count to 60.
        if (countdownSeconds <= 0) {
          removeCallbacksAndMessages(COUNTDOWN_MESSAGE);
          sendVerifyCodeButton.setText("发送验证码");
          sendVerifyCodeButton.setEnabled(true);
          countdownSeconds = COUNTDOWN_SECONDS;
        } else {
          // The next tick is queued before the button is touched, so the chain continues even if a
          // view update throws and is caught below.
          sendMessageDelayed(Message.obtain(this, COUNTDOWN_MESSAGE), 1000L);
          // getString needs the fragment attached, so the label is updated only while it is added.
          if (isAdded())
            sendVerifyCodeButton.setText(getString(R.string.verify_code_waiting, countdownSeconds));
          sendVerifyCodeButton.setEnabled(false);
          countdownSeconds--;
        }
      } catch (Exception e) {
      }
    }
  };

  public String getVerifyCode() {
    return verifyCodeView.getText().toString();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_verify_code, container, false);

    ButterKnife.bind(this, view);

    return view;
  }

  @OnClick(R.id.send_verify_code)
  public void onSendVerifyCode() {
    if (AppUtils.isPhoneNumber(phoneNumber)) {
      Member member = new Member();
      member.setPhoneNumber(phoneNumber);
      // The request runs on an IO thread, and its callbacks come back on the main thread, where
      // the button and handler may be used.
      apiService.generateRandomPassword(member)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            AppUtils.showToast(getActivity(), "系统错误！");
          }

          @Override
          public void onNext(Void response) {
            // Removing queued ticks first keeps a single countdown chain; the count is not reset
            // here, so it resumes from its current value.
            countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
            countdownHandler.sendMessageDelayed(Message.obtain(countdownHandler, COUNTDOWN_MESSAGE), 0L);
            AppUtils.showToast(getActivity(), "验证码已经发送！");
          }
        });
    }
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    // Needs the button bound, so this must be called after onCreateView.
    sendVerifyCodeButton.setEnabled(AppUtils.isPhoneNumber(phoneNumber));
    // setBackgroundTintList exists only from API 21, so older devices keep the default background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (sendVerifyCodeButton.isEnabled())
        sendVerifyCodeButton.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.accent));
      else
        sendVerifyCodeButton.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.gray));
    }
  }
}
