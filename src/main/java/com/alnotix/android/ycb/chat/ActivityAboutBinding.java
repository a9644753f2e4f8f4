/*
 * Abstract binding for the activity_about layout: it holds final, non-null references to nine
 * views of that layout and offers static factories that either bind an already inflated view or
 * inflate the layout. Every factory ends in the data binding library's bind or inflateInternal
 * with R.layout.activity_about, and the cast on the result relies on the library returning the
 * binding class generated for that layout. The short forms only pass
 * DataBindingUtil.getDefaultComponent() on to the forms that take a component.
 */
package com.alnotix.android.ycb.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnotix.android.ycb.R;

public abstract class ActivityAboutBinding
        extends ViewDataBinding {
    /**
     * A subclass passes views it has already looked up from the layout; localFieldCount goes to
     * ViewDataBinding and sizes its table of observed fields.
     */
    protected ActivityAboutBinding(Object dataBindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView agreement, TextView firstLine, ImageView logo, TextView secondLine, TextView thirdLine, TextView version, LinearLayout copyright, TextView copyrightYear) {
        super(dataBindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.agreement = agreement;
        this.firstLine = firstLine;
        this.logo = logo;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.version = version;
        this.copyright = copyright;
        this.copyrightYear = copyrightYear;
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView agreement;
    @NonNull
    public final TextView firstLine;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView secondLine;
    @NonNull
    public final TextView thirdLine;
    @NonNull
    public final TextView version;
    @NonNull
    public final LinearLayout copyright;
    @NonNull
    public final TextView copyrightYear;

    /**
     * The view must have been inflated from activity_about for the cast in bindWithComponent to
     * hold.
     */
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityAboutBinding) bind(bindingComponent, view, R.layout.activity_about);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent false, root only supplies layout parameters and the caller adds the
     * returned root view itself; with a null root nothing is attached.
     */
    @NonNull
    public static ActivityAboutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflateWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityAboutBinding) inflateInternal(inflater, R.layout.activity_about, root, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated root is detached and gets no layout parameters from
        // a parent.
        return (ActivityAboutBinding) inflateInternal(inflater, R.layout.activity_about, null, false, bindingComponent);
    }
}
