/*
 * A vertical page container that fills its parent and takes children in the order add() is called;
 * it ignores its XML node, and register() and onCompositionComplete() do nothing. Its appearance
 * comes only from the strategy given to apply.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * This class is the view component of a page in the application.
 * 
 * 
 */
public class PageView extends LinearLayout implements IViewGroup<View> {

    public PageView(Context context, XMLNode xmlNode) {
        super(context);
        setOrientation(VERTICAL);
        // The fixed id lets code find the page by iview_page_container, and the weight of 1 lets
        // it take the leftover space in a LinearLayout parent.
        setId(R.id.iview_page_container);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
    }

    public void register(IEventListenerRegister eventListenerRegister) {
    }

    public void addTo(IViewGroup<View> parentView) {
        parentView.add(this);
    }

    @Override
    public void apply(IViewBehavior<View> applier, XMLNode xmlNode) {
        applier.apply(this, xmlNode);
    }

    public void add(View view) {
        addView(view);
    }

    @Override
    public void onCompositionComplete() {
    }
}
