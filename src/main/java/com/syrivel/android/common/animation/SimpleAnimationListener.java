/*
 * Implements the three Animation.AnimationListener callbacks with empty bodies, so a subclass can
 * override any subset of them and leave the rest silent.
 */
package com.syrivel.android.common.animation;

import android.view.animation.Animation;

/**
 * AnimationListener doing nothing; subclasses override only the callbacks they need.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
