/*
 * Contract for populating an Activity's Menu from a parsed XMLNode tree.
 */
package com.syrivel.atouch.domain.view;

import android.app.Activity;
import android.view.Menu;

import com.syrivel.infrastructure.plist.XMLNode;

public interface ContextualMenuInflater {

	void inflate(Activity activity, Menu menu, XMLNode rootNode);

}
