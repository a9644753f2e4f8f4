/*
 * Lists truck body types, each with an integer code and a display name loaded from string
 * resources. toString gives the name, so the constants can be shown directly as text.
 */
package com.alnotix.android.ycb.model;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;

public enum TruckType {
    /**
     * The names are resolved once, when the class initializes, through the application's base
     * context, so later locale changes do not update them. fromInt returns null for any code other
     * than 0 to 6.
     */
    NODEFINED(0, YcbApplication.getInstance().getBaseContext().getString(R.string.truck_type_nodefined)),
    OPEN(1, YcbApplication.getInstance().getBaseContext().getString(R.string.truck_type_open)),
	SEMI_CLOSED(2, YcbApplication.getInstance().getBaseContext().getString(R.string.truck_type_semi_closed)),
	ENCLOSED(3, YcbApplication.getInstance().getBaseContext().getString(R.string.truck_type_enclosed)),
	FLAT(4, YcbApplication.getInstance().getBaseContext().getString(R.string.truck_type_flat)),
	SMALL_FLAT(5, YcbApplication.getInstance().getBaseContext().getString(R.string.truck_type_small_flat)),
	TOW(6, YcbApplication.getInstance().getBaseContext().getString(R.string.truck_type_tow));

    private int value;
    private String name;

    TruckType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
	public String toString() {
        return this.name;
    }
    
    public static TruckType fromInt(int i) {
        for (TruckType b : TruckType.values()) {
          if (b.getValue() == i) {
            return b;
          }
        }
        return null;
      }
}
