/*
 * Provides a location by letting the user pick a booth from a filterable list in a full-screen
 * dialog, instead of reading sensors. requestLocation shows the dialog on the UI thread. Picking
 * an entry dismisses it and starts an AsyncTask that resolves the booth's geozone id to a
 * MapPosition in the background, behind a progress dialog. The resulting position, or an
 * unreachable notice on cancel, goes to the listener given at construction. start and stop do
 * nothing and return the service itself.
 */
package com.syrivel.android.geolocation.manual;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.syrivel.atouch.domain.geolocalization.GeolocationService;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceListener;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.infrastructure.android.view.LocationListView;

public class DefaultLocationService implements GeolocationService {

	private GeolocationServiceListener listener;
	private Context context;

	public DefaultLocationService(final GeolocationServiceListener listener, final Context context) {
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public GeolocationService stop() {
		return this;
	}

	@Override
	public GeolocationService start() {
		return this;
	}

	/**
	 * Lets the user pick a booth in a dialog and resolves its position in the background.
	 */
	@Override
	public GeolocationService requestLocation() {

		((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// The surrounding cast requires the context to be an Activity, because the
                	// dialog must be built on that activity's UI thread.
                	final Dialog dialog = new Dialog(context);
                	LocationSelectorView mainView = new LocationSelectorView(context, new LocationListView.onItemClickListener() {
                        @Override
                        public void onClick(final String name, final String foreignObjectId) {
                            dialog.dismiss();
                            // The dialog is dismissed before resolving starts, so only the
                            // progress dialog is shown during the background lookup.
                            createPositionResolverTask(foreignObjectId).execute();
                        }
                    });
                	dialog.setContentView(mainView);
                	dialog.setTitle(R.string.select_booth_dialog_title);
                	// FILL_PARENT makes the selection dialog cover the whole window in both
                	// directions.
                	dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
                	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            // Cancelling without a pick, for example with the back key, tells the
                            // listener the location is unreachable.
                            listener.onUserLocationUnreachable();
                        }
                    });
                	dialog.show();
                }
            });
		
		return this;
	}
	
	/**
	 * A new task is built per selection because an AsyncTask instance can be executed only once.
	 */
	private AsyncTask<Void, Void, DefaultGeolocationPosition> createPositionResolverTask(final String geozoneForeignId) {
        return new AsyncTask<Void, Void, DefaultGeolocationPosition>() {
        	private ProgressDialog progressDialog;
        	
            @Override
            protected void onPreExecute() {
            	super.onPreExecute();
            	// Here the task is started from a click handler, so this runs on the UI thread
            	// before the background work.
            	progressDialog = createProgressDialog();
            	progressDialog.show();
            }
            @Override
            protected DefaultGeolocationPosition doInBackground(final Void... params) {
            	// The resolver runs on a worker thread, so the database lookup never blocks the
            	// UI.
            	final PositionResolver positionResolver = new MapPositionResolver(context);
            	
                final MapPosition positionFromBooth = positionResolver.newPositionFromGeozone(geozoneForeignId);
                return new DefaultGeolocationPosition(positionFromBooth);
            }
            @Override
            protected void onPostExecute(final DefaultGeolocationPosition result) {
            	super.onPostExecute(result);
                // onPostExecute runs on the UI thread. The listener gets the position first, then
                // the progress dialog is dismissed.
                listener.onLocationSelected(result);
                progressDialog.dismiss();
            }
        };
    }
    
    private ProgressDialog createProgressDialog() {
    	ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("Loading...");
        // The progress dialog cannot be cancelled, so the user waits until the position is
        // delivered.
        dialog.setCancelable(false);
        return dialog;
    }
	

}
