/*
 * A dialog that edits the BookInsurance passed in the "insurance" argument, or a new one when
 * there is none, and shows the fee as the amount changes. Save checks the fields in order, writes
 * them into that same object and hands it to the host activity. Cancel hands over null and leaves
 * the object unchanged. Both paths cast the activity to InsuranceListener, so the host must
 * implement it or the cast fails.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * 轿车运输险：编辑投保信息，结果交给宿主的 onInsuranceResult（不投保时为 null）。
 */
public class InsuranceFragment extends DialogFragment {

    /**
     * Callback the hosting activity must implement.
     */
    public interface InsuranceListener {
        void onInsuranceResult(BookInsurance insurance);
    }

    /**
     * Used only by showFee to format the fee.
     */
    @Inject
    protected NumberFormat currencyFormat;

    protected EditText applicantNameView;
    protected EditText goodsNameView;
    protected EditText goodsCountView;
    protected EditText amountView;
    protected TextView feeView;

    /**
     * Edited in place by save and then handed to the listener.
     */
    private BookInsurance insurance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insurance, container, false);
        getDialog().setTitle("轿车运输险");
        // Injection must come before the first showFee call, which uses currencyFormat.
        YcbApplication.getInstance().getAppComponent().inject(this);
        applicantNameView = view.findViewById(R.id.insurance_applicant);
        goodsNameView = view.findViewById(R.id.insurance_goods_name);
        goodsCountView = view.findViewById(R.id.insurance_goods_count);
        amountView = view.findViewById(R.id.insurance_amount);
        feeView = view.findViewById(R.id.insurance_fee);

        insurance = getArguments() != null ? (BookInsurance) getArguments().getSerializable("insurance") : null;
        if (insurance == null) {
            insurance = new BookInsurance();
        }
        applicantNameView.setText(insurance.getApplicantName());
        goodsNameView.setText(insurance.getGoodsName());
        // A null count leaves the field empty rather than showing "null".
        if (insurance.getGoodsCount() != null) {
            goodsCountView.setText(String.valueOf(insurance.getGoodsCount()));
        }
        // The amount is entered in 万元 and kept in 元.
        if (insurance.getAmount() != null) {
            // For example 250000 元 shows as 25, and 125000 元 gives 12.5, which Math.round shows as
            // 13.
            amountView.setText(String.valueOf(Math.round(insurance.getAmount() / 10000f)));
        }
        // The fee is recomputed after every edit of the amount.
        amountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showFee();
            }
        });
        // Shows the fee for a prefilled amount before any typing.
        showFee();

        view.findViewById(R.id.insurance_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Cancel hands null to the host and closes the dialog without saving the edits.
        view.findViewById(R.id.insurance_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InsuranceListener) getActivity()).onInsuranceResult(null);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only page events are logged here, with no session calls.
        MobclickAgent.onPageStart("Insurance");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Insurance");
    }

    /**
     * Returns null for empty text, non-digits or a value beyond int range, so "", "12a" and
     * "9999999999" all give null. "-5" parses and is rejected by the callers.
     */
    private Integer parseInt(TextView view) {
        try {
            return Integer.valueOf(view.getText().toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The fee is 0.1% of the insured amount, at least 100, as the accepting screen charges it.
     */
    private void showFee() {
        // For example, an amount of 50 gives 500000 × 0.001 = 500, and an amount of 5 gives 50,
        // which is raised to 100. Empty, zero or negative input clears the fee.
        Integer amount = parseInt(amountView);
        if (amount == null || amount <= 0) {
            feeView.setText("");
            return;
        }
        float fee = amount * 10000f * 0.001f;
        feeView.setText("保费：" + currencyFormat.format(fee < 100 ? 100 : fee));
    }

    private void save() {
        // Old errors are cleared, so only the first failing field of this attempt is marked.
        applicantNameView.setError(null);
        goodsNameView.setError(null);
        goodsCountView.setError(null);
        amountView.setError(null);
        Integer count = parseInt(goodsCountView);
        Integer amount = parseInt(amountView);
        // The checks run in order, and only the first failure gets an error and the focus.
        if (StringUtils.isEmpty(applicantNameView.getText())) {
            applicantNameView.setError("投保人不能为空！");
            applicantNameView.requestFocus();
        } else if (StringUtils.isEmpty(goodsNameView.getText())) {
            goodsNameView.setError("车型不能为空！");
            goodsNameView.requestFocus();
        } else if (count == null || count <= 0) {
            goodsCountView.setError("数量不正确！");
            goodsCountView.requestFocus();
        } else if (amount == null || amount <= 0) {
            amountView.setError("保额不正确！");
            amountView.requestFocus();
        } else {
            insurance.setApplicantName(applicantNameView.getText().toString());
            insurance.setGoodsName(goodsNameView.getText().toString());
            insurance.setGoodsCount(count);
            // The amount is stored in 元, so an entry of 30 is kept as 300000.0.
            insurance.setAmount(amount * 10000f);
            ((InsuranceListener) getActivity()).onInsuranceResult(insurance);
            // The result is handed to the host before the dialog is dismissed.
            dismiss();
        }
    }
}
