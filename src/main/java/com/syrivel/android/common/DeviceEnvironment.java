/*
 * Wraps a Context so callers can check network availability through NetworkHelper; the negative
 * check just inverts the positive one.
 */
package com.syrivel.android.common;

import android.content.Context;

import com.syrivel.android.core.utils.NetworkHelper;

public class DeviceEnvironment {

    private Context context;

    public DeviceEnvironment(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        return NetworkHelper.isNetworkAvailable(context);
    }

    public boolean isNetworkNotAvailable() {
        return !isNetworkAvailable();
    }
}
