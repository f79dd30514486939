/*
 * Smart action that looks up a booth by id and broadcasts a map request that routes to it. An
 * unknown id shows a failure toast instead. Extras are ignored.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.domain.entity.Booth;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.smartaction.R;

class RouteTo implements SmartAction {
    private String id;

    RouteTo(String id) {
        this.id = id;
    }

    @Override
    public void execute(Context context) {
        // A new data provider is created on each run; a null result means no booth matched the id.
        Booth booth = new BoothDataProvider(context).getBoothByID(id);
        if (booth != null) {
            // The intent carries the booth's floor plan name and its foreign id, not the id used
            // for the lookup.
            Intent mapIntent = MapIntentFactory.buildGoToMapBroadcastIntentWithRouteTo(context, booth.getFloorplanName(), booth.getForeignID());
            context.sendBroadcast(mapIntent);
        } else {
            Toaster.newFailedMessage(context, R.string.smart_action_cannot_be_performed).show();
        }
    }

    @Override
    public void execute(final Context context, Bundle extras) {
        execute(context);
    }
}
