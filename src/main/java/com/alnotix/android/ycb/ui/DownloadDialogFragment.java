/*
 * Shows a two-button alert dialog that urges the user to download a separate driver app. The
 * positive button passes a fixed download address to any app that can view it, and shows a toast
 * when no app can; the negative button only closes the dialog.
 */
package com.alnotix.android.ycb.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.util.AppUtils;

public class DownloadDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("抢小板定单需下载救援司机APP，现在就下载救援司机抢单赚钱！")
               .setPositiveButton("下载", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The action string is the standard view action, so the system picks a
                            // browser or another handler for the address.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.download.example/app/siji"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AppUtils.showToast(getActivity(), "请先安装一个手机浏览器，再下载救援司机！");
                            e.printStackTrace();
                        }
                    }
               })
               .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Left empty because alert dialog buttons dismiss the dialog by themselves.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
               });

        return builder.create();
    }
}
