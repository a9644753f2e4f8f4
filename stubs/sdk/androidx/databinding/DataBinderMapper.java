/*
 * Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime, which no
 * registry serves. The app's generated DataBinderMapperImpl maps a layout to its binding class.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
