/*
 * Mutable holder for a single statistic event: each field has a plain getter and setter that read
 * or replace it with no checks, copying or conversion, so any value, null included, is kept as
 * given. Until a setter runs, id is 0 and every String field is null.
 */
package com.syrivel.android.statistics.domain.model;

/**
 * One statistic event, as stored in the statistics database and sent to the server.
 */
public class StatisticEvent {
    /**
     * Primitive int, so an event never given an id reports 0 rather than null; nothing here keeps
     * ids unique.
     */
    private int id;
    /**
     * Name of the recorded action; the statistics tests read it back from stored events and expect
     * values such as setLocale, firstStartup and openPage.
     */
    private String action;
    private String actionParameter1;
    private String actionParameter2;
    private String actionFrom;
    private String deviceOsVersion;
    private String applicationVersion;
    private String applicationVersionNumber;
    /**
     * Kept as a String with no parsing or format check, so whatever text the caller sets is
     * returned unchanged.
     */
    private String eventTime;
    private String internetAccessType;
    private String locale;
    /**
     * Set per event; nothing in this class compares it with the session ids of other events.
     */
    private String sessionId;
    private String userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionParameter1() {
        return actionParameter1;
    }

    public void setActionParameter1(String actionParameter1) {
        this.actionParameter1 = actionParameter1;
    }

    public String getActionParameter2() {
        return actionParameter2;
    }

    public void setActionParameter2(String actionParameter2) {
        this.actionParameter2 = actionParameter2;
    }

    public String getActionFrom() {
        return actionFrom;
    }

    public void setActionFrom(String actionFrom) {
        this.actionFrom = actionFrom;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getApplicationVersionNumber() {
        return applicationVersionNumber;
    }

    public void setApplicationVersionNumber(String applicationVersionNumber) {
        this.applicationVersionNumber = applicationVersionNumber;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getInternetAccessType() {
        return internetAccessType;
    }

    public void setInternetAccessType(String internetAccessType) {
        this.internetAccessType = internetAccessType;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
