/*
 * Contract for building an IView from one XML node, given a context.
 */
package com.syrivel.atouch.infrastructure.view;

import android.content.Context;

import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Builds the view of one app-driver item node.
 */
public interface AppDriverViewFactory {
    IView newItem(Context context, XMLNode node);
}
