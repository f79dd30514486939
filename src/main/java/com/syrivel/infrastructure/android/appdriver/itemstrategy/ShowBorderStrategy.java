/*
 * Adds a separator line to a group when a child node asks for a border. It receives the parent
 * view together with the child's node, so showBorder is read from the child while the separator
 * goes into the parent.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

public class ShowBorderStrategy implements IViewBehavior<View> {

    @Override
    public void apply(View parent, XMLNode childNode) {
        boolean showBorder = childNode.getAttributeAsBoolean("showBorder");
        if(showBorder) {
            // When showBorder is true the parent must be a ViewGroup, or this cast throws
            // ClassCastException.
            ViewGroup viewGroup = (ViewGroup) parent;
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // With attachToRoot set to true, the separator is appended as the group's last child,
            // after any children already present.
            inflater.inflate(R.layout.separator, viewGroup, true);
            // Top and bottom padding are cleared, while left and right keep their current values.
            parent.setPadding(viewGroup.getPaddingLeft(), 0, viewGroup.getPaddingRight(), 0);
        }
    }

    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode node) {
        apply(view, node);
    }
    
}
