/*
 * Shows a modal Android alert dialog whose title, message and single button text come from string
 * resource IDs. Pressing that button reports back through the supplied handler.
 */
package com.syrivel.infrastructure.android.view.map.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syrivel.domain.map.notification.VisualNotification;
import com.syrivel.domain.map.notification.handler.NotificationHandler;

public class ButtonNotification implements VisualNotification {

    private Context context;
    private int messageID, buttonMessageID, captionID;
    private NotificationHandler resultHandler;

    public ButtonNotification(Context context, int captionID, int messageID, int buttonMessageID, NotificationHandler resultHandler) {
        this.context = context;
        this.messageID = messageID;
        this.buttonMessageID = buttonMessageID;
        this.resultHandler = resultHandler;
        this.captionID = captionID;
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With setCancelable(false), the back key and outside taps do not dismiss the dialog. The
        // handler's onNotificationDone is therefore reached only through the positive button's
        // click listener.
        builder.setMessage(messageID).setTitle(captionID).setCancelable(false).setPositiveButton(buttonMessageID, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                resultHandler.onNotificationDone();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
