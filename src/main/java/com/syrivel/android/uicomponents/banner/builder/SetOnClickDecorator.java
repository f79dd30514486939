/*
 * Decorator that lets the wrapped builder produce the view and then sets the given click listener
 * on it.
 */
package com.syrivel.android.uicomponents.banner.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class SetOnClickDecorator implements BannerViewBuilder {
    private BannerViewBuilder decoratedBuilder;
    private View.OnClickListener listener;

    SetOnClickDecorator(BannerViewBuilder decoratedBuilder, View.OnClickListener listener) {
        this.decoratedBuilder = decoratedBuilder;
        this.listener = listener;
    }


    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = decoratedBuilder.createView(inflater, convertView, parent);

        // The listener is set after delegation, so it applies to the returned view, whether
        // recycled or new, and replaces any listener left from an earlier bind.
        view.setOnClickListener(listener);

        return view;
    }
}
