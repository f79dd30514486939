/*
 * Models a user's agenda entry: subject, description, location, begin and end dates, a target ID
 * and an appointment kind, with each field tagged by DataField to map onto a generic storage
 * column. It takes its string ID from IdentifiableUserData. It reports the group type "agenda" and
 * one of two class types, chosen from the request status and the kind. The getters derive two
 * values: the duration in minutes from the two dates, and the description with null read as empty.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

public class Appointment extends IdentifiableUserData {

    public static final String DATABASE_GROUP_TYPE = "agenda";
    public static final String DATABASE_CLASS_TYPE = "scheduled";
    public static final String DATABASE__EXCLUSIVE_CLASS_TYPE = "scheduled_ex";

    /**
     * Kind of item an appointment refers to. The value is the stored string and is null for OTHER;
     * the caption is a display label.
     */
    public enum AgendaAppointmentType {
        EXHIBITOR("exhibitor", "exhibitor"),
        SESSION("session", "session"),
        OTHER(null, "other");

        private String value;

        private String caption;

        AgendaAppointmentType(final String value, final String caption) {
            this.value = value;
            this.caption = caption;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return this.getValue();
        }

        /**
         * Null maps to OTHER. Any other string is upper-cased in the root locale and resolved by
         * constant name through valueOf, so "session" gives SESSION, while a string matching no
         * constant makes valueOf throw IllegalArgumentException.
         */
        public static AgendaAppointmentType fromString(final String value) {
            if (value == null || value.equals(OTHER.getValue())) {
                return OTHER;
            } else {
                return AgendaAppointmentType.valueOf(value.toUpperCase(java.util.Locale.ROOT));
            }
        }

        public String getCaption() {
            return this.caption;
        }
    }

    /**
     * Request status codes held in requestStatus; only 0 counts as regular when the class type is
     * chosen.
     */
    public static final Integer REQUEST_STATUS_REGULAR = 0;
    public static final Integer REQUEST_STATUS_CALLBACK = 1;
    public static final Integer REQUEST_STATUS_MEETING_REQUEST = 2;

    /**
     * Starts as REQUEST_STATUS_REGULAR, so a new appointment gets the regular class type unless
     * its type is SESSION.
     */
    @DataField(column = DataField.ColumnType.PARAM_INT)
    private int requestStatus = REQUEST_STATUS_REGULAR;
    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetID;
    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String subject;
    @DataField(column = DataField.ColumnType.PARAM_STRING_3)
    private String description;
    @DataField(column = DataField.ColumnType.PARAM_STRING_2)
    private String location;

    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date begin;
    @DataField(column = DataField.ColumnType.PARAM_DATE_2)
    private Date end;
    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private AgendaAppointmentType type;


    public Appointment() {
    }

    public Appointment(final Integer targetID, final String subject, final String description, final String location, final Date begin, final Date end, final AgendaAppointmentType type) {
        this.targetID = targetID;
        this.subject = subject;
        this.description = description;
        this.location = location;
        this.begin = begin;
        this.end = end;
        this.type = type;
    }

    public String getDescription() {
        // A null description is returned as an empty string, so this getter never yields null.
        return this.description == null ? "" : this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public Date getBegin() {
        return this.begin;
    }

    public void setBegin(final Date begin) {
        this.begin = begin;
    }

    public Date getEnd() {
        return this.end;
    }

    public void setEnd(final Date end) {
        this.end = end;
    }

    public AgendaAppointmentType getType() {
        return this.type;
    }

    public void setType(final AgendaAppointmentType type) {
        this.type = type;
    }

    public int getMinutesDuration() {
        // Takes the absolute difference of the two times in milliseconds, divides by 60000 and
        // truncates. Begin 10:00 and end 11:30 give 5,400,000 ms, so 90; an end before the begin
        // still gives a positive count, and a null end gives 0.
        return getEnd() == null ? 0 : (int) (Math.abs(getEnd().getTime() - getBegin().getTime())/60000);
    }

    // Non-regular requests and session appointments use the exclusive class type.
    @Override
    public String getClassType() {
        // The int field is compared with the unboxed Integer constant. Status 0 with EXHIBITOR
        // gives "scheduled", status 0 with SESSION gives "scheduled_ex", and status 2 gives
        // "scheduled_ex" whatever the type.
        if (this.requestStatus == Appointment.REQUEST_STATUS_REGULAR) {
            return (this.getType() == AgendaAppointmentType.SESSION) ? Appointment.DATABASE__EXCLUSIVE_CLASS_TYPE : Appointment.DATABASE_CLASS_TYPE;
        }
        return Appointment.DATABASE__EXCLUSIVE_CLASS_TYPE;
    }

    @Override
    public String getGroupType() {
        return Appointment.DATABASE_GROUP_TYPE;
    }

    public Integer getTargetID() {
        return targetID;
    }

    public void setTargetID(Integer targetID) {
        this.targetID = targetID;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(final int requestStatus) {
        this.requestStatus = requestStatus;
    }

}
