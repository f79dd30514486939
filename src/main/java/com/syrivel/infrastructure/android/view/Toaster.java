package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;

/**
 * Builds and shows a custom-layout toast with a message and an optional image.
 */
public class Toaster {

    private Toast toast;
    private View layout;

    /**
     * This constructor uses the toast's current view as the layout. setMessage, setImage and show
     * then operate on that view.
     */
    public Toaster(Toast toast) {
        this.toast = toast;
        this.layout = toast.getView();
    }

    /**
     * Toast initialization.
     * 
     * @param context to be applied
     */
    public Toaster(Context context) 
    {
    	toast = new Toast(context);
    	toast.setDuration(Toast.LENGTH_SHORT);
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	layout = inflater.inflate(R.layout.rich_toast_layout, null, false);
    	// The width is 100 pixels, not dp, and the height wraps the message.
    	layout.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT));
    	this.setMessage("");
    }
    
    /**
     * Create a fast toast with a failure image.
     * @param context
     * @param stringResource
     * @return a new toaster instance initialized with a failure image.
     */
    public static Toaster newFailedMessage(Context context,int stringResource)
    {
        return new Toaster(context).setMessage(context.getString(stringResource)).setDuration(Toast.LENGTH_LONG).setImage(context,R.string.icon_rich_toast_failure);
    }

    /**
     * Set the image to be displayed, loaded from the given string resource.
     * @param modalId
     */
    public Toaster setImage(Context context, int modalId) {
    	// The bitmap cache lives on ATouchApplication, so any other context is replaced by its
    	// application context before the cast.
    	Context temp = context;
    	if(!(temp instanceof ATouchApplication)){
    		temp = context.getApplicationContext();
    	}
        Bitmap bmp = ((ATouchApplication) temp).bitmapCache.loadBitmap(context, modalId);
        setImage(bmp);
        return this;
    }

    private Toaster setImage(Bitmap bmp) {
        ImageView image = (ImageView) layout.findViewById(R.id.toastImage);
        image.setImageBitmap(bmp);
        return this;
    }

    public Toaster setDuration(int duration) {
    	toast.setDuration(duration);
    	return this;
    }
    
    /**
     * Set the message as a raw string.
     */
    public Toaster setMessage(String message)
    {
    	TextView text = (TextView) layout.findViewById(R.id.toastMessage);
    	text.setText(message);
    	return this;
    }

    /**
     * Show the toast
     */
    public void show()
    {
        // Gravity and view are applied at show time, so they override any earlier settings on a
        // toast passed in.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    	toast.setView(layout);
        toast.show();
    }
}
