/*
 * Smart action that broadcasts a navigation request to the meeting-request page, passing the
 * exhibitor id as the page parameter.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.smartaction.R;

public class RequestExhibitorAppointment implements SmartAction {
	private String exhibitorID;
	
	public RequestExhibitorAppointment(String exhibitorID) {
		this.exhibitorID = exhibitorID;
	}

	@Override
	public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    /**
     * Unlike OpenPage, caller extras are not copied onto the intent, so only the page id and the
     * exhibitor id travel with it.
     */
    @Override
    public void execute(Context context, Bundle extras) {
        String pageName = context.getString(R.string.request_meeting_page_id);

        // This is the non-sticky go-to-page variant that carries a parameter.
        Intent intent = NavigationIntentFactory.buildGoToPageIntent(context, pageName, exhibitorID);

        context.sendBroadcast(intent);
    }
}
