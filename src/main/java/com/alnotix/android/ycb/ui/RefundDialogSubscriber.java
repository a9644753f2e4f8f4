/*
 * Receives the refund that confirmBook fetched. A non-null refund opens a confirmation dialog with
 * the refund reason and a note that refunds affect the carrier's deposit calculation. Its positive
 * button approves refundId through RefundConfirmListener. A null refund shows a not-found toast,
 * and completion and errors do nothing.
 */
package com.alnotix.android.ycb.ui;

import androidx.appcompat.app.AlertDialog;

import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.Refund;

import rx.Subscriber;

class RefundDialogSubscriber extends Subscriber<Refund> {

    final CarrierBookFragment fragment;
    final Long refundId;

    RefundDialogSubscriber(CarrierBookFragment fragment, Long refundId) {
        this.fragment = fragment;
        this.refundId = refundId;
    }

    @Override
    public void onNext(Refund refund) {
        if (refund == null) {
            AppUtils.showToast(fragment.getActivity(), "没找到该托运的退款申请！");
        } else {
            // requireActivity throws if the fragment is detached, while the null branch above
            // passes getActivity to the toast as it stands.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setTitle("确认退款");
            builder.setMessage("退款原因："
                    + refund.getDescription()
                    + "\n\n注意：你的退款记录会影响你报价定金的计算，详情请咨询驰远客服！");
            builder.setPositiveButton("确认退款", new RefundConfirmListener(this));
            builder.create().show();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
