/*
 * Base for scan responses that sort by precedence. Subclasses set the connectivity and
 * authentication flags and implement matching and handling against a Context.
 */
package com.syrivel.android.gui.qrcode.response;

import android.content.Context;

import com.syrivel.android.gui.qrcode.QRCodeState;

public abstract class ScanningResponse implements Comparable<ScanningResponse> {

    protected boolean requiresConnectivity = false;
    protected boolean requiresAuthentication = false;
    protected int precedence;

    public ScanningResponse(int precedence) {
        this.precedence = precedence;
    }

    public boolean requiresAuthentication(){
        return requiresAuthentication;
    }

    public boolean requiresConnectivity(){
        return requiresConnectivity;
    }

    public abstract boolean validatesCondition(Context context, String qrCode);

    public abstract QRCodeState applyResponse(Context context, String qrCode);

    @Override
    public int compareTo(ScanningResponse resp) {
        int responseValue = 0;
        if (precedence > resp.precedence) {
            responseValue = 1;
        } else if (precedence < resp.precedence) {
            responseValue = -1;
        }
        return responseValue;
    }
}
