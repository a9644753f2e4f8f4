/*
 * Connects CompanyRegistActivity's view fields and click/focus handlers to the views of its
 * layout, and unbind later undoes this. The constructor looks up each required id in the source
 * view, casts it, assigns it to the target field and attaches listeners. It must therefore run
 * after the layout is set. unbind nulls the fields and detaches the listeners, and can be called
 * only once per binding.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class CompanyRegistActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    private CompanyRegistActivity target;

    /**
     * Views kept so unbind can detach their listeners.
     */
    private View viewCompanyCity;
    private View viewRegistButton;
    private View viewVerifyButton;

    @UiThread
    public CompanyRegistActivity_ViewBinding(CompanyRegistActivity target) {
        // Searches the window's decor view, which holds the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyRegistActivity_ViewBinding(final CompanyRegistActivity target, View source) {
        this.target = target;

        target.registProgressView = Utils.findRequiredView(source, R.id.company_regist_progress, "field 'registProgressView'");
        target.registFormView = Utils.findRequiredView(source, R.id.company_regist_form, "field 'registFormView'");
        target.companyNameView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyNameView'", TextView.class);
        target.companyLicenseView = Utils.findRequiredViewAsType(source, R.id.company_license, "field 'companyLicenseView'", TextView.class);
        target.companyCertificateView = Utils.findRequiredViewAsType(source, R.id.company_certificate, "field 'companyCertificateView'", TextView.class);
        target.companyDescriptionView = Utils.findRequiredViewAsType(source, R.id.company_description, "field 'companyDescriptionView'", TextView.class);
        // The city view gets both a click listener and a focus listener, and both call
        // onCompanyCityClick. The focus listener ignores hasFocus, so the method itself checks
        // focus.
        View view = Utils.findRequiredView(source, R.id.company_city, "field 'companyCityView', method 'onCompanyCityClick', and method 'onCompanyCityClick'");
        target.companyCityView = Utils.castView(view, R.id.company_city, "field 'companyCityView'", TextView.class);
        viewCompanyCity = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCompanyCityClick();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focused, boolean hasFocus) {
                target.onCompanyCityClick();
            }
        });
        target.companyAddressView = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddressView'", TextView.class);
        target.contactNameView = Utils.findRequiredViewAsType(source, R.id.company_contact_name, "field 'contactNameView'", TextView.class);
        target.contactPhoneView = Utils.findRequiredViewAsType(source, R.id.company_contact_phone, "field 'contactPhoneView'", TextView.class);
        target.imagesView = Utils.findRequiredViewAsType(source, R.id.images, "field 'imagesView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.company_regist_button, "field 'companyRegistButton' and method 'regist'");
        target.companyRegistButton = Utils.castView(view, R.id.company_regist_button, "field 'companyRegistButton'", Button.class);
        viewRegistButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.regist();
            }
        });
        view = Utils.findRequiredView(source, R.id.company_verify_button, "field 'companyVerifyButton' and method 'verify'");
        target.companyVerifyButton = Utils.castView(view, R.id.company_verify_button, "field 'companyVerifyButton'", Button.class);
        viewVerifyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.verify();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyRegistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registProgressView = null;
        target.registFormView = null;
        target.companyNameView = null;
        target.companyLicenseView = null;
        target.companyCertificateView = null;
        target.companyDescriptionView = null;
        target.companyCityView = null;
        target.companyAddressView = null;
        target.contactNameView = null;
        target.contactPhoneView = null;
        target.imagesView = null;
        target.companyRegistButton = null;
        target.companyVerifyButton = null;

        viewCompanyCity.setOnClickListener(null);
        viewCompanyCity.setOnFocusChangeListener(null);
        viewCompanyCity = null;
        viewRegistButton.setOnClickListener(null);
        viewRegistButton = null;
        viewVerifyButton.setOnClickListener(null);
        viewVerifyButton = null;
    }
}
