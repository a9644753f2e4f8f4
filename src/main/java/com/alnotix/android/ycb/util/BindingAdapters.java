package com.alnotix.android.ycb.util;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotix.android.ycb.R;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * Static binding adapters that the generated binding classes call.
 */
public class BindingAdapters {

    /**
     * Runs the listener when the keyboard's action key (or Enter) is pressed in the field.
     */
    public static void setOnEditorAction(EditText view, final View.OnClickListener listener) {
        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // a hardware Enter comes as a down and an up event; only the down one acts
                if (listener != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    listener.onClick(v);
                }
                return true;
            }
        });
    }

    /**
     * Shows the date relative to now, as the lists of the app do; no date leaves the text empty.
     */
    public static void setDate(TextView view, Date date) {
        view.setText(date == null ? "" : DateUtils.getRelativeTimeSpanString(date.getTime()));
    }

    public static void setImageUrl(ImageView view, String url) {
        Picasso.with(view.getContext()).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.placeholder).into(view);
    }

    public static void loadAvatar(ImageView view, String url) {
        Picasso.with(view.getContext()).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.default_avatar).into(view);
    }
}
