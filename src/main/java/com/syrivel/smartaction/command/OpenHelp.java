/*
 * Smart action that broadcasts an open-tutorial request carrying the tutorial id. Extras given to
 * the two-argument overload are dropped.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;

public class OpenHelp implements SmartAction {
    public static final String BROADCAST_ACTION = "com.syrivel.tutorial.OPEN_TUTORIAL";

    private String tutorialID;

    public OpenHelp(String tutorialID) {
        this.tutorialID = tutorialID;
    }

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(BROADCAST_ACTION);
        // The id travels under the exact key "tutorialID", which any receiver of this action has
        // to read.
        intent.putExtra("tutorialID", tutorialID);
        context.sendBroadcast(intent);
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }
}
