/*
 * Loads images by URL through Volley with a disk cache and hands the results to ImageLoadListener
 * callbacks or straight into an ImageView. While the facade runs, requests go to the Volley loader
 * at once. After pause() they are held and the Volley queue is stopped, and resume() replays the
 * held requests and restarts the queue. The ImageView overloads tag the view with the requested
 * URL, so a result is dropped if the view was asked for another URL in the meantime.
 */
package com.syrivel.atouch.infrastructure.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.image.strategy.ImageLoaderStrategy;
import com.syrivel.atouch.infrastructure.android.image.strategy.PutOnPendingRequestOnPauseStrategy;
import com.syrivel.atouch.infrastructure.android.image.strategy.SwitchablePauseResumeStrategy;
import com.syrivel.atouch.infrastructure.android.image.strategy.VolleyImageLoaderStrategy;

public class ImageLoaderFacade implements ImageResourceLoader {
	/**
	 * 1024 * 1024 * 25 is 26,214,400 bytes, which is 25 MiB.
	 */
	private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 25;
	private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	private static int DISK_IMAGECACHE_QUALITY = 100;

	private ImageLoaderStrategy currentStrategy;
    public ImageLoaderFacade(Context context) {
        init(context);
    }
    private void init(Context context) {
        DiskLruImageCache imageCache = new DiskLruImageCache(context, context.getPackageName(),
                DISK_IMAGECACHE_SIZE, DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY);

        final RequestQueue queue = Volley.newRequestQueue(context);
        final ImageLoader imageLoader = new ImageLoader(queue, imageCache);
        // The paused strategy forwards held requests to the Volley one, and the switch starts on
        // the Volley one, so loading works without first calling resume().
        ImageLoaderStrategy notPausedStrategy = new VolleyImageLoaderStrategy(imageLoader, queue);
        ImageLoaderStrategy pausedStrategy = new PutOnPendingRequestOnPauseStrategy(notPausedStrategy);
        currentStrategy = new SwitchablePauseResumeStrategy(pausedStrategy, notPausedStrategy);
    }

    public void loadImageInto(String url, final ImageView view, final ImageLoadListener listener) {
        // The loading drawable shows until a result arrives, and the tag records which URL the
        // view is waiting for.
        view.setImageResource(R.drawable.loading);
        view.setTag(url);
        loadImage(url, new ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                // Drops stale results: if the view is asked for A and then B, A's bitmap arrives
                // while the tag is B and is ignored. The tag is cleared only on success.
                if (url.equals(view.getTag())) {
                    view.setTag(null);
                    view.setImageBitmap(bitmap);
                    listener.onImageLoaded(bitmap);
                }
            }

            @Override
            public void onImageFailed(ImageLoaderException ex) {
                if (url.equals(view.getTag())) {
                    // On failure the placeholder is removed and the view is left empty.
                    view.setImageBitmap(null);
                    listener.onImageFailed(ex);
                }
            }
        });
    }

    public void loadImageInto(String imageUrl, final ImageView image) {
        // Overload whose listener ignores both outcomes.
        this.loadImageInto(imageUrl, image, new ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {

            }
            @Override
            public void onImageFailed(ImageLoaderException ex) {

            }

        });
    }

    public void loadImage(final String url, final ImageLoadListener listener) {
        ImageLoader.ImageListener imageLoadListener = new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                // Volley can call onResponse with a null bitmap before the image is ready, so only
                // a real bitmap is passed on.
                if (imageContainer.getBitmap() != null) {
                    listener.onImageLoaded(imageContainer.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onImageFailed(new ImageLoaderException("Unable to load image " + url, volleyError));
            }
        };
        try {
            this.currentStrategy.push(url, imageLoadListener);
        } catch (Exception ex) {
            listener.onImageFailed(new ImageLoaderException("Unable to load image " + url, ex));
        }
    }

    public void pause() {
        this.currentStrategy.pause();
    }
    public void resume() {
        this.currentStrategy.resume();
    }
}
