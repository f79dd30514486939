/*
 * A scroll container that sends every child into a single vertical LinearLayout held inside it,
 * since android.widget.ScrollView allows only one direct child. The XML node is ignored, and apply
 * hands the container itself to the given strategy.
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
 * This class is the view component of a scrollable wrapper : using this view component requires to put children into a content view (LinearLayout) in order to make the Scroll
 * effect.
 * 
 * 
 */
public class ScrollView extends android.widget.ScrollView implements IViewGroup<View> {

    private LinearLayout content;

    public ScrollView(Context context, XMLNode xmlNode) {
        super(context);
        // Full width, height wrapping its content with a weight of 1 in a LinearLayout parent, and
        // both scrollbars hidden.
        putThisInLayoutXML();
        content = buildContent(context);
        addView(content);
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        content.setOrientation(LinearLayout.VERTICAL);
        // The background colour is set on the scroll view itself, not on the content layout.
        setBackgroundColor(context.getResources().getColor(R.color.monocolor_bg));
        return content;
    }

    private void putThisInLayoutXML() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void register(IEventListenerRegister register) {
    }

    @Override
    public void addTo(IViewGroup<View> parent) {
        parent.add(this);
    }

    @Override
    public void add(View view) {
        // Children must go into content; calling addView on the scroll view again would add a
        // second direct child, which android.widget.ScrollView refuses with an exception.
        content.addView(view);
    }

    @Override
    public void apply(IViewBehavior<View> applier, XMLNode xmlNode) {
        applier.apply(this, xmlNode);
    }

    @Override
    public void onCompositionComplete() {
    }

}
