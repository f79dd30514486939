/*
 * An AdapterViewFlipper that rotates banner views at an interval taken from resources. It is
 * driven by resume and pause events delivered to its Otto @Subscribe methods. The adapter is
 * attached on the first resume and only refreshed on later ones. After that the view hides itself
 * when there are no banners and flips only when there are two or more.
 */
package com.syrivel.android.uicomponents.banner.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterViewFlipper;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.banner.builder.BannerViewBuilder;
import com.syrivel.atouch.infrastructure.android.application.event.OnPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.squareup.otto.Subscribe;

import java.util.List;

class ShowBannerFlipperView extends AdapterViewFlipper {

    private final ShowBannerAdapter adapter;

    private ShowBannerFlipperView(Context context, ShowBannerAdapter adapter) {
        super(context, null);
        setFlipInterval(context.getResources().getInteger(R.integer.show_banner_flip_interval));
        this.adapter = adapter;
    }

    static ShowBannerFlipperView newBanner(Context context, List<BannerViewBuilder> builders) {
        final ShowBannerAdapter adapter = ShowBannerAdapter.newBannerAdapter(context, builders);
        return new ShowBannerFlipperView(context, adapter);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Click listeners set on the flipper itself are discarded with a printed warning.
        System.out.println("WARNING : ShowBannerView does not support onClickListener");
    }

    @Subscribe
    public void onResume(OnResumeEvent event) {
        refreshAdapter();
        final int size = countViews();
        setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        // A single banner stays still, and flipping starts only from two banners up.
        if (size > 1) {
            startFlipping();
        }
    }

    private void refreshAdapter() {
        if (getAdapter() == null) {
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private int countViews() {
        return getAdapter().getCount();
    }

    @Subscribe
    public void onPause(OnPauseEvent event) {
        // Mirrors onResume: flipping is stopped only when it could have been started.
        if (getAdapter().getCount() > 1) {
            stopFlipping();
        }
    }
}
