/*
 * Groups smart actions and behaves as a single one: execution runs an action only when exactly one
 * was added, and otherwise shows a toast. add and addAll return this, so calls can be chained.
 */
package com.syrivel.smartaction.android;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.smartaction.SmartActionCollection;

import java.util.ArrayList;
import java.util.Collection;

class SmartActionArrayList implements SmartAction, SmartActionCollection {

	private ArrayList<SmartAction> actions = new ArrayList<SmartAction>();

	@Override
	public SmartActionCollection add(SmartAction action) {
		actions.add(action);
		return this;
	}
	
	@Override
	public SmartActionCollection addAll(Collection<SmartAction> smartActions) {
		actions.addAll(smartActions);
		return this;
	}

	/**
	 * Delegates with Bundle.EMPTY, so the single action gets an empty bundle rather than null
	 * extras.
	 */
	@Override
	public void execute(Context context) {
		execute(context, Bundle.EMPTY);
	}

	@Override
	public void execute(Context context, Bundle extras) {
		int size = actions.size();
		// Zero actions shows "No action found", and two or more shows "Several actions are
		// available" without running any; only a size of one reaches an action.
		switch (size) {
		case 0:
			Toast.makeText(context, "No action found for this url.", Toast.LENGTH_LONG).show();
			break;
		case 1:
			actions.get(0).execute(context, extras);
			break;
		default:
			Toast.makeText(context, "Several actions are available.", Toast.LENGTH_LONG).show();
		}
	}

}
