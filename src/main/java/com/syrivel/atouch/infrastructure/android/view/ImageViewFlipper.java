/*
 * A ViewFlipper that builds its children lazily from a queue of ImageViewFlipperView entries: each
 * entry is polled and built into the flipper just before it is shown. addImageView enqueues
 * entries, onAttachedToWindow builds the first one and starts automatic flipping, and each
 * showNext builds the next one. When the queue is empty at a flip, the listener's onRepeat is
 * called instead of advancing. The in and out animations are loaded when the second entry is
 * queued.
 */
package com.syrivel.atouch.infrastructure.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.syrivel.android.R;

import java.util.LinkedList;
import java.util.Queue;

public class ImageViewFlipper extends ViewFlipper implements Animation.AnimationListener {
    /**
     * Starts as a no-op listener, so showNext needs no null check.
     */
    private ViewFlipperListener viewFlipperListener = ViewFlipperListener.NULL;
    /**
     * Entries not yet built; each is removed as it is built, so the size counts entries still
     * waiting, not children.
     */
    private Queue<ImageViewFlipperView> views = new LinkedList<ImageViewFlipperView>();

    public ImageViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default of 500 ms; the entries shown here overwrite it with their own display time when
        // they are built.
        setFlipInterval(500);
    }

    protected void setViewFlipperListener(ViewFlipperListener viewFlipperListener) {
        this.viewFlipperListener = viewFlipperListener;
    }

    @Override
    public void onAttachedToWindow() {
        // Builds the first view before Android system calls onAttachedToWindow()
        // and showNext()
        ImageViewFlipperView nextView = views.poll();
        nextView.buildInto(this);

        super.onAttachedToWindow();

        // Starts flipping view only when the first view has been set
        startFlipping();
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            // Only the "Receiver not registered" error of ViewFlipper is
            // ignored; any other error is rethrown.
            if (!e.getMessage().contains("Receiver not registered: android.widget.ViewFlipper")) {
                throw e;
            }
        }

        stopFlipping();
    }

    public void addImageView(ImageViewFlipperView view) {
        views.add(view);

        // With a single entry there is nothing to animate to; e.g. adding three entries loads the
        // animations on the second add only.
        if (containsExactlyTwoViews()) {
            Animation anim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.splashscreen_in);
            setInAnimation(anim);
            anim.setAnimationListener(this);

            setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.splashscreen_out));
        }
    }

    private boolean containsExactlyTwoViews() {
        return views.size() == 2;
    }

    /**
     * True when no entry is waiting to be built; before attach, this means nothing was added.
     */
    protected boolean noChildHasBeenAdded() {
        return views.isEmpty();
    }

    @Override
    public void showNext() {
        // Auto-flipping keeps calling showNext every interval, so once the queue is empty the
        // listener is called each time until it stops the flipping.
        if (views.isEmpty()) {
            viewFlipperListener.onRepeat();
        } else {
            ImageViewFlipperView nextView = views.poll();
            nextView.buildInto(this);

            super.showNext();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    public interface ViewFlipperListener {
        ViewFlipperListener NULL = new ViewFlipperListener() {
            @Override
            public void onRepeat() {
                // Do nothing
            }
        };

        void onRepeat();
    }

}
