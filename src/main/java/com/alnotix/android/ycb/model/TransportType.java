/*
 * Lists transport modes, each with an integer code and a display name read from string resources.
 * toString returns that name, so the constants can be shown directly as text in lists.
 */
package com.alnotix.android.ycb.model;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;

public enum TransportType {
    /**
     * Each name is fetched through the application instance when the enum class is first
     * initialized. That instance must therefore exist by then, and the names stay fixed for the
     * life of the process.
     */
    NODEFINED(0, YcbApplication.getInstance().getBaseContext().getString(R.string.transport_type_nodefined)),
    TRUCKING(1, YcbApplication.getInstance().getBaseContext().getString(R.string.transport_type_trucking)),
    AIR(2, YcbApplication.getInstance().getBaseContext().getString(R.string.transport_type_air)),
    RAIL(3, YcbApplication.getInstance().getBaseContext().getString(R.string.transport_type_rail)),
    OCEAN(4, YcbApplication.getInstance().getBaseContext().getString(R.string.transport_type_ocean)),
    INTERMODAL(5, YcbApplication.getInstance().getBaseContext().getString(R.string.transport_type_intermodal));

    private int value;
    private String name;

    TransportType(int value, String name) {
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

    public static TransportType fromInt(int i) {
        for (TransportType b : TransportType.values()) {
          if (b.getValue() == i) {
            return b;
          }
        }
        return null;
      }
}
