/*
 * Copies each view of a Jiuyuan order row into the matching field of a
 * ShipmentAdapter.JiuyuanViewHolder, and unbind clears those fields again. ButterKnife.bind in the
 * holder's constructor finds this class by its name and calls its constructor, so the view ids and
 * field names here must stay in step with the holder's @BindView fields.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class ShipmentAdapter$JiuyuanViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; unbind sets it to null so that a second unbind can be
     * detected.
     */
    private ShipmentAdapter.JiuyuanViewHolder target;

    @UiThread
    public ShipmentAdapter$JiuyuanViewHolder_ViewBinding(ShipmentAdapter.JiuyuanViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // given class; the quoted text names the field in that error.
        target.orderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusView'", TextView.class);
        target.orderTypeIconView = Utils.findRequiredViewAsType(source, R.id.order_type_icon, "field 'orderTypeIconView'", ImageView.class);
        target.orderTypeView = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderTypeView'", TextView.class);
        target.orderPriceView = Utils.findRequiredViewAsType(source, R.id.order_value, "field 'orderPriceView'", TextView.class);
        target.orderFapiaoView = Utils.findRequiredViewAsType(source, R.id.order_fapiao, "field 'orderFapiaoView'", TextView.class);
        target.orderStartAddrView = Utils.findRequiredViewAsType(source, R.id.order_start_addr, "field 'orderStartAddrView'", TextView.class);
        // Looked up without a cast because the holder declares this field as a plain View.
        target.orderEndImgView = Utils.findRequiredView(source, R.id.order_end_img, "field 'orderEndImgView'");
        target.orderEndAddrView = Utils.findRequiredViewAsType(source, R.id.order_end_addr, "field 'orderEndAddrView'", TextView.class);
        target.orderSeriesView = Utils.findRequiredViewAsType(source, R.id.order_series, "field 'orderSeriesView'", TextView.class);
        target.orderContactView = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'orderContactView'", TextView.class);
        target.orderTimeView = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeView'", TextView.class);
        target.acceptOrderView = Utils.findRequiredViewAsType(source, R.id.accept_order, "field 'acceptOrderView'", TextView.class);
     }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        ShipmentAdapter.JiuyuanViewHolder target = this.target;
        // Unbinding twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderStatusView = null;
        target.orderTypeIconView = null;
        target.orderTypeView = null;
        target.orderPriceView = null;
        target.orderFapiaoView = null;
        target.orderStartAddrView = null;
        target.orderEndImgView = null;
        target.orderEndAddrView = null;
        target.orderSeriesView = null;
        target.orderContactView = null;
        target.orderTimeView = null;
        target.acceptOrderView = null;
    }
}
