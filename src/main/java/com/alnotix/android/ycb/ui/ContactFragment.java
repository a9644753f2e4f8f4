/*
 * Dialog that edits a contact's name and phone number. onResume pre-fills the two fields from the
 * "contact.name" and "contact.phone" arguments, and the save button checks both fields before
 * handing them to a listener and closing. The view fields are bound in onCreateView and released
 * in onDestroyView, so they are only usable between those two calls. The listener is the target
 * fragment when one is set, otherwise the hosting activity, and whichever it is must implement
 * ContactSaveListener.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改联系人.
 */
public class ContactFragment extends DialogFragment {

    /**
     * Receives the entered values, and is only called once both have passed the non-empty check in
     * saveContact.
     */
    public interface ContactSaveListener {
        void save(String name, String phone);
    }

    @BindView(R.id.contact_name)
    protected EditText contactNameView;

    @BindView(R.id.contact_phone)
    protected EditText contactPhoneView;

    private Unbinder unbinder;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Contact");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Contact");

        // Pre-filling runs on every resume, so text typed before a pause is replaced by any
        // non-empty argument value when the dialog comes back.
        if (getArguments() != null) {
            String name = getArguments().getString("contact.name");
            String number = getArguments().getString("contact.phone");
            if (!StringUtils.isEmpty(name)) {
                contactNameView.setText(name);
            }
            if (!StringUtils.isEmpty(number)) {
                contactPhoneView.setText(number);
            }
        }
    }

    @OnClick(R.id.contact_save)
    public void saveContact() {
        // Old errors are cleared first so only the field failing this attempt shows one. The name
        // is checked before the phone, so at most one error shows at a time.
        contactNameView.setError(null);
        contactPhoneView.setError(null);

        String name = contactNameView.getText().toString();
        String phone = contactPhoneView.getText().toString();

        if (StringUtils.isEmpty(name)) {
            contactNameView.setError("联系人不能为空！");
            contactNameView.requestFocus();
        } else if (StringUtils.isEmpty(phone)) {
            contactPhoneView.setError("联系号码不能为空！");
            contactPhoneView.requestFocus();
        } else {
            // The cast throws ClassCastException if the chosen receiver does not implement
            // ContactSaveListener.
            ContactSaveListener listener = (ContactSaveListener) (getTargetFragment() != null
                    ? getTargetFragment() : getActivity());
            listener.save(name, phone);
            dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        getDialog().setTitle("修改联系人");
        YcbApplication.getInstance().getAppComponent().inject(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
