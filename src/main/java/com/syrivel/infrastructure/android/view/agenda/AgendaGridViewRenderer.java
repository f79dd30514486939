/*
 * Lays out one day of appointments on an AgendaGridView. Setting appointments only flags work. The
 * next global layout of the grid runs prepareLayout, which, after a change, sorts the list, puts
 * each same-day appointment shorter than a day into a minute-indexed VirtualTable and sends the
 * rest to an all-day list. It then runs performLayout, which turns each table cell into a
 * positioned AppointmentView and fills the all-day holders. The requireLayout flag is set by
 * invalidate, setView and setAppointments and cleared by performLayout, while a zoom change reruns
 * only performLayout on the existing cells.
 */
package com.syrivel.infrastructure.android.view.agenda;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.utils.VirtualTable;
import com.syrivel.infrastructure.android.utils.VirtualTableCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class AgendaGridViewRenderer implements ViewTreeObserver.OnGlobalLayoutListener { 
	/**
	 * Hooks called at the start of prepareLayout and performLayout, before the renderer does its
	 * own work.
	 */
	public static interface LayoutListener {
		void OnPrepareLayout(AgendaGridViewRenderer renderer);
		void OnPerformLayout(AgendaGridViewRenderer renderer);
	}
	
	private AgendaGridView gridView;
	private ViewTreeObserver gridViewVTO;
	private AgendaDay day;
	private LayoutListener layoutListener;
	/**
	 * Gap in pixels kept between neighbouring appointment views and added to computed heights and
	 * offsets.
	 */
	public static final int APOINTMENT_PADDING = 1;
	public static final int MINUTES_IN_A_DAY = 1440;
	/**
	 * appointments is the caller's own list and is sorted in place by prepareLayout;
	 * allDayAppointments holds those that do not fit the timed grid.
	 */
	private List<Appointment> appointments , allDayAppointments = new ArrayList<Appointment>();
	/**
	 * One slot per minute of the day; the cells it returns supply each timed appointment's column
	 * index and column count.
	 */
	private VirtualTable<Appointment> layoutTable = new VirtualTable<Appointment>(MINUTES_IN_A_DAY);
	private List<VirtualTableCell<Appointment>> appointmentCells = new ArrayList<VirtualTableCell<Appointment>>();
	private Boolean requireLayout = true, appointmentsChanged = false;
	/**
	 * Shortest duration in minutes an appointment is laid out with; shorter ones are stretched to
	 * it both in the table and in view height.
	 */
	private int minAppointmentDurationSize = 60;

	public AgendaDay getDay() {
		return day;
	}
	
	public AgendaGridViewRenderer(int minAppointmentDurationSize) {
		this.minAppointmentDurationSize = minAppointmentDurationSize;
	}
	
	public AgendaGridView getGridView() {
		return gridView;
	}
	
	public void setView(AgendaGridView gridView) {
		// Detaches from the previous view's observer so the old view stops triggering this
		// renderer; isAlive is checked because a dead observer throws when used.
		if (gridViewVTO != null && gridViewVTO.isAlive()) {
			gridViewVTO.removeGlobalOnLayoutListener(this);
			gridViewVTO = null;
		}
		
		if (gridView != null) {
			gridView.setZoomListener(null);
		}
		
		this.gridView = gridView;
		
		if (gridView != null) {
			gridViewVTO = gridView.getViewTreeObserver();
			gridViewVTO.addOnGlobalLayoutListener(this);
			gridView.setZoomListener(new AgendaGridView.OnZoomChangeListener() {
				@Override
				public void onZoomChange(float newZoom) {
					// A zoom reruns only performLayout, so existing cells are reused and only
					// sizes and positions are recomputed from the grid's current metrics.
					performLayout();
				}
			});
		}
		// Makes the next global layout of the new view run both layout phases.
		invalidate();
	}
	
	public void setDay(AgendaDay day) {
		this.day = day;
	}
	
	
	public void setLayoutListener(LayoutListener layoutListener) {
		this.layoutListener = layoutListener;
	}
	
	public Boolean getRequireLayout() {
		return requireLayout;
	}
	
	public void invalidate() {
		requireLayout = true;
	}
	
	public List<Appointment> getAppointments() {
		return appointments;
	}
	
	private void releaseCells() {
		layoutTable.releaseCells();
		appointmentCells.clear();
	}
	
	/**
	 * set the appointment to be rendered for that day
	 * WARNINGS: the appointment set must match the required range
	 * @param appointments
	 */
	public void setAppointments(List<Appointment> appointments) {
		this.appointments = appointments;
		// Without this flag prepareLayout would only refresh the view counts and keep the old
		// cells.
		appointmentsChanged = true;
		invalidate();
	}
	
	/**
	 * Preparing the internal layout the afterward rendering
	 */
	public void prepareLayout() {
		if (layoutListener != null) {
			layoutListener.OnPrepareLayout(this);
		}
		
		// The table and all-day list are rebuilt only after setAppointments; other passes reuse
		// the existing cells.
		if (appointmentsChanged) {
			// ordering appointment by begin date, then duration
			appointmentsChanged = false;
			
			Log.d("AgendaLayoutManager", "prepareLayout : full");

			allDayAppointments.clear();			
			Collections.sort(appointments, new AppointmentComparator());
			
			releaseCells();
			Calendar cal = Calendar.getInstance();
			for (Appointment appointment : appointments) {
				// Timed if shorter than a day and either without an end or ending on the day it
				// begins; anything else, such as an event crossing midnight, goes to the all-day
				// area.
				if (appointment.getMinutesDuration() < MINUTES_IN_A_DAY && (appointment.getEnd() == null || DateUtils.isSameDay(appointment.getBegin(), appointment.getEnd()))) {
					cal.setTime(appointment.getBegin());
					// Start is the minute of the day and the span is the duration raised to the
					// minimum, minus one: 9:15 lasting 20 minutes with a minimum of 60 is added at
					// 555 with 59.
					appointmentCells.add(
							layoutTable.addToRow(
									cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE), 
									appointment,
									(appointment.getMinutesDuration() < minAppointmentDurationSize ? minAppointmentDurationSize : appointment.getMinutesDuration() ) - 1) 
							);
				} else {
					allDayAppointments.add(appointment); 
				}
			}
		}
		
		if(gridView != null) {
			// appointments is still null if setAppointments was never called. The count covers
			// timed and all-day appointments together, because performLayout indexes all-day views
			// after the timed ones.
			gridView.setAppointmentViewCount(appointments != null ? appointments.size() : 0);
			gridView.setAllDayEventCount(allDayAppointments.size());
		}
    }
    
	public void buildAppointmentIntoView(AppointmentView appointmentView, Appointment appointment, int colIndex, int colCount) {
    	Calendar appointmentBeginDate = Calendar.getInstance();

    	appointmentBeginDate.setTime(appointment.getBegin());
    	
    	// defining top position of the appointment view
    	int beginHours = appointmentBeginDate.get(Calendar.HOUR_OF_DAY);
    	int beginMinutesPadding =  (int)(gridView.getRowHeight() * (appointment.getBegin().getMinutes() / 60.0));
    	
    	// The base height covers the first minimum-duration window from the top of the start hour,
    	// less the part above the start minute and one padding.
    	int appointmentHeight = getMinimunHeight(beginHours, beginMinutesPadding);
    	
    	// defining hours to allocate. 
    	int minutesDuration =  appointment.getMinutesDuration();

    	// With a 60-minute minimum, both row heights 100, start 9:30 and 90 minutes: minute offset
    	// 50, base height 100-50-1=49, minutes left 90-30=60, so the loop adds one row for a
    	// height of 149, and the top becomes 9*100+50+1=951.
    	int minutesLeftToAllocate = getDurationLeft(appointmentBeginDate, minutesDuration);
    	
    	while(minutesLeftToAllocate > 0){
    		
    		if(minutesLeftToAllocate >= 60) {
				appointmentHeight += gridView.getRowHeight();
				minutesLeftToAllocate -= 60;
	    	} else {
	    		// A partial last hour adds its fraction of a row plus one padding and ends the
	    		// loop.
	    		appointmentHeight = (int)(appointmentHeight + gridView.getRowHeight() * (minutesLeftToAllocate / 60.0)) + APOINTMENT_PADDING; 
	    		minutesLeftToAllocate = 0;
			}
    	}
    	
    	// The start hour's row width is split evenly among the columns, less paddings: 400 pixels
    	// in 2 columns gives width 197, and column 1 starts at header+1+200+1.
    	int appointmentWidth = (gridView.getRowContentWidth(beginHours) / colCount) - (colCount + 1) * APOINTMENT_PADDING;
    	int appointmentLeft =  gridView.getTableRowHeaderWidth() + APOINTMENT_PADDING +  (gridView.getRowContentWidth(beginHours) / colCount) * colIndex + colIndex * APOINTMENT_PADDING; 
    	int appointmentTop = 0;
    	
    	for (int i = 0; i < appointment.getBegin().getHours(); i++) {
    		appointmentTop += gridView.getRowHeight();
		}
    	
    	appointmentTop += beginMinutesPadding + APOINTMENT_PADDING;
    	
    	appointmentView.buildInto(gridView.getMainFrame(), appointment, appointmentWidth, appointmentHeight, appointmentLeft, appointmentTop);
	}

	private int getMinimunHeight(int beginHours, int minutesPadding) {		
    	return gridView.getRowContentHeight() * minAppointmentDurationSize / 60 - minutesPadding - APOINTMENT_PADDING;
	}

	private int getDurationLeft(Calendar appointmentBeginDate, int minutesDuration) {
		return (minutesDuration < minAppointmentDurationSize ? minAppointmentDurationSize : minutesDuration) - (minAppointmentDurationSize  - appointmentBeginDate.get(Calendar.MINUTE));
	}
	
    /**
     * Laying out components
     */
    public void performLayout() {
		// Cleared first, so global layouts caused by the view changes below skip onGlobalLayout's
		// work.
		requireLayout = false;
		
		if (layoutListener != null) {
			layoutListener.OnPerformLayout(this);
		}
		
		/* Setup content appointment area */
        for (int i = 0; i != appointmentCells.size(); i++) {
        	VirtualTableCell<Appointment> currentCell = appointmentCells.get(i);
        	buildAppointmentIntoView(gridView.getAppointmentView(i), currentCell.getValue(), currentCell.getIndex(), currentCell.getOwner().getCellCount());
        }
    	
        /* Setup all day event area */
        for (int i = 0; i != allDayAppointments.size(); i++) {
        	// All-day views come after the timed ones, matching the count set in prepareLayout;
        	// each fills holder i at the first row's width, one pixel from the top.
        	gridView.getAppointmentView(appointmentCells.size() + i).buildInto(
        			gridView.getAllDayAppointmentHolder(i), 
        			allDayAppointments.get(i), 
        			gridView.getRowContentWidth(0), 
        			gridView.getRowContentHeight(),
        			0, 1);
		}
        
        gridView.refreshNowMarkup();
    }

    /**
     * Plugin on the view tree observer in order run the layout algorithm
     */
	@Override
	public void onGlobalLayout() {
		// Called on every global layout of the grid; the flag limits the work to passes after an
		// invalidation.
		if (gridView != null && getRequireLayout()) {
			prepareLayout();
			performLayout();	
		}
	}
	
	
	private class AppointmentComparator implements Comparator<Appointment> {
		@Override
		public int compare(Appointment lhs, Appointment rhs) {
			// Same start: the longer event comes first; one without an end (a callback) counts as
			// the shortest.
			int result = 1;
			
			// Only the hour and minute of the begin date are compared, so this relies on the list
			// covering the single rendered day.
			if (lhs.getBegin().getHours() != rhs.getBegin().getHours()) {
				result = (lhs.getBegin().getHours() <= rhs.getBegin().getHours() ? -1 : 1);
			} else if (lhs.getBegin().getMinutes() != rhs.getBegin().getMinutes()) {
				result = (lhs.getBegin().getMinutes() <= rhs.getBegin().getMinutes() ? -1 : 1);
			} else { // beginning at the same time so start with the longest event
				Long lhsDuration = new Long(lhs.getMinutesDuration());
				Long rhsDuration = new Long(rhs.getMinutesDuration());
				// Arguments are swapped so the larger duration sorts first.
				result = rhsDuration.compareTo(lhsDuration);
			}
			return result;
		}
	}
}
