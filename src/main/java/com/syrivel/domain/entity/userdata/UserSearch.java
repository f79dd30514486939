/*
 * Keeps one search a user ran: the query text and the time it ran, plus an optional target the
 * search led to. Its fields map to storage columns via DataField. The class and group types are
 * fixed as "text" and "search".
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

public class UserSearch extends IdentifiableUserData{

    public static final String DATABASE_CLASS_TYPE = "text";
    public static final String DATABASE_GROUP_TYPE = "search";

    /**
     * An Integer rather than an int, so "no target" is expressed as null instead of 0.
     */
    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetID = null;
    /**
     * Defaults to NONE, so a search without a target still has a non-null type.
     */
    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType = TargetType.NONE;
    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date searchTime;
    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String searchQuery;

    /**
     * The only constructor, so the query and its time must be given at creation; the target fields
     * keep their defaults.
     */
    public UserSearch(final Date searchTime, final String searchQuery) {
        this.searchTime = searchTime;
        this.searchQuery = searchQuery;
    }

    /**
     * Null if no target was ever set.
     */
    public Integer getTargetID() {
        return this.targetID;
    }

    public void setTargetID(final Integer targetID) {
        this.targetID = targetID;
    }

    public TargetType getTargetType() {
        return this.targetType;
    }

    public void setTargetType(final TargetType targetType) {
        this.targetType = targetType;
    }

    public Date getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(final Date searchTime) {
        this.searchTime = searchTime;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(final String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public String getClassType() {
        return DATABASE_CLASS_TYPE;
    }

    @Override
    public String getGroupType() {
        return DATABASE_GROUP_TYPE;
    }


}
