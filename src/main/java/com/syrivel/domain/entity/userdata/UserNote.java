/*
 * Stores a free-text note a user attached to a target: the target's ID and TargetType, the note
 * content and the time of the last edit, each mapped to a storage column by DataField. It reports
 * class type "text_ex" and group type "note". FACTORY lets code that works through UserDataFactory
 * build empty instances.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

public class UserNote extends IdentifiableUserData {

    public static final String DATABASE_CLASS_TYPE = "text_ex";
    public static final String DATABASE_GROUP_TYPE = "note";

    /**
     * Each create call returns a new note from the no-argument constructor, so every field starts
     * unset: targetID is 0 and the rest are null.
     */
    public static final UserDataFactory<UserNote> FACTORY = new UserDataFactory<UserNote>() {
        @Override
        public UserNote create() {
            return new UserNote();
        }
    };

    @DataField(column = DataField.ColumnType.TARGET_ID)
    private int targetID;
    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;
    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String content;
    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date lastEdit;

    /**
     * lastEdit is not set here and stays null until setLastEdit is called.
     */
    public UserNote(final int targetID, final TargetType targetType, final String content) {
        this.targetID = targetID;
        this.targetType = targetType;
        this.content = content;
    }

    public UserNote() {
    }

    @Override
    public String getClassType() {
        return DATABASE_CLASS_TYPE;
    }

    @Override
    public String getGroupType() {
        return DATABASE_GROUP_TYPE;
    }

    public int getTargetID() {
        return this.targetID;
    }

    public void setTargetID(final int targetID) {
        this.targetID = targetID;
    }

    public TargetType getTargetType() {
        return this.targetType;
    }

    public void setTargetType(final TargetType targetType) {
        this.targetType = targetType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public Date getLastEdit() {
        return lastEdit;
    }

    public void setLastEdit(final Date lastEdit) {
        this.lastEdit = lastEdit;
    }

}
