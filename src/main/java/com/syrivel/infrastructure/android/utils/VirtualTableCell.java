/*
 * A cell placed in a VirtualTable, holding its column index, the row it starts at, how many
 * further rows it spans and its value.
 */
package com.syrivel.infrastructure.android.utils;

public class VirtualTableCell<ValueType> implements Comparable<VirtualTableCell<ValueType>> {
	private int height;
	private int index;
	private int startAt;
	private ValueType value;
	private VirtualTableRow<ValueType> owner;
	
	public VirtualTableCell(int height, int index, int startAt, ValueType value, VirtualTableRow<ValueType> owner) {
		super();
		this.height = height;
		this.index = index;
		this.startAt = startAt;
		this.value = value;
		this.owner = owner;
	}
	
	public VirtualTableRow<ValueType> getOwner() {
		return this.owner;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setHeight(int heigth) {
		this.height = heigth;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getStartAt() {
		return startAt;
	}
	
	public void setStartAt(int startAt) {
		this.startAt = startAt;
	}
	
	public ValueType getValue() {
		return value;
	}
	
	public void setValue(ValueType value) {
		this.value = value;
	}
	
	@Override
	public int compareTo(VirtualTableCell<ValueType> another) {
		return new Integer(another.height).compareTo(this.height);
	}

	/**
	 * Only compares the row's index with startAt; the owner field plays no part.
	 */
	public Boolean isOwnedBy(VirtualTableRow<ValueType> row) {
		return row.getCurrentIndex() == this.getStartAt();
	}
	
	/**
	 * Inclusive last row: a cell starting at row 2 with height 3 ends at row 5, the last row
	 * addElement pushes it into.
	 */
	public int getEndIndex() {
		return this.getStartAt() + this.getHeight();
	}
}
