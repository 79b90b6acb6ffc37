package com.dallevex.keke.common.utils;

import android.os.Build;

/**
 * Device description.
 */
public class DeviceUtils {

    /**
     * Manufacturer and model, e.g. "Xiaomi MI 6"; the model alone when it already starts with the
     * manufacturer.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null) {
            return String.valueOf(manufacturer);
        }
        if (manufacturer == null || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
