/*
 * Compound view showing a date field and a time field, each a PickerView that opens a platform
 * date or time dialog when chosen, unless the view is read-only. The value is held as separate
 * year, month, day, hour and minute fields. setDate fills them, the dialog callbacks update them,
 * and getDate rebuilds a Date from them. Each change refreshes the two labels and notifies the
 * DateChangedListener, and picked dates are kept within the optional minDate and maxDate bounds.
 */
package com.syrivel.infrastructure.android.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.GregorianCalendar;

public class DateTimePickerView extends LinearLayout implements IView<View>
{

	@Override
	public void apply(IViewBehavior<View> strategy, XMLNode node) {
		strategy.apply(this, node);
	}

	public interface DateChangedListener extends EventListener {
		void onDateChanged(Date newDate);
	}


	private PickerView dateEdit;
	private PickerView timeEdit;
	private Boolean isReadOnly = false;
	DateChangedListener listener;

	private int year;
	/**
	 * Zero-based, as in Calendar.MONTH, so January is 0.
	 */
	private int month;
	private int day;
	private int hour;
	private int minute;

	/**
	 * Optional bounds checked by the date dialog callback; null means no bound on that side.
	 */
	private Date minDate;
	private Date maxDate;

	private final int DATE_DIALOG_ID = 1;
	private final int TIME_DIALOG_ID = 2;


	public void setOnDateChangedListener(DateChangedListener listener)
	{
		this.listener = listener;
	}

	public DateTimePickerView(Context context)
	{
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		// The layout must be inflated before initEditControls looks up its PickerViews, and
		// initDefaultDate needs those views to write the labels.
		inflater.inflate(R.layout.date_time_picker_layout, this);

		initEditControls();
		// Sets the current date and time; the listener is still null here, so the change event
		// reaches no one.
		initDefaultDate();
	}

    public DateTimePickerView(Context context, AttributeSet attributSet)
	{
        // The attributes are not read; the view is built exactly as with the one-argument
        // constructor.
        this(context);
    }

	/**
	 * Notifies the listener, if any, of the current date.
	 */
	private void fireEventDateChanged()
	{
		if (listener != null)
		{
			listener.onDateChanged(getDate());
		}
	}

	private void initDefaultDate()
	{
		Date currentDate = new Date();
		setDate(currentDate);
	}

	private void initEditControls() {
		dateEdit = (PickerView) findViewById(R.id.dateTimePickereditDate);

		dateEdit.setListener(new PickerView.PickerViewListener() {
			@Override
			public void onChooseItem() {
				if (!isReadOnly)
				{
					DateTimePickerView.this.createDialog(DATE_DIALOG_ID).show();
				}
			}
		});

		timeEdit = (PickerView) findViewById(R.id.dateTimePickerEditTime);

		timeEdit.setListener(new PickerView.PickerViewListener() {
			@Override
			public void onChooseItem() {
				if (!isReadOnly)
					DateTimePickerView.this.createDialog(TIME_DIALOG_ID).show();
			}
		});
	}

	public Date getDate()
	{
		//On garde le jour
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		// Seconds and milliseconds are zeroed, so two calls with unchanged fields return equal
		// Dates.
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND,0);

		return cal.getTime();
	}

	public void setDate(Date date)
	{
		setDate(date, true);
	}

	public void setDate(final Date date, Boolean forceUpdate)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);

		updateDateDisplay();
		updateStartTimeDisplay();

		// When false, the caller decides whether to notify; onDateSet uses this to clamp first and
		// then fire once itself.
		if(forceUpdate)
			fireEventDateChanged();
	}


	@Override
	public void addTo(IViewGroup<View> parentView) {
		parentView.add(this);
	}


	@Override
	public void register(IEventListenerRegister register) {
	}

	private void updateStartTimeDisplay() {
		Calendar cal = new GregorianCalendar(year, month, day, hour, minute, 0);

		timeEdit.setText(DateUtils.formatHourMinute(this.getContext(), cal.getTime()));
	}

	private void updateDateDisplay() {
		Calendar cal = new GregorianCalendar(year, month, day);

		dateEdit.setText(DateUtils.formatShortDayShortMonth(this.getContext(), cal.getTime()));
	}

	public void setReadOnly(Boolean readOnly) {
		this.isReadOnly = readOnly;

	}

	public Dialog createDialog(int id) {
		Dialog d = null;
		switch (id) {
			case DATE_DIALOG_ID:
				d = new DatePickerDialog(this.getContext(), dateSetListener, year, month, day);
				break;
			case TIME_DIALOG_ID:
				// false selects the 12-hour clock layout.
				d = new TimePickerDialog(this.getContext(), timeSetListener, hour, minute, false);
				break;
		}
		// Returns null for any id other than the two dialog ids.
		return d;
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int y, int m,
		                      int d) {
			year = y;
			month = m;
			day = d;

			Date date = getDate();
			// Clamping example: with minDate on 10 March at 09:00, picking 5 March calls
			// setDate(minDate, false), which replaces the whole value including the time, so the
			// field becomes 10 March 09:00.
			if(minDate != null && minDate.after(date))
			{
				setDate(minDate, false);
			}
			else
			if(maxDate != null && date.after(maxDate))
			{
				setDate(maxDate, false);
			}
			else
				updateDateDisplay();

			// Reached on every branch, so the listener is told once per dialog result.
			fireEventDateChanged();
		}
	};

	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfTheHour) {
			hour = hourOfDay;
			minute = minuteOfTheHour;

			updateStartTimeDisplay();
			fireEventDateChanged();
		}
	};

	public Date getMinDate() {
		return minDate;
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}

	public Date getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}
}
