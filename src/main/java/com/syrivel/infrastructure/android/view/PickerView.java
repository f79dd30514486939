/*
 * A Spinner that shows one string value in a single inflated TextView instead of a list of items.
 * Touching it or calling performClick notifies a PickerViewListener rather than opening a
 * dropdown, and taps are limited to one listener call per second.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.syrivel.android.R;

import java.util.EventListener;

public class PickerView extends Spinner {
	/**
	 * Minimum gap, in milliseconds, between listener calls triggered by a finger lifting.
	 */
	public static final int CHOOSE_ITEM_DELAY = 1000;
	
	private String pickerValue = null;
    private PickerViewListener listener;
    private TextView textView;
    /**
     * Time of the last listener call made from ACTION_UP; it starts at 0, so the first tap always
     * passes.
     */
    private long lastChooseItemTime = 0;

    public interface PickerViewListener extends EventListener {
			public void onChooseItem();
	}
    
    public PickerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        textView = (TextView) inflater.inflate(R.layout.picker_view_layout, null);

        initAdapter();
    }

    private void initAdapter() {
        // The adapter always reports one item and returns the same textView for every position;
        // observers are ignored, because setPickerValue writes straight into textView.
        setAdapter(new SpinnerAdapter() {
			
			public void unregisterDataSetObserver(DataSetObserver observer) {}
			
			public void registerDataSetObserver(DataSetObserver observer) {}
			
			public boolean isEmpty() {return false;}
			
			public boolean hasStableIds() {return false;}
			
			public int getViewTypeCount() {return 1;}
			
			public View getView(int position, View convertView,
					ViewGroup parent) {
				return textView;
			}
			
			public int getItemViewType(int position) {return 0;}
			
			public long getItemId(int position) {return 0;}
			
			public Object getItem(int position) {
				return pickerValue;
			}
			
			public int getCount() {return 1;}
			
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) { return null; }
		});
	}
    
    public String getPickerValue() {
        return pickerValue;
    }

    public void setPickerValue(String pickerValue) {
        this.pickerValue = pickerValue;
        textView.setText(pickerValue);
    }

    public PickerViewListener getListener() {
        return listener;
    }

    public void setListener(PickerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Throttle example: with the last call at t=5000 ms, a lift at 5800 is skipped because 6000 is
     * not less than 5800, while a lift at 6001 calls the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	setPressed(true);
        	break;
        case MotionEvent.ACTION_UP:
        	// We delay the script so that it could not be called if the user tap
        	// frantically on the picker.
        	if (listener != null && (lastChooseItemTime + CHOOSE_ITEM_DELAY) < System.currentTimeMillis()) {
        		listener.onChooseItem();
        		lastChooseItemTime = System.currentTimeMillis();
        	}
        	setPressed(false);
        	break;
        case MotionEvent.ACTION_MOVE:
        	break;
        default:
        	setPressed(false);
        }
        // Returning true without calling super keeps Spinner's own touch handling, and with it the
        // dropdown, from running.
        return true; // consume event
    }

	@Override
	public Object getSelectedItem() {
		return getPickerValue();
	}

    public void setText(String value) {
        setPickerValue(value);
    }

	public String getText() {
		return getPickerValue();
	}

	/**
	 * This path is not throttled, unlike touches, and skipping super keeps Spinner from opening
	 * its popup.
	 */
	@Override
	public boolean performClick() {
		if (listener != null) {
			listener.onChooseItem();
		}
		return true;
	}

}
