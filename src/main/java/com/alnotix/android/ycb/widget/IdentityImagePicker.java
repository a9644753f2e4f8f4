/*
 * Shows a bottom sheet with sample images for one kind of document photo, then passes the user's
 * choice back to the host. newInstance stores the CertificateType in the arguments, and
 * onCreateDialog reads it back into pickerType. onCreateDialog then inflates and binds the layout,
 * sizes the sheet, and keeps its BottomSheetBehavior in sheetBehavior. onStart, the button
 * handlers and the content tap all drive that behavior, so onCreateDialog must run before any of
 * them. The capture and pickup buttons reach the host only if the attached Context implements
 * ImagePickListener.
 */
package com.alnotix.android.ycb.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class IdentityImagePicker extends BottomSheetDialogFragment {

    @BindView(R.id.identity_image_ok)
    protected ImageView imageOkView;
    @BindView(R.id.identity_image_1)
    protected ImageView image1View;
    @BindView(R.id.identity_image_2)
    protected ImageView image2View;
    @BindView(R.id.identity_image_3)
    protected ImageView image3View;
    /**
     * Holds the three sample images; updateImages hides the whole group for types that show a
     * single sample.
     */
    @BindView(R.id.identity_image_invalid)
    protected View imageInvalidGroup;

    /**
     * Set in onCreateDialog from the sheet's parent container; null until then.
     */
    private BottomSheetBehavior sheetBehavior;
    /**
     * Stays null when the host Context does not implement ImagePickListener.
     */
    private ImagePickListener listener;
    /**
     * Read from the arguments in onCreateDialog; it must be set before updateImages switches on
     * it.
     */
    private CertificateType pickerType;

    /**
     * Starts from the ID-front drawables and overrides only what each type needs. Every case other
     * than the license types and the default hides the sample group. Unlisted types, such as
     * ID_FRONT, keep all four front images. DRIVING_LICENSE replaces only images 1 and 2, so image
     * 3 keeps its ID-front default. The bound views must exist before this runs.
     */
    private void updateImages() {
        int okImageRes = R.drawable.idcard_front_ok;
        boolean hideImageGroup = false;
        int image1Res = R.drawable.idcard_front_1;
        int image2Res = R.drawable.idcard_front_2;
        int image3Res = R.drawable.idcard_front_3;
        switch (pickerType) {
            case ID_BACK:
            case OPERATOR_BACK:
                okImageRes = R.drawable.idcard_back;
                hideImageGroup = true;
                break;
            case PROMISE:
                okImageRes = R.drawable.placeholder;
                hideImageGroup = true;
                break;
            case COMPANY_CERT:
                okImageRes = R.drawable.certificate;
                hideImageGroup = true;
                break;
            case COMPANY_LICENSE:
                okImageRes = R.drawable.company_license_ok;
                image1Res = R.drawable.company_license_1;
                image2Res = R.drawable.company_license_2;
                image3Res = R.drawable.company_license_3;
                break;
            case DRIVING_LICENSE:
                okImageRes = R.drawable.driving_license_ok;
                image1Res = R.drawable.driving_license_1;
                image2Res = R.drawable.driving_license_2;
                break;
            case TRUCK_FRONT:
                hideImageGroup = true;
                okImageRes = R.drawable.truck_front;
                break;
            case VEHICLE_LICENSE:
                hideImageGroup = true;
                okImageRes = R.drawable.vehicle_license;
                break;
            default:
                break;
        }

        imageOkView.setImageResource(okImageRes);
        // A hidden group gets no new images, because it is not shown.
        if (hideImageGroup) {
            imageInvalidGroup.setVisibility(View.GONE);
        } else {
            image1View.setImageResource(image1Res);
            image2View.setImageResource(image2Res);
            image3View.setImageResource(image3Res);
        }
    }

    /**
     * Stores the type by enum name, and onCreateDialog turns it back with valueOf. An instance
     * built without this method has null arguments and fails in onCreateDialog.
     */
    public static IdentityImagePicker newInstance(CertificateType type) {
        IdentityImagePicker picker = new IdentityImagePicker();
        Bundle bn = new Bundle();
        bn.putString("type", type.name());
        picker.setArguments(bn);
        return picker;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully rather than peeking; sheetBehavior was set earlier in
        // onCreateDialog.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImagePickListener) {
            this.listener = (ImagePickListener) context;
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancel() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @OnClick(R.id.capture_button)
    public void onCapture() {
        // With no listener the tap does nothing, and the sheet stays open.
        if (listener != null) {
            listener.onPhotoPickCancel(pickerType);
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @OnClick(R.id.pickup_button)
    public void onPickup() {
        if (listener != null) {
            listener.onPhotoPickRequest(pickerType);
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        Bundle bn = getArguments();
        // A missing "type" key falls back to ID_FRONT, while a name that is not an enum constant
        // makes valueOf throw.
        pickerType = CertificateType.valueOf(bn.getString("type", CertificateType.ID_FRONT.name()));
        View contentView = View.inflate(getContext(), R.layout.identity_image_picker, null);
        // Binding must come before updateImages, which writes to the bound ImageViews.
        ButterKnife.bind(this, contentView);
        // getIdentifier returns 0 when the platform has no such dimen, and the height then stays
        // 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }

        // Sheet height is the full display height minus the status bar; for example, 1920 - 72
        // gives 1848 px.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        contentView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        height - statusBarHeight));
        dialog.setContentView(contentView);

        // The content view gets its parent only after setContentView, so this line must follow it.
        sheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Tapping anywhere on the sheet's content closes it.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Runs last, once both pickerType and the bound views are ready.
        updateImages();
        return dialog;
    }
}
