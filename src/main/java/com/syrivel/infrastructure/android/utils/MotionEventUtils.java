/*
 * Gives a touch event's action code: masked to strip the pointer index on API level 8 and later,
 * and unmasked before that.
 */
package com.syrivel.infrastructure.android.utils;

import android.os.Build;
import android.view.MotionEvent;

public class MotionEventUtils {

    public static int getFilteredEvent(MotionEvent motionEvent) {
        if(Build.VERSION.SDK_INT >= 8){
            return motionEvent.getActionMasked();
        }else{
            return motionEvent.getAction();
        }
    }
}
