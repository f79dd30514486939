/*
 * Draws one appointment as a box placed into an arbitrary container. The view owns an
 * OverlayMarker inflated from the appointment layout. buildInto fills it with subject, location,
 * description, background and alpha, then has the marker place itself at the given position and
 * size inside the container, and decides after layout whether the notes fit. Clicks on the overlay
 * broadcast a view-appointment intent before notifying the optional listener, and long presses
 * route the context menu through this view.
 */
package com.syrivel.infrastructure.android.view.agenda;

import android.content.Context;
import android.os.Build;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.utils.TargetApiFilterRunner;

import java.util.EventListener;

/**
 * Here is the representation of the appointment
 * This view will be used several time to create "islands" of appointments for a grid
 *
 */
public class AppointmentView extends LinearLayout implements View.OnClickListener, View.OnCreateContextMenuListener {

    public static interface AppointmentClickListener extends EventListener {
    	void onAppointmentClick(Appointment appointment);
    }

	private TextView appointmentCaption;
    private TextView appointmentLocation;
    private TextView notes;
    private Appointment currentAppointment;
    private AppointmentClickListener listener;
    /**
     * Field initializers run after the LinearLayout constructor, so getContext() already returns
     * the context here.
     */
    private OverlayMarker overlayLayout = new OverlayMarker(getContext());

	public Appointment getCurrentAppointment() {
		return currentAppointment;
	}
			           
	public AppointmentView(Context context) {
        super(context);
        // The layout is inflated once; each later buildInto refills the same text views.
        overlayLayout.setContentView(R.layout.agenda_appointment_layout);
        addView(overlayLayout);
    }


	
	public void setOnAppointementClick(AppointmentClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
		// coverUp moves the overlay out of this view into the container, so the overlay must get
		// the listener to receive touches.
		overlayLayout.setOnTouchListener(l);
	}
	
	private void prepareForAppointement(Appointment appointment, int width, int height) {
		this.currentAppointment = appointment;
		AgendaService.setBackgroundForEvent(overlayLayout, appointment.getType());
		
	    // setup the view to be touchable
		overlayLayout.setClickable(true);
		overlayLayout.setOnClickListener(this);
		overlayLayout.setLongClickable(true);
        overlayLayout.setOnCreateContextMenuListener(this);
    	
    	View linearLayoutContainer = this;
    	
		// defining dimension
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
    	linearLayoutContainer.setLayoutParams(params);
    	
    	appointmentCaption = (TextView)overlayLayout.findViewById(R.id.agendaTextViewTitle);
		appointmentCaption.setText(appointment.getSubject());
    	appointmentLocation = (TextView)overlayLayout.findViewById(R.id.agendaTextViewLocation);
		appointmentLocation.setText(appointment.getLocation());
		// GONE rather than INVISIBLE, so an empty location takes no space.
		appointmentLocation.setVisibility(StringUtils.isNotNullAndNotEmpty(appointment.getLocation()) ? View.VISIBLE : View.GONE);

		notes = (TextView) overlayLayout.findViewById(R.id.agendaTextNotes);
		notes.setText(appointment.getDescription());
		// The alpha comes from a string resource that must parse as a float, otherwise parseFloat
		// throws.
		setAlphaValue(Float.parseFloat(getContext().getString(R.string.agenda_appointment_alpha)));
    }
	
	/**
	 * Setting up transparency value
	 */
	public void setAlphaValue(final float alpha) {
		// View.setAlpha exists only from API level 11, so the call is handed to
		// TargetApiFilterRunner with the Honeycomb level.
		TargetApiFilterRunner.run(new Runnable() {
			@Override
			public void run() {
				overlayLayout.setAlpha(alpha);
				
			}
		}, (float)Build.VERSION_CODES.HONEYCOMB);
	}
	
	public void buildInto(ViewGroup container, Appointment appointment, int width, int height) { 
		buildInto(container, appointment, width, height, 0, 0);
	}
	
	public void buildInto(ViewGroup container, Appointment appointment, int width, int height, int x, int y) {
		prepareForAppointement(appointment, width, height);
		// The overlay, not this view, is moved into the container; this view's own layout params
		// only record the size.
		overlayLayout.coverUp(x, y, width, height, container);

		// canShowNote reads the measured height, so it is checked once the view has been laid
		// out.
		notes.post(new Runnable() {
			@Override
			public void run() {
				notes.setVisibility(canShowNote() ? View.VISIBLE : View.INVISIBLE);
			}
		});
		
		invalidate();
	}
	
	private boolean canShowNote() {
		// The notes fit when the view is tall enough for one line height per description line plus
		// vertical padding: 3 lines of 20 pixels with 4-pixel paddings need 68. Trailing empty
		// lines are not counted by split.
		return notes.getHeight() >= notes.getLineHeight() * currentAppointment.getDescription().split("\n").length + notes.getPaddingTop() + notes.getPaddingBottom();
	}
	
	/**
	 * Hiding the overlay view from the container
	 */
	public void hide() {
		// Removes the overlay from the container and this view from its own parent, if any.
		overlayLayout.hide();
		if (getParent() != null) {
			ViewGroup parent = (ViewGroup)getParent();
			parent.removeView(this);
		}
	}

	@Override
    public void onClick(View view) {
		// The broadcast is sent on every click, before and regardless of the listener.
		getContext().sendBroadcast(AgendaIntentFactory.buildViewAppointmentIntent(getContext(), currentAppointment.getId()));
		if(listener != null) {
			listener.onAppointmentClick(currentAppointment);
		}
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	// Hands the menu to this view's View.createContextMenu, letting this view and its
    	// ancestors add items.
    	createContextMenu(menu);
    }

    
    
}
