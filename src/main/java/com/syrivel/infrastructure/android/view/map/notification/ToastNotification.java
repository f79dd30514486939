/*
 * Shows a short toast: the message resource ID is resolved to text through the stored context when
 * show runs, and that text is handed to a new Toaster.
 */
package com.syrivel.infrastructure.android.view.map.notification;

import android.content.Context;

import com.syrivel.domain.map.notification.VisualNotification;
import com.syrivel.infrastructure.android.view.Toaster;

public class ToastNotification implements VisualNotification{

    private Context context;
    private int messageID;

    public ToastNotification(Context context, int messageID){
        this.context=context;
        this.messageID=messageID;
    }
    @Override
    public void show(){
        Toaster toaster = new Toaster(context);
        String message = context.getString(messageID);
        toaster.setMessage(message);
        toaster.show();
    }
}
