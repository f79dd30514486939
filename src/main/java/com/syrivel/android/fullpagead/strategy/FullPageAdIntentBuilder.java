/*
 * Gathers the chosen ad's details through chainable setters and turns them into an Intent that
 * opens FullPageAdActivity. Setters may be called in any order, and any field left unset is put
 * into the intent as null. build only reads the fields, so one builder can produce several
 * intents.
 */
package com.syrivel.android.fullpagead.strategy;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.fullpagead.view.FullPageAdActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

class FullPageAdIntentBuilder {

    private DecoratedIntent decoratedIntent;
    private String smartAction;
    private Integer exhibitorID;
    private Integer promoSlotID;
    private Integer purchasedPromoID;

    public FullPageAdIntentBuilder setSmartAction(String smartAction) {
        this.smartAction = smartAction;
        return this;
    }

    public FullPageAdIntentBuilder setDecoratedIntent(DecoratedIntent decoratedIntent) {
        this.decoratedIntent = decoratedIntent;
        return this;
    }

    public FullPageAdIntentBuilder setExhibitorID(Integer exhibitorID) {
        this.exhibitorID = exhibitorID;
        return this;
    }

    public FullPageAdIntentBuilder setPromoSlotID(Integer promoSlotID) {
        this.promoSlotID = promoSlotID;
        return this;
    }

    public FullPageAdIntentBuilder setPurchasedPromoID(Integer purchasedPromoID) {
        this.purchasedPromoID = purchasedPromoID;
        return this;
    }

    public Intent build(Context context) {
        Intent intent = new Intent(context, FullPageAdActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Extras are looked up by exact key, so "decorateIntent" and the lowercase "promoslotid"
        // must be read back with the same spelling.
        intent.putExtra("decorateIntent", decoratedIntent);
        intent.putExtra("exhibitorId", exhibitorID);
        intent.putExtra("promoslotid", promoSlotID);
        intent.putExtra("purchasedPromoID", purchasedPromoID);
        intent.putExtra("smartAction", smartAction);

        return intent;
    }
}
