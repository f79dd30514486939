/*
 * Value holder for a notification tied to a beacon. It keeps its own id, the beacon id, the
 * message, the action, the direction, and a start and end time. All of these are set once in the
 * constructor and only read afterwards.
 */
package com.syrivel.atouch.infrastructure.android.beacon;

import java.util.Date;

public class BeaconNotification {

    /**
     * Direction values for entering and exiting; the constructor takes any string and does not
     * check it against these.
     */
    public static final String DIRECTION_ENTER = "enter";
    public static final String DIRECTION_EXIT = "exit";

    private int id;
    private int beaconID;
    private String message;
    private String action;
    private String direction;
    private Date startTime;
    private Date endTime;

    public BeaconNotification(int id, int beaconID, String message, String action, String direction, Date startTime, Date endTime) {
        this.id = id;
        this.beaconID = beaconID;
        this.message = message;
        this.action = action;
        this.direction = direction;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    public String getDirection() {
        return direction;
    }

    public int getBeaconID() {
        return beaconID;
    }
    public int getId() {
        return id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
