/*
 * Shows its fixed message as a long Android toast in the given context; the extras passed to the
 * two-argument execute are ignored.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;

class Toast implements SmartAction {

	private final String message;
	
	public Toast(String message){
		this.message = message;
	}
	
	@Override
	public void execute(Context context) {
		android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
	}

	@Override
	public void execute(Context context, Bundle extras) {
		execute(context);
	}


}
