/*
 * Holds the extra-copying helpers shared by the navigation consumers and assembles their consumer
 * chain. The two-argument copy forwards a fixed set of navigation keys through the varargs copy.
 * buildNavigationIntentConsumerChain links the consumers by nested setNext calls in the order
 * page, sign-in, home, note, ActiveTouchConsumer, agenda.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Intent;

public class NavigationIntentReceiverUtil {

    public static void copyBroadcastedIntentExtrasInIntent(Intent broadcastedIntent, Intent intent) {
        NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(
                broadcastedIntent, intent,
                "FROM_PAGE_KEY", "targetParameterName", "targetParameterValue", "DATA_TYPE_KEY");
    }

    /**
     * Misspelled alias that delegates unchanged to the two-argument copy.
     */
    @Deprecated
    public static void copyBroacastedIntentExtrasInIntent(Intent broadcastedIntent, Intent intent) {
        NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(broadcastedIntent, intent);
    }

    public static void copyBroadcastedIntentExtrasInIntent(Intent broadcastedIntent, Intent intent, String... extraToCopyKeys) {
        for (String extraToCopyKey : extraToCopyKeys) {
            // Each key is put even when the source lacks it or holds a non-string value;
            // getStringExtra then yields null and the target gets a null extra for that key.
            intent.putExtra(extraToCopyKey, broadcastedIntent.getStringExtra(extraToCopyKey));
        }
    }

    public static AbstractIntentConsumer buildNavigationIntentConsumerChain() {
        return new GotoPageIntentConsumer()
                .setNext(new GotoSignInPageConsumer()
                        .setNext(new GotoHomePageConsumer()
                                .setNext(new GotoNoteActivityConsumer()
                                        .setNext(new ActiveTouchConsumer()
                                                .setNext(new GotoAgendaIntentConsumer())))));
    }
}
