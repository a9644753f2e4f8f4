/*
 * Shows a dialog telling the user that a newer app version is available. The positive button opens
 * a fixed download page through an ACTION_VIEW intent. If no app can handle the intent, a toast
 * asks the user to install a browser first. The negative button does nothing beyond the dialog's
 * own dismissal.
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

import com.alnotix.android.ycb.util.AppUtils;

public class UpdateVersionDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        // The message and button labels are fixed Chinese strings, so they do not change with the
        // device language.
        builder.setMessage("发现有新版本APP可下载，请点击更新版本！")
                .setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // ACTION_VIEW with an https URI is resolved by whatever browser is
                            // installed; startActivity throws ActivityNotFoundException when there
                            // is none.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shipping-app.example/app/mobile"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // getActivity can be null if the fragment is already detached when the
                            // click arrives.
                            AppUtils.showToast(getActivity(),"请先安装一个手机浏览器，再下载！");
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // An empty listener still adds the button, and AlertDialog dismisses itself on
                    // a button press.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }


}
