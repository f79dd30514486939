/*
 * Computes agenda date bounds, picks backgrounds and navigation targets for appointments, and
 * schedules the single agenda reminder alarm. Date bounds come from the show start date and the
 * stored agenda days. Reminder scheduling reads preferences and the next appointment from the data
 * provider, then arms AlarmManager with a broadcast to AgendaAlarmReceiver. All methods are static
 * and take whatever Context they need on each call.
 */
package com.syrivel.infrastructure.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.broadcastreceiver.AgendaAlarmReceiver;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AgendaService {

	/**
	 * Steps back from the show's first date by a configured number of days, keeping the time of
	 * day; a show starting on the 10th with a value of 2 gives the 8th.
	 */
	public static Date resolveFirstAgendaDate(Context context) {
		Date showfirstDate = ShowService.resolveShowFirstDate(context);
		// calculate first Agenda date
		Calendar c = Calendar.getInstance();
		c.setTime(showfirstDate);
		// Calendar.add treats DAY_OF_WEEK like a day-of-month shift, so the result rolls across
		// month and year boundaries as needed.
		c.add(Calendar.DAY_OF_WEEK,
				-context.getResources().getInteger(R.string.agenda_days_before_show));
		return c.getTime();
	}

	/**
	 * Takes the last entry of the provider's day list, so the result depends on that list being
	 * ordered by date; with no days the current moment is returned.
	 */
	public static Date resolveLastAgendaDate(Context context) {
		List<AgendaDay> days = AgendaDataProvider.getDays(context);
		return (days.size() == 0) ? new Date() : days.get(days.size() - 1)
				.getDayTime();
	}

	public static Date getCurrentDateTime() {
		return new Date();
	}

	/**
	 * Maps the appointment type to its background drawable; any other type logs a warning and the
	 * initial -1 is passed on as the resource id.
	 */
	public static <T extends View> void setBackgroundForEvent(T mAgendaEventView,
			Appointment.AgendaAppointmentType appointmentType) {
		int ressourceID = -1;
		switch (appointmentType) {
		case EXHIBITOR:
			ressourceID = R.drawable.agenda_appointment_exhibitor_background;
			break;
		case SESSION:
			ressourceID = R.drawable.agenda_appointment_session_background;
			break;
		case OTHER:
			ressourceID = R.drawable.agenda_appointment_other_background;
			break;
		default:
			Logger.getLogger().w(AgendaService.class, "Unknow appointment type");
			break;
		}
		mAgendaEventView.setBackgroundResource(ressourceID);
	}

	/**
	 * Exhibitor appointments open the exhibitor page; every other type, OTHER included, goes to
	 * the session detail page with the same target id.
	 */
	public static void gotoTarget(Context context, Appointment mAppointent) {
		if (mAppointent.getType().equals(Appointment.AgendaAppointmentType.EXHIBITOR)) {
			NavigationService.gotoExhibitor(context, mAppointent.getTargetID());
		} else {
			NavigationService.gotoSession(context, mAppointent.getTargetID());
		}
	}

	/**
	 * Cancels any pending reminder, then, if reminders are enabled and a next appointment exists,
	 * schedules one that fires the configured number of minutes before it begins. Any exception,
	 * such as the database not being ready, is logged and swallowed.
	 */
	public static void updateAgendaReminder(Context context) {
		try {
			Intent AlarmIntent = new Intent(context, AgendaAlarmReceiver.class);
			AlarmIntent.putExtra(
					"com.syrivel.infrastructure.android.broadcastreceiver.scheme_id",
					context.getString(R.string.scheme_name));
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			// Request code 0 with the same component gives the same PendingIntent identity on
			// every call, because extras are not compared, so cancelling it removes the reminder
			// set by an earlier call.
			PendingIntent lastSender = PendingIntent.getBroadcast(context, 0,
					AlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			am.cancel(lastSender);
			if (SherpaPreferences.open(context).isAgendaReminderEnabled()) {
				Appointment appointment = AgendaDataProvider
						.getNextAppointment(context);
				Integer appointmentCount = AgendaDataProvider.getNextAppointementCount(context);
				if (appointment != null) {
					AlarmIntent.putExtra(
							"com.syrivel.infrastructure.android.broadcastreceiver.id",
							appointment.getId());
					AlarmIntent.putExtra(
							"com.syrivel.infrastructure.android.broadcastreceiver.subject",
							appointment.getSubject());
					AlarmIntent.putExtra(
							"com.syrivel.infrastructure.android.broadcastreceiver.date",
							SQLiteQueryUtils.formatSQLDate(appointment.getBegin()));
					AlarmIntent.putExtra(
							"com.syrivel.infrastructure.android.broadcastreceiver.appointmentCount",
							appointmentCount);

				}
				// Rebuilt after the extras are added; FLAG_UPDATE_CURRENT replaces the stored
				// extras with the new appointment's data.
				PendingIntent AlarmSender = PendingIntent.getBroadcast(context, 0,
						AlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				if (appointment != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(appointment.getBegin());

					// An appointment at 14:30 with a 15-minute reminder time fires at 14:15:00;
					// seconds are zeroed, while milliseconds stay as they were in the begin time.
					calendar.add(
							Calendar.MINUTE,
							-SherpaPreferences.open(context)
									.getAgendaReminderTime());
					calendar.set(Calendar.SECOND, 0);

					// RTC_WAKEUP wakes the device at that wall-clock time.
					am.set(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(), AlarmSender);
				}
			}
		} catch (Exception ex) {
			Logger.getLogger().w(
							AgendaService.class,
							"Unable to set the next Agenda reminder, database not accessible yet",
							ex);
		}
	}

}
