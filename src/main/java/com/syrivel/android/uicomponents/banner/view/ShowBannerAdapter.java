/*
 * Adapter that backs the banner flipper with a list of view builders. Each position's view comes
 * from its builder, which receives the shared LayoutInflater, any recycled view and the parent.
 */
package com.syrivel.android.uicomponents.banner.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrivel.android.uicomponents.banner.builder.BannerViewBuilder;

import java.util.List;

class ShowBannerAdapter extends BaseAdapter {

    /**
     * Held as given, not copied, so changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<BannerViewBuilder> builderList;

    private final LayoutInflater inflater;

    private ShowBannerAdapter(Context context, List<BannerViewBuilder> builderList) {
        this.builderList = builderList;
        this.inflater = LayoutInflater.from(context);
    }

    static ShowBannerAdapter newBannerAdapter(Context context, List<BannerViewBuilder> builders) {
        return new ShowBannerAdapter(context, builders);
    }

    @Override
    public int getCount() {
        return builderList.size();
    }

    @Override
    public Object getItem(int position) {
        return builderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay attached to a banner if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BannerViewBuilder builder = builderList.get(position);
        return builder.createView(inflater, convertView, parent);
    }
}
