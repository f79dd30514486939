/*
 * Read-mostly record of a show session: id, name, description, location and start and end times,
 * all set by the constructor.
 */
package com.syrivel.domain.entity;

import java.util.Date;

/**
 * A session of the show: what, where and when.
 */
public class Session {

    /**
     * Boxed from the int constructor argument, so getId never returns null.
     */
    private Integer id;
    private String name;
    private String description;
    private String location;
    private Date start;
    private Date end;

    public Session(int id, String name, String description, String location, Date start, Date end) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.location = location;
        // The Date objects are kept as given, not copied.
        this.start = start;
        this.end = end;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
