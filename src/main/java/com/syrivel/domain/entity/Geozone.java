/*
 * Read-only record for a zone on a floorplan: id, name, foreign ID, floorplan name and a type
 * string.
 */
package com.syrivel.domain.entity;

public class Geozone {
	/**
	 * Values for the type field; the constructor does not restrict type to them.
	 */
	public static final String TYPE_BOOTH = "Booth";
	public static final String TYPE_ROOM = "Room";

	private Integer id;
	private String name;
	private String foreignID;
	private String floorplanName;
	private String type;

	public Geozone(Integer id, String name, String foreignID,
			String floorplanName, String type) {
		this.id = id;
		this.name = name;
		this.foreignID = foreignID;
		this.floorplanName = floorplanName;
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getForeignID() {
		return foreignID;
	}

	public String getFloorplanName() {
		return floorplanName;
	}
}
