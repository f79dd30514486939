/*
 * Two-slot form of the same bar: it inflates its own layout into this LinearLayout and maps left
 * and right to slots 1 and 2, looking each child up by id whenever a setter runs. Unlike the
 * three-button bar, captions here are literal strings rather than resource ids.
 */
package com.syrivel.infrastructure.android.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;

@Deprecated
public class TwoButtonActionBar extends LinearLayout {

	/**
	 * Inflating with this view as root attaches the layout's children directly, so the setters can
	 * find them by id.
	 */
	public TwoButtonActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.action_bar_two_button, this);
	}

	public void setLeftButtonText(String caption) {
		TextView textView = (TextView) findViewById(R.id.textViewButton1);
		textView.setText(caption);
	}

	public void setLeftButtonImage(int imageResID) {
		ImageView imageView = (ImageView) findViewById(R.id.logoButton1);
		imageView.setImageResource(imageResID);
	}

	/**
	 * Set on the slot container, so a tap anywhere in the left slot fires it.
	 */
	public void setOnClickListenerLeftButton(OnClickListener onClickListener) {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutButton1);
		linearLayout.setOnClickListener(onClickListener);
	}
	
	/**
	 * The right side is slot 2 of this layout, not slot 3 as in the three-button bar.
	 */
	public void setRightButtonText(String caption) {
		TextView textView = (TextView) findViewById(R.id.textViewButton2);
		textView.setText(caption);
	}

	public void setRightButtonImage(int imageResID) {
		ImageView imageView = (ImageView) findViewById(R.id.logoButton2);
		imageView.setImageResource(imageResID);
	}

	public void setOnClickListenerRightButton(OnClickListener onClickListener) {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutButton2);
		linearLayout.setOnClickListener(onClickListener);
	}

}
