/*
 * Builds the base banner view and shows one image in it. The banner_show layout is inflated only
 * when no recycled view is given. Its ImageView is cached in a holder stored as the view's tag. On
 * every call the injected ImageLoader draws the configured image path into that ImageView.
 */
package com.syrivel.android.uicomponents.banner.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.banner.loader.ImageLoader;

class BannerImageInflater implements BannerViewBuilder {
    private String imagePath;
    private ImageLoader imageLoader;

    BannerImageInflater(String imagePath, ImageLoader imageLoader) {
        this.imagePath = imagePath;
        this.imageLoader = imageLoader;
    }


    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        ShowBannerHolder holder;

        if (convertView == null) {
            // attachToRoot is false, so the parent only supplies layout params and the caller
            // decides where the view is added.
            convertView = inflater.inflate(R.layout.banner_show, parent, false);

            holder = newHolder(convertView);

            convertView.setTag(holder);
        } else {
            // A recycled view must have been built by this class, otherwise the cast of its tag
            // fails.
            holder = (ShowBannerHolder) convertView.getTag();
        }

        // The image is loaded for recycled views too, since a reused view may still show an
        // earlier banner's image.
        imageLoader.loadImage(convertView.getContext(), imagePath, holder.imageView);

        return convertView;
    }


    private ShowBannerHolder newHolder(View convertView) {
        ShowBannerHolder holder = new ShowBannerHolder();
        holder.imageView = (ImageView) convertView.findViewById(R.id.banner_view);
        return holder;
    }

    private class ShowBannerHolder {
        public ImageView imageView;
    }
}
