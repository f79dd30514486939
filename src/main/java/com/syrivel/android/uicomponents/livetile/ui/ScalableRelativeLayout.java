/*
 * Only measurement is changed: rescale stores the ratio and requests layout, and onMeasure turns
 * the offered width into an exact height.
 */
package com.syrivel.android.uicomponents.livetile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height follows its width: height = width x ratio once a positive ratio is set.
 */
public class ScalableRelativeLayout extends RelativeLayout {

    private double ratio;

    public ScalableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void rescale(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero, the field default, or a negative ratio keeps the parent's height spec.
        if (ratio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates: width 300 at ratio 0.333 gives 99.9, so height 99.
            int height = (int) (width * ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
