/*
 * Mutable booth record whose id, number, foreign ID and floorplan name are each set through the
 * constructor or a setter. Equality is decided by the foreign ID alone.
 */
package com.syrivel.domain.entity;

public class Booth {
	private Integer id;
	private String number;
	private String foreignID;
	private String floorplanName;

	public Booth(Integer id, String number, String foreignID,
			String floorplanName) {
		this.id = id;
		this.number = number;
		this.foreignID = foreignID;
		this.floorplanName = floorplanName;
	}

	public Integer getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public String getForeignID() {
		return foreignID;
	}

	public String getFloorplanName() {
		return floorplanName;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setForeignID(String foreignID) {
		this.foreignID = foreignID;
	}

	public void setFloorplanName(String floorplanName) {
		this.floorplanName = floorplanName;
	}

	/**
	 * Two booths are equal when their foreign IDs match, and a booth also equals a String holding
	 * its foreign ID. Any other object falls back to identity. A null foreign ID on either side
	 * throws NullPointerException.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Booth) {
			return ((Booth) obj).getForeignID().equals(this.getForeignID());
		} else if (obj instanceof String) {
			return this.getForeignID().equals(obj);
		} else {
			return super.equals(obj);
		}
	}
}
