/*
 * Records that a user short-listed a target, identified by numeric ID and TargetType, together
 * with the source of the addition. Its fields map to storage columns through DataField. It reports
 * class type "flag_ex" and group type "shortlist".
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

public class ShortList extends IdentifiableUserData {

    public static final String DATABASE_CLASS_TYPE = "flag_ex";

    /**
     * Values meant for source, telling whether the entry was added by QR scan or the regular way;
     * the field itself accepts any string.
     */
    public static final String ADDED_BY_QR_SCAN = "by qr scan";
    public static final String ADDED_BY_REGULAR = "regular";

    public static final String DATABASE_GROUP_TYPE = "shortlist";

    /**
     * A primitive int, so an unset target reads as 0 rather than null.
     */
    @DataField(column = DataField.ColumnType.TARGET_ID)
    private int targetID;
    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;
    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String source;

    public ShortList() {
    }

    public ShortList(final int targetID, final TargetType targetType, final String source) {
        this.targetID = targetID;
        this.targetType = targetType;
        this.source = source;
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

    public void setTargetID(int targetID) {
        this.targetID = targetID;
    }

    public TargetType getTargetType() {
        return this.targetType;
    }

    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
