/*
 * Exhibitor record with an id, name and booth number fixed at construction, plus a booth foreign
 * id that can change.
 */
package com.syrivel.domain.entity;

/**
 * An exhibitor of the show with its booth number; the booth foreign id is set when known.
 */
public class Exhibitor {

    private int id;
    private String name;
    private String boothNumber;
    /**
     * Null until setBoothForeignID is called.
     */
    private String boothForeignID;

    public Exhibitor(int id, String name, String boothNumber) {
        this.id = id;
        this.name = name;
        this.boothNumber = boothNumber;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBoothNumber() {
        return boothNumber;
    }

    /**
     * Null when no foreign id has been set.
     */
    public String getBoothForeignID() {
        return boothForeignID;
    }

    public void setBoothForeignID(String boothForeignID) {
        this.boothForeignID = boothForeignID;
    }
}
