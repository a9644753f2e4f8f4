package com.alnotix.android.keyboard;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alnotix.android.keyboard.widgets.VehicleSelectionListener;
import com.alnotix.android.keyboard.widgets.WheelAreaPicker;

/**
 * Dialog with the province and city wheels (and the county wheel in the longer form) of
 * WheelAreaPicker. The wheels report each choice to the caller's listeners as the user scrolls;
 * the confirm button reports the current choice once more and closes the dialog.
 */
public class CityPicker {

    /**
     * Picks a city; cityId, when given, is shown selected.
     */
    public static void show(Activity activity, VehicleSelectionListener cityListener, String title, Integer cityId) {
        WheelAreaPicker picker = new WheelAreaPicker(activity, null);
        picker.setCitySelectedListener(cityListener);
        picker.setCity(cityId);
        showDialog(activity, picker, title);
    }

    /**
     * Picks a city and one of its counties; countyId, or else cityId, is shown selected.
     */
    public static void show(Activity activity, VehicleSelectionListener cityListener, VehicleSelectionListener countyListener,
                            String title, Integer cityId, Integer countyId) {
        WheelAreaPicker picker = new WheelAreaPicker(activity, null);
        picker.loadData();
        picker.setCitySelectedListener(cityListener);
        picker.setAreaSelectedListener(countyListener);
        if (countyId != null) {
            picker.setArea(countyId);
        } else {
            picker.setCity(cityId);
        }
        showDialog(activity, picker, title);
    }

    private static void showDialog(Activity activity, final WheelAreaPicker picker, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picker.clearSelection();
                    }
                })
                .show();
    }
}
