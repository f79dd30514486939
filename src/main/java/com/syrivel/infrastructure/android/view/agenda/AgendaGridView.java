/*
 * Shows one agenda day as 24 hour rows in a scroll view, with a frame on top for appointment views
 * and a current-time marker, and zooms row height with a two-finger vertical pinch. setCurrentDay
 * must come first: it inflates and builds the rows once, and later calls only clear appointment
 * and all-day views. Zoom is one factor on the base row height; setZoom resizes every row. Touches
 * from rows and appointment views pass through onTouch to onTouchEvent, which tracks the pinch and
 * scrolls to keep content under the finger. Scroll and zoom persist through a Bundle.
 */
package com.syrivel.infrastructure.android.view.agenda;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.utils.MotionEventUtils;
import com.syrivel.infrastructure.android.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventListener;
import java.util.List;

public class AgendaGridView extends LinearLayout implements View.OnTouchListener {
	
	/**
	 * Bounds that setZoom clamps every requested zoom to.
	 */
	public static final float MAX_ZOOM = 3.0F;
	public static final float MIN_ZOOM = 0.9F;

	/**
	 * Subtracted from both the top and bottom of a row by getRowContentHeight, and added to each
	 * row top by getHourRowTop.
	 */
	public static final int ROW_TOP_BOTTOM_PADDING = 1;

	public static final String SCROLL_VIEW_POS_KEY = "SCROLL_VIEW_POS_KEY";
	public static final String ZOOM_KEY = "ZOOM_KEY";

	/**
	 * Values passed to AgendaGridViewListener.onZoomStateChanged when a pinch starts or ends.
	 */
	public static final Integer ZOOM_STATE_ZOOMING = 1;
	public static final Integer ZOOM_STATE_NOT_ZOOMING = 0;

	private TableLayout allDayHolder;

	/**
	 * Indexed by hour of day, 0 to 23; filled once when the table is first built.
	 */
	private TableRow[] hourRowMapping;

	private LinearLayout container;
	private AgendaDay day;

	private List<AppointmentView> appointmentsViews = new ArrayList<AppointmentView>();
	private List<TableRow> allDayAppointmentsMapping = new ArrayList<TableRow>();

	private HourClickClickListener hourListener;

	/**
	 * Base height read from the first row's header layout params; never changed afterwards, so
	 * zoom always scales from it.
	 */
	private int originalRowHeight;

	private OnZoomChangeListener zoomListener;
	private AgendaGridViewListener listener;

	private float zoom = 1;
	private Boolean isZooming = false;
	private FrameLayout mainFrame;

	/**
	 * Pinch start values: vertical finger distance, content Y under the first finger normalised to
	 * zoom 1, and the zoom at that moment.
	 */
	private float startDist;
	private float startingYPos;
	private float startingZoom;

	private long lastZoomTime;

	private OverlayMarker nowMarker;

	/**
	 * Screen position of the view last touched; added to pointer coordinates so points from
	 * different child views share one frame.
	 */
	private int[] pointOffset = new int[2];

	private float lastDist;
	private float lastTopFingerPosY;
	private PointF startingFinger1 = new PointF();
	private PointF startingFinger2 = new PointF();

	/**
	 * Scroll target waiting for the next global layout; null when nothing is pending.
	 */
	private Integer scollPosY;
	private int tableRowHeaderWidth;

	/**
	 * Row whose AM/PM label is currently shown because it is at the top of the visible area.
	 */
	private int currentVisibleAMPMIndex = 0;
	
	private boolean focusOnCurrentHour;
	
	/**
	 * Parsed from string resources during construction; a non-numeric resource throws
	 * NumberFormatException here.
	 */
	private int openHour = Integer.parseInt(getResources().getString(R.string.show_open_hour));
	private int closeHour = Integer.parseInt(getResources().getString(R.string.show_close_hour));

	public AgendaGridView(Context context) {
		super(context);

		// The scroll view can only reach a position once its content is laid out, so a pending
		// target is applied here and then cleared so later layouts do not jump back to it.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (scollPosY != null && getScrollView() != null) {
							getScrollView().scrollTo(0, scollPosY);
							scollPosY = null;
						}
					}
				});
	}

	public TableLayout getAllDayHolder() {
		return allDayHolder;
	}

	public int getTableRowHeaderWidth() {
		return tableRowHeaderWidth;
	}

	public void setCurrentDay(AgendaDay day) {
		this.day = day;
		generateBackgroundTable();
	}

	/**
	 * Cast truncates: a base height of 60 at zoom 1.55 gives 93.
	 */
	public int getRowHeight() {
		return (int) (originalRowHeight * zoom);
	}

	public int getRowContentHeight() {
		return getRowHeight() - (ROW_TOP_BOTTOM_PADDING * 2);
	}

	public int getRowContentWidth(int rowIndex) {
		return getRowWidth(rowIndex) - getTableRowHeaderWidth();
	}

	public int getRowWidth(int rowIndex) {
		return hourRowMapping[rowIndex].getWidth();
	}

	/**
	 * Derived from the zoomed height, not measured: hour 3 at row height 90 gives 271.
	 */
	public int getHourRowTop(int hourIndex) {
		return (getRowHeight() * hourIndex) + ROW_TOP_BOTTOM_PADDING;
	}

	/**
	 * Sums measured row heights until one passes posY: with rows of 90, posY 200 gives 90, 180,
	 * 270 and returns 2. Returns -1 past the last row or while rows are still unmeasured.
	 */
	public int getRowIndexAt(int posY) {
		int index = -1;
		int currentPos = 0;
		for (int i = 0; i < hourRowMapping.length && index == -1; i++) {
			currentPos += hourRowMapping[i].getHeight();
			if (currentPos > posY) {
				index = i;
			} else {
				index = -1;
			}
		}
		return index;
	}

	public FrameLayout getMainFrame() {
		return mainFrame;
	}

	public void setZoomListener(OnZoomChangeListener zoomListener) {
		this.zoomListener = zoomListener;
	}

	/**
	 * Rebuilds the all-day rows from scratch; each one gets the current zoomed height through
	 * generateTableRow.
	 */
	public void setAllDayEventCount(int count) {
		allDayHolder.removeAllViews();
		allDayAppointmentsMapping.clear();
		for (int i = 0; i != count; i++) {
			TableRow allDayAppointmentRow = generateTableRow(allDayHolder, -1);
			allDayHolder.addView(allDayAppointmentRow);
			allDayAppointmentsMapping.add(allDayAppointmentRow);
		}
	}

	/**
	 * Throws IndexOutOfBoundsException for an index at or beyond the last count given to
	 * setAllDayEventCount.
	 */
	public FrameLayout getAllDayAppointmentHolder(int appointmentIndex) {
		return (FrameLayout) allDayAppointmentsMapping.get(appointmentIndex)
				.findViewById(R.id.linearLayoutHourContent);
	}

	private ObservableScrollView getScrollView() {
		return (ObservableScrollView) findViewById(R.id.agendaScrollView);
	}

	/**
	 * Only the first call inflates and builds the hour rows; hour labels and backgrounds therefore
	 * stay as built for the first day, and later calls just clear appointment and all-day views.
	 */
	private void generateBackgroundTable() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		Boolean alreadyCreated = container != null;
		if (!alreadyCreated) {
			hourRowMapping = new TableRow[24];
			container = (LinearLayout) layoutInflater.inflate(
					R.layout.agenda_day_layout, this);
			mainFrame = (FrameLayout) findViewById(R.id.agendaLinearLayoutGrid);
			((FrameLayout.LayoutParams) mainFrame.getLayoutParams()).gravity = 0;
			allDayHolder = (TableLayout) findViewById(R.id.allDayEventHolder);

			// Listening on the scroll view itself lets a pinch be seen even where the scroll view
			// would otherwise consume the gesture.
			getScrollView().setOnTouchListener(this);
			getScrollView().setScrollViewListener(
					new ObservableScrollView.ScrollViewListener() {
						public void onScrollChanged(
								ObservableScrollView scrollView, int x, int y,
								int oldx, int oldy) {

							TextView amPmTextView = (TextView) hourRowMapping[currentVisibleAMPMIndex]
									.findViewById(R.id.textViewAmPm);
							// The row after the one under the top edge: with rows of 90, y 100
							// gives 2. Past the last row getRowIndexAt returns -1, giving 0; the
							// next check caps the index at 23.
							int newIndex = (y == 0) ? 0 : getRowIndexAt(y) + 1;
							if (newIndex >= hourRowMapping.length) {
								newIndex = hourRowMapping.length - 1;
							}
							if (newIndex != currentVisibleAMPMIndex) {
								// The old row keeps its label only when it is row 12 and the new
								// row lies above it; any other previous row loses its label.
								amPmTextView
										.setVisibility((currentVisibleAMPMIndex == 12 && newIndex < currentVisibleAMPMIndex) ? View.VISIBLE
												: View.GONE);

								amPmTextView = (TextView) hourRowMapping[newIndex]
										.findViewById(R.id.textViewAmPm);
								amPmTextView.setVisibility(View.VISIBLE);

								currentVisibleAMPMIndex = newIndex;
							}
						}
					});
		}
		if (alreadyCreated) {
			setAppointmentViewCount(0);
			setAllDayEventCount(0);
		} else {
			TableLayout tableLayout = (TableLayout) container
					.findViewById(R.id.tableLayoutAgenda);
			// Starts at midnight of the day and advances one hour per row, giving each row its
			// formatted hour and AM/PM text.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(this.day.getDayTime());
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			for (int i = 0; i < 24; i++) {
				TableRow row = generateTableRow(tableLayout, i, layoutInflater);

				tableLayout.addView(row);
				TextView hourView = (TextView) row
						.findViewById(R.id.textViewHour);
				hourView.setText(DateUtils.formatHourOnly(getContext(),
						calendar.getTime()));
				this.hourRowMapping[i] = row;
				TextView amPmTextView = (TextView) row
						.findViewById(R.id.textViewAmPm);
				amPmTextView.setText(DateUtils.formatHourExtensionOnly(
						getContext(), calendar.getTime()));
				// Only rows 0 and 12 show their AM/PM label at first.
				amPmTextView.setVisibility((i % 12 == 0) ? View.VISIBLE
						: View.GONE);
				final int hour = calendar.get(Calendar.HOUR_OF_DAY);
				row.setClickable(true);
				row.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (hourListener != null) {
							hourListener.onHourClick(row, hour, false);
						}
					}
				});
				// Returns false while zooming so a pinch never fires the long-press action;
				// otherwise the listener's result decides whether the long click is consumed.
				row.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						return hourListener != null && !isZooming
								&& hourListener.onHourClick(row, hour, true);
					}
				});

				calendar.add(Calendar.HOUR_OF_DAY, 1);
			}
		}
	}

	/**
	 * Inflated without attaching so the caller chooses where to add the row. Row, header and
	 * content all route touches to this view. A row is open only when its hour lies strictly
	 * between openHour and closeHour: with 8 and 18, hours 9 to 17 are open.
	 */
	private TableRow generateTableRow(TableLayout owner, int hour,
			LayoutInflater layoutInflater) {
		TableRow tr = (TableRow) layoutInflater.inflate(
				R.layout.agenda_hour_layout, owner, false);
		((LinearLayout) tr.findViewById(R.id.hourHeaderLinearLayout))
				.setOnTouchListener(this);
		((FrameLayout) tr.findViewById(R.id.linearLayoutHourContent))
				.setOnTouchListener(this);
		tr.setOnTouchListener(this);
		adjustRowSize(tr);

		tr.setBackgroundResource((openHour < hour && hour < closeHour) ? R.drawable.agenda_row_opened_background : R.drawable.agenda_row_closed_background);
		return tr;
	}

	/**
	 * The first call records base height and header width; every call then replaces the layout
	 * params of row, header and content with the zoomed height while keeping their widths.
	 */
	private void adjustRowSize(TableRow tr) {
		LinearLayout headerLayout = (LinearLayout) tr
				.findViewById(R.id.hourHeaderLinearLayout);
		FrameLayout contentLayout = (FrameLayout) tr
				.findViewById(R.id.linearLayoutHourContent);
		if (originalRowHeight == 0) {
			originalRowHeight = headerLayout.getLayoutParams().height;
		}
		if (tableRowHeaderWidth == 0) {
			tableRowHeaderWidth = headerLayout.getLayoutParams().width;
		}
		tr.setLayoutParams(new TableLayout.LayoutParams(tr.getLayoutParams().width, (int) (originalRowHeight * zoom)));
		headerLayout.setLayoutParams(new TableRow.LayoutParams(headerLayout.getLayoutParams().width, (int) (originalRowHeight * zoom)));
		contentLayout.setLayoutParams(new TableRow.LayoutParams(contentLayout.getLayoutParams().width, (int) (originalRowHeight * zoom)));
	}

	public TableRow generateTableRow(TableLayout owner, int hour) {
		return generateTableRow(owner, hour,
				LayoutInflater.from(owner.getContext()));
	}

	public HourClickClickListener getHourClickListener() {
		return hourListener;
	}

	public void setHourClickListener(HourClickClickListener listener) {
		this.hourListener = listener;
	}

	public void setAgendaGridViewListener(AgendaGridViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Shrinking removes views from the end, hiding them, dropping their touch listener and
	 * removing them from the main frame. Growing only creates and lists new views, registering
	 * each for a context menu, which needs the context to be an Activity.
	 */
	public void setAppointmentViewCount(int newCount) {

		if (appointmentsViews.size() > newCount) {
			int viewToRemove = (appointmentsViews.size() - newCount);
			for (int i = 0; i != viewToRemove; i++) {
				appointmentsViews.get(appointmentsViews.size() - 1).hide();
				appointmentsViews.get(appointmentsViews.size() - 1)
						.setOnTouchListener(null);
				getMainFrame().removeView(
						appointmentsViews.get(appointmentsViews.size() - 1));
				appointmentsViews.remove(appointmentsViews.size() - 1);
			}
		} else {
			int viewCountToAdd = (newCount - appointmentsViews.size());
			for (int i = 0; i != viewCountToAdd; i++) {
				AppointmentView viewToAdd = new AppointmentView(getContext());
				viewToAdd.setOnTouchListener(this);
				((Activity) getContext()).registerForContextMenu(viewToAdd);
				appointmentsViews.add(viewToAdd);
			}
		}
	}

	public AppointmentView getAppointmentView(int index) {
		return appointmentsViews.get(index);
	}

	/**
	 * Needs setCurrentDay first, since it reads the day. With focus requested, hour 14 minute 30
	 * at row height 90 gives 1261 + 45 = 1306; in a 600-high scroll view the pending scroll
	 * becomes 1006, centring that time, or 0 when y is under 300.
	 */
	public void refreshNowMarkup() {

		Calendar currentTime = Calendar.getInstance();
		currentTime.setTime(AgendaService.getCurrentDateTime());
		int hourIndex = currentTime.get(Calendar.HOUR_OF_DAY);
		
		if(focusOnCurrentHour){
			focusOnCurrentHour = false;
			int y = getHourRowTop(hourIndex) + (currentTime.get(Calendar.MINUTE) * getRowHeight() / 60);
			scollPosY = y >= getScrollView().getHeight() / 2 ? y - getScrollView().getHeight() / 2 : 0;
		}

		// The marker is hidden whenever the displayed day is not today.
		if (!org.apache.commons.lang.time.DateUtils.isSameDay(day.getDayTime(), currentTime.getTime())) {
			if (this.nowMarker != null) {
				this.nowMarker.hide();
			}
		} else {
			// Created on first use and reused afterwards.
			if (this.nowMarker == null) {
				this.nowMarker = new OverlayMarker(getContext());
				this.nowMarker.setContentView(R.layout.agenda_now_marker);
			}

			int height = nowMarker
					.findViewById(R.id.mainLayoutNowMarker).getLayoutParams().height;

			int y = getHourRowTop(hourIndex)
					+ (currentTime.get(Calendar.MINUTE) * getRowHeight() / 60);

			// Placed right of the hour header, at the minute's offset within the hour row and as
			// wide as that row's content.
			this.nowMarker.coverUp(getTableRowHeaderWidth(), y,
					getRowContentWidth(hourIndex), height, getMainFrame());

			nowMarker.invalidate();

		}
	}

	/**
	 * Clamps first, so 3.4 becomes 3.0. Without a built table the value is only stored, and rows
	 * created later pick it up through adjustRowSize. fireEvent false resizes without notifying
	 * the zoom listener.
	 */
	public void setZoom(float newZoom, Boolean fireEvent) {
		if (newZoom > MAX_ZOOM) {
			newZoom = MAX_ZOOM;
		}
		if (newZoom < MIN_ZOOM) {
			newZoom = MIN_ZOOM;
		}
		if (this.zoom != newZoom) {
			this.zoom = newZoom;
			if (container != null) {
				for (int i = 0; i != hourRowMapping.length; i++) {
					adjustRowSize(hourRowMapping[i]);
					hourRowMapping[i].invalidate();
					hourRowMapping[i].requestLayout();
				}

				for (TableRow allDayAppointmentRow : allDayAppointmentsMapping) {
					adjustRowSize(allDayAppointmentRow);
					allDayAppointmentRow.invalidate();
					allDayAppointmentRow.requestLayout();
				}

				this.invalidate();
				this.requestLayout();

				if (fireEvent && zoomListener != null) {
					zoomListener.onZoomChange(newZoom);
				}
			}
		}
	}

	public void setZoom(float newZoom) {
		setZoom(newZoom, true);
	}

	public float getZoom() {
		return zoom;
	}

	/**
	 * Records where the touched view sits on screen, then lets the pinch logic consume the event;
	 * when not zooming the event goes back to the view's own handler so taps and scrolling still
	 * work.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getLocationOnScreen(pointOffset);
		return onTouchEvent(event) ? true : !isZooming ? v.onTouchEvent(event)
				: false;
	}

	/**
	 * Uses only vertical separation, so a horizontal pinch never changes zoom.
	 */
	private float computeDistance(MotionEvent event) {
		return Math.abs(event.getY(0) - event.getY(1));
	}

	private void extractPoint(MotionEvent event, PointF point1, PointF point2) {
		point1.x = event.getX(0) + pointOffset[0];
		point1.y = event.getY(0) + pointOffset[1];
		point2.x = event.getX(1) + pointOffset[0];
		point2.y = event.getY(1) + pointOffset[1];

		if (point1.y > point2.y) {
		}
	}

	/**
	 * Any pointer count other than two ends zooming; with two, the result is true only while
	 * zooming.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (event.getPointerCount() != 2) {
			if (isZooming) {
				setZoom(zoom, true);
			}

			isZooming = false;
		} else {
			switch (MotionEventUtils.getFilteredEvent(event)) {
			case MotionEvent.ACTION_MOVE:
				if (isZooming) {
					float newDist = computeDistance(event);
					long currentTime = System.currentTimeMillis();

					// Throttled: an update needs a change above 3 px and at least 100 ms since the
					// previous one.
					if (Math.abs(newDist - lastDist) > 3
							&& currentTime - lastZoomTime > 100) {
						lastZoomTime = currentTime;
						// Additive on the starting zoom: start distance 200, new 260 gives 1.3, so
						// a starting zoom of 1.2 becomes 1.5.
						float scale = newDist / startDist;
						scale = (float) (Math.floor(scale * 100f) / 100f);
						setZoom(startingZoom - 1 + scale);
						lastDist = newDist;

						PointF point1 = new PointF();
						PointF point2 = new PointF();

						extractPoint(event, point1, point2);

						// Ignore sub-pixel finger jitter to keep the scroll stable
						lastTopFingerPosY = Math.abs(lastTopFingerPosY
								- point1.y) < 1 ? lastTopFingerPosY : point1.y;
						// Scales the normalised start position by the new zoom and subtracts the
						// first finger's Y: 500 at zoom 1.5 is 750, minus 300 gives a scroll of
						// 450.
						int newScrollPost = (int) ((startingYPos * zoom) - lastTopFingerPosY);

						Log.d("AgendaGridView",
								"New scroll : "
										+ Float.toString(newScrollPost)
										+ " starting : " + startingFinger1.y
										+ " now : " + point1.y);
						getScrollView().scrollTo(0, newScrollPost);
						getScrollView().invalidate();
						getScrollView().requestLayout();
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startDist = computeDistance(event);
				// Fingers closer than 10 px vertically never start a zoom.
				if (startDist > 10f) {
					isZooming = true;
					startingZoom = getZoom();
					getScrollView().setVerticalScrollBarEnabled(false);

					Log.d("AgendaGridView", "ZOOM TRUE");
					extractPoint(event, startingFinger1, startingFinger2);
					// Normalised to zoom 1: scrollY 400 plus finger Y 200 at zoom 1.2 gives 500.
					startingYPos = (getScrollView().getScrollY() + startingFinger1.y)
							/ startingZoom;
					
					if(listener != null){
						listener.onZoomStateChanged(ZOOM_STATE_ZOOMING);
					}

				}
				break;
			// Lifting either finger ends the zoom and restores the scrollbar.
			case MotionEvent.ACTION_POINTER_UP:
				startDist = -1;
				Log.d("AgendaGridView", "ZOOM FALSE");
				isZooming = false;
				getScrollView().setVerticalScrollBarEnabled(true);
				
				if(listener != null){
					listener.onZoomStateChanged(ZOOM_STATE_NOT_ZOOMING);
				}
				
				break;
			}
			result = isZooming;
		}

		return result;
	}

	/**
	 * A pending target wins over the current scrollY, because the scroll view has not moved to it
	 * yet.
	 */
	public void saveCurrentSetting(Bundle setting) {
		setting.putInt(
				SCROLL_VIEW_POS_KEY,
				scollPosY != null ? scollPosY : getScrollView()
						.getScrollY());
		setting.putFloat(ZOOM_KEY, zoom);
	}

	/**
	 * Zoom is restored without notifying the zoom listener; the scroll position waits for the next
	 * global layout.
	 */
	public void restoreSetting(Bundle setting) {
		if (setting.containsKey(SCROLL_VIEW_POS_KEY)) {
			scollPosY = setting.getInt(SCROLL_VIEW_POS_KEY);
		}
		if (setting.containsKey(ZOOM_KEY)) {
			setZoom(setting.getFloat(ZOOM_KEY), false);
		}
		this.invalidate();
		this.requestLayout();
	}
	
	/**
	 * Consumed by the next refreshNowMarkup, which centres the current time.
	 */
	public void focusOnCurrentHour(){
		focusOnCurrentHour = true;
	}

	/**
	 * The return value counts only for long clicks, where it decides consumption; short clicks
	 * ignore it.
	 */
	public interface HourClickClickListener extends EventListener {
		Boolean onHourClick(TableRow clickedRow, int hour, Boolean longClick);
	}

	public interface OnZoomChangeListener extends EventListener {
		void onZoomChange(float zoom);
	}

	public interface AgendaGridViewListener extends EventListener{
		void onZoomStateChanged(int state);
	}

	public boolean isZooming() {
		return isZooming;
	}
}
