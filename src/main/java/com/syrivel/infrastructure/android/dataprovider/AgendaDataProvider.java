/*
 * Static data access for the agenda. It reads show days and appointments from the show data
 * database, and the next reminder-eligible appointment from the user data database. Queries come
 * from string resources through SQLiteQueryFactory, and each row is mapped inside an
 * SQLiteQuery.SqliteTemplate. Writes go through UserDataProvider; additions then send a statistics
 * event, and both additions and updates reschedule the reminder through AgendaService.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.service.data.EventStatType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AgendaDataProvider {

    protected static final String ID_COLUMN = "id";
    protected static final String NAME_COLUMN = "subject";
    protected static final String START_TIME_COLUMN = "starttime";
    protected static final String END_TIME_COLUMN = "endtime";
    protected static final String DESCRIPTION_COLUMN = "description";
    protected static final String LOCATION_COLUMN = "location";
    protected static final String TYPE_COLUMN = "type";
    protected static final String DAY_COLUMN = "day";

    /**
     * Builds the day list shown by the agenda. There is one captioned entry per show day, numbered
     * from 1 in query order, and the list is then padded with uncaptioned days before the first
     * entry and after the last.
     */
    public static List<AgendaDay> getDays(final Context context)
    {
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQueryWithNoParameter(context, R.string.sql_req_get_days);
        List<AgendaDay> agendaDays=query.applyTemplate(new SQLiteQuery.SqliteTemplate<List<AgendaDay>>(){
            @Override
            public List<AgendaDay> execute(Cursor cursor) throws Exception {
                List<AgendaDay> days=new ArrayList<AgendaDay>();
                int dayNumber=1;
                // The do/while reads the current row before advancing, so it takes the cursor as
                // already positioned on the first row.
                do{
                    Date date = SQLiteQueryUtils.parseEditionConfigDate(cursor.getString(cursor.getColumnIndex(DAY_COLUMN)));
                    String dayCaptionFormat=context.getString(R.string.day_caption_format);
                    String dayCaption=String.format(dayCaptionFormat, dayNumber++);
                    days.add(new AgendaDay(date, dayCaption, true));
                }while(cursor.moveToNext());
                return days;
            }
        }, new ArrayList<AgendaDay>());
        // Pad the agenda with extra days before and after the show days
        int dayBeforeShow=context.getResources().getInteger(R.string.agenda_days_before_show);
        int dayAfterShow=context.getResources().getInteger(R.string.agenda_days_after_show);
        Calendar calendar = Calendar.getInstance();
        // Padding before is anchored on the first show day, or on today when the query gave no
        // days. Each earlier day is inserted at index 0, so the list stays in date order.
        calendar.setTime(agendaDays.size() == 0 ? new Date() : agendaDays.get(0).getDayTime());
        for (int i=0;i != dayBeforeShow; ++i){
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            agendaDays.add(0, new AgendaDay(calendar.getTime()));
        }
        // Padding after is anchored on whatever entry is last now. With show days on the 10th to
        // 12th, two days before and one after, the result is 8, 9, 10 (day 1), 11 (day 2), 12 (day
        // 3), 13. With no show days and two days before, the list is already today-2, today-1
        // here, so the after padding starts at today.
        calendar.setTime(agendaDays.size() == 0 ? new Date() : agendaDays.get(agendaDays.size()-1).getDayTime());
        for (int i=0;i != dayAfterShow; ++i){
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            agendaDays.add(new AgendaDay(calendar.getTime()));
        }
        return agendaDays;
    }

    public static List<Appointment> getAppointmentsForDay(final Context context, Date day) {
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_get_appointments_for_day);
        // Each row becomes its own Appointment, filled by
        // UserDataProvider.parseResultLineToEntity, in the order the query returns them.
        return query.addDateParam(":date", day).applyTemplate(new SQLiteQuery.SqliteTemplate<List<Appointment>>(){
            @Override
            public List<Appointment> execute(Cursor cursor) throws Exception {
                List<Appointment> appointments=new ArrayList<Appointment>();
                do{
                    Appointment appointmentToAdd = new Appointment();
                    UserDataProvider.parseResultLineToEntity(cursor, appointmentToAdd);
                    appointments.add(appointmentToAdd);
                }while(cursor.moveToNext());
                return appointments;
            }
        }, new ArrayList<Appointment>());
    }

    public static Appointment getNextAppointment(final Context context) {
        SQLiteQuery query = SQLiteQueryFactory.buildUserDataQuery(context, R.string.sql_req_get_next_appointment);
        SherpaPreferences preferences = SherpaPreferences.open(context);
        // The reminder time preference is multiplied by 60 before binding, so a setting of 15
        // becomes a :minTimeDiff of 900.
        int minReminderTime = preferences.getAgendaReminderTime() * 60;
        query.addParam(":minTimeDiff", minReminderTime);
        // Only the current row is mapped, so the query's first row is the appointment returned.
        return query.applyTemplate(new SQLiteQuery.SqliteTemplate<Appointment>() {
            @Override
            public Appointment execute(Cursor cursor) throws Exception {
                Appointment appointment = new Appointment();
                UserDataProvider.parseResultLineToEntity(cursor, appointment);
                return appointment;
            }
        }, null);
    }

    public static Integer getNextAppointementCount(final Context context) {
        SQLiteQuery query = SQLiteQueryFactory.buildUserDataQuery(context, R.string.sql_req_get_next_appointment_count);
        SherpaPreferences preferences = SherpaPreferences.open(context);
        int minReminderTime = preferences.getAgendaReminderTime() * 60;
        // Binds the same :minTimeDiff threshold as getNextAppointment; the long result is narrowed
        // to int.
        return (int) query.addParam(":minTimeDiff", minReminderTime).execForLong();
    }

    public static void addAppointement(Context context, Appointment appointment) {
        UserDataProvider.insert(context, appointment);
        // The appointment is stored first. The statistic names the page that is current at the
        // time of the call, read from the application object.
        String from = ((ATouchApplication) context.getApplicationContext()).getCurrentPageId();
        // Meeting and callback requests call toString on their target id, so they need a non-null
        // target. Other appointments report their type caption and accept a null target.
        if (appointment.getRequestStatus() == Appointment.REQUEST_STATUS_MEETING_REQUEST) {
            StatisticsFacade.sendStat(context, EventStatType.REQUEST_APPOINTMENT, from, appointment.getTargetID().toString());
        } else if (appointment.getRequestStatus() == Appointment.REQUEST_STATUS_CALLBACK) {
            StatisticsFacade.sendStat(context, EventStatType.REQUEST_CALLBACK, from, appointment.getTargetID().toString());
        } else {
            StatisticsFacade.sendStat(context, EventStatType.ADD_APPOINTMENT, from, appointment.getType().getCaption(), appointment.getTargetID() == null ? null : appointment.getTargetID().toString());
        }
        // Reschedules the agenda reminder after the insert; updateAppointement does the same but
        // sends no statistic.
        AgendaService.updateAgendaReminder(context);
    }

    public static void updateAppointement(Context context, Appointment appointment) {
        UserDataProvider.update(context, appointment);
        AgendaService.updateAgendaReminder(context);
    }

    public static boolean isSessionNeedWarning(Context context, int sessionsID) {
        return SQLiteQueryFactory.buildGenericQuery(context, R.string.sql_req_session_requires_warning)
                .addParam(":session_id", sessionsID)
                .execForBoolean();
    }

}
