package com.syrivel.tutorial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syrivel.atouch.infrastructure.android.task.ApplicationStartupTask;
import com.syrivel.smartaction.command.OpenHelp;

/**
 * Receives the tutorial requests of the help smart action (com.syrivel.tutorial.OPEN_TUTORIAL,
 * extra tutorialID) and opens the tutorial screen. The broadcasts are implicit, so the receiver is
 * registered with the application when it starts (an ApplicationStartupTask plugin).
 */
public class TutorialReceiver extends BroadcastReceiver implements ApplicationStartupTask {

    @Override
    public void run(Context context) {
        // Kept from other apps where the system can (API 33 on), as the smart action receiver is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(this, new IntentFilter(OpenHelp.BROADCAST_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(this, new IntentFilter(OpenHelp.BROADCAST_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent tutorial = new Intent(context, TutorialActivity.class);
        tutorial.putExtra(TutorialActivity.TUTORIAL_ID, intent.getStringExtra(TutorialActivity.TUTORIAL_ID));
        tutorial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(tutorial);
    }
}
