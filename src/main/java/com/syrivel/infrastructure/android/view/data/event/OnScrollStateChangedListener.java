/*
 * Callback taking the new scroll state as a plain int code.
 */
package com.syrivel.infrastructure.android.view.data.event;

public interface OnScrollStateChangedListener
{
    public void onScrollStateChanged(int scrollState);
}
