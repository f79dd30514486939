/*
 * User data record that flags one target as read. Its target id and TargetType map to the columns
 * named by the DataField annotations, and every instance reports the same fixed class and group
 * types, so all read flags are filed together.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

/**
 * Marks a target (e.g. an article) as read, stored with group "read" and class "flag_ex".
 */
public class ReadStatus extends IdentifiableUserData {

    public static final String DATABASE_CLASS_TYPE = "flag_ex";
    public static final String DATABASE_GROUP_TYPE = "read";

    /**
     * Annotated so the column mapping can find this field by reflection.
     */
    @DataField(column = DataField.ColumnType.TARGET_ID)
    private int targetID;
    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;

    public ReadStatus(final int targetID, final TargetType targetType) {
        this.targetID = targetID;
        this.targetType = targetType;
    }

    @Override
    public String getClassType() {
        // Constant for every instance, so the class type never depends on the target.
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
}
