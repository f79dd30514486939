package com.syrivel.android.common;

import android.content.Context;

import com.syrivel.android.common.net.NetworkStateResolver;

/**
 * Wraps the context so callers can ask about connectivity without calling the resolver themselves.
 */
public class DeviceEnvironment {

    private Context context;

    public DeviceEnvironment(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        return NetworkStateResolver.isNetworkAvailable(context);
    }

    public boolean isNetworkNotAvailable() {
        return !isNetworkAvailable();
    }
}
