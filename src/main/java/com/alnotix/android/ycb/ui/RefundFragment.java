/*
 * Shows a dialog asking for a refund reason for one shipment and passes that reason to a
 * SubmitNoteListener set beforehand. The shipment id is read from the arguments on resume; with no
 * arguments the dialog shows a toast and closes. The view binding made in onCreateView is released
 * in onDestroyView. The analytics page timing opens in onResume and closes in onPause.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.widget.SubmitNoteListener;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class RefundFragment extends DialogFragment {

  @Inject
  protected AccountService userManager;

  @BindView(R.id.refund_description)
  protected TextView refundDescriptionView;

  private SubmitNoteListener listener;

  private Long shipmentId;

  private Unbinder unbinder;

  public RefundFragment() {

  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("Refund");
  }

  public void setRefundListener(SubmitNoteListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResume() {
    super.onResume();

    MobclickAgent.onPageStart("Refund");

    // getLong returns a primitive, 0 when the key is absent, so only missing arguments leave
    // shipmentId null.
    if (getArguments() != null) {
      shipmentId = getArguments().getLong("shipment.id");
    }

    if (shipmentId == null) {
      AppUtils.showToast(getActivity(), "请选择要退款的定单！");
      dismiss();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_refund, container, false);

    getDialog()
        .setTitle("申请退款");

    // The Unbinder is kept so onDestroyView can release the bound view and click listeners.
    YcbApplication.getInstance().getAppComponent().inject(this);
    unbinder = ButterKnife.bind(this, contentView);

    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.cancel_refund)
  public void cancelRefund() {
    dismiss();
  }

  @OnClick(R.id.submit_refund)
  public void submitRefund() {
    // Without a listener the button just closes the dialog. With a listener, an empty reason marks
    // the field with an error and keeps the dialog open.
    if (listener != null) {
      if (TextUtils.isEmpty(refundDescriptionView.getText())) {
        refundDescriptionView.setError("退款原因不能为空！");
        return;
      }
      listener.submitNote(shipmentId, refundDescriptionView.getText().toString());
    }

    dismiss();
  }

}
