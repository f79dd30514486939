/*
 * Inflates a three-slot bar layout into this LinearLayout and offers setters that change each
 * slot's caption, icon, click listener or visibility. Left, center and right map to slots 1, 2 and
 * 3 of that layout. No child view is cached: every setter looks its view up by id when called, so
 * it relies on the inflated layout still holding those ids.
 */
package com.syrivel.infrastructure.android.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;

@Deprecated
public class ThreeButtonActionBar extends LinearLayout {

	/**
	 * This two-argument constructor is the one used when the bar is declared in XML. Inflating
	 * with this view as root attaches the layout's children directly, which is what lets the
	 * setters find them later.
	 */
	public ThreeButtonActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.action_bar_three_button, this);
	}

	/**
	 * caption is a string resource id, not text; TextView.setText(int) resolves it from resources.
	 */
	public void setLeftButtonText(int caption) {
		TextView textView = (TextView) findViewById(R.id.textViewButton1);
		textView.setText(caption);
	}

	public void setLeftButtonImage(int imageResID) {
		ImageView imageView = (ImageView) findViewById(R.id.logoButton1);
		imageView.setImageResource(imageResID);
	}

	/**
	 * The listener goes on the whole slot container rather than on its image or text, so a tap
	 * anywhere in the slot triggers it.
	 */
	public void setOnClickListenerLeftButton(OnClickListener onClickListener) {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutButton1);
		linearLayout.setOnClickListener(onClickListener);
	}

	public void setCenterButtonText(int caption) {
		TextView textView = (TextView) findViewById(R.id.textViewButton2);
		textView.setText(caption);
	}

	public void setCenterButtonImage(int imageResID) {
		ImageView imageView = (ImageView) findViewById(R.id.logoButton2);
		imageView.setImageResource(imageResID);
	}

	public void setOnClickListenerCenterButton(OnClickListener onClickListener) {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutButton2);
		linearLayout.setOnClickListener(onClickListener);
	}

	public void setRightButtonText(int caption) {
		TextView textView = (TextView) findViewById(R.id.textViewButton3);
		textView.setText(caption);
	}

	public void setRightButtonImage(int imageResID) {
		ImageView imageView = (ImageView) findViewById(R.id.logoButton3);
		imageView.setImageResource(imageResID);
	}

	public void setOnClickListenerRightButton(OnClickListener onClickListener) {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutButton3);
		linearLayout.setOnClickListener(onClickListener);
	}

    /**
     * Besides the left slot this also hides the actionbar_actions group. GONE removes both from
     * layout so the other content can take their space, and nothing in this class shows them
     * again.
     */
    public void hideLeftButton(){
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutButton1);
        linearLayout.setVisibility(View.GONE);
        linearLayout = (LinearLayout) findViewById(R.id.actionbar_actions);
        linearLayout.setVisibility(View.GONE);
    }

}
