/*
 * Booth with a visited flag that can be changed after construction.
 */
package com.syrivel.domain.entity;

/**
 * Booth that can be marked as visited
 * 
 */
public class VisitableBooth extends Booth {

	private Boolean isVisited;

	/**
	 * The name argument is stored as the Booth number.
	 */
	public VisitableBooth(Integer id, String name, String foreignID,
			String floorplanName, Boolean visited) {
		super(id, name, foreignID, floorplanName);
		this.isVisited = visited;
	}

	public Boolean isVisited() {
		return this.isVisited;
	}

	public void setVisited(Boolean visited) {
		this.isVisited = visited;
	}
}
