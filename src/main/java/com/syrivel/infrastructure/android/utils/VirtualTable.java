/*
 * Holds a sparse set of rows, each created on demand, into which cells spanning several rows are
 * placed. rowCount bounds how far addElement spreads a cell downward.
 */
package com.syrivel.infrastructure.android.utils;

import java.util.HashMap;
import java.util.Map;

public class VirtualTable<ValueType>{
	private Map<Integer, VirtualTableRow<ValueType>> rows;
	private int rowCount;
	
	/**
	 * Without createIfNotExist, a row that was never created yields null, and VirtualTableRow
	 * treats that as an empty row.
	 */
	public VirtualTableRow<ValueType> getRow(int index, Boolean createIfNotExist) {
		if (createIfNotExist && !rows.containsKey(index))
			rows.put(index, new VirtualTableRow<ValueType>(this, index));
		
		return rows.get(index);
	}
	
	public VirtualTableRow<ValueType> getRow(int index) {
		return getRow(index, false);
	}
	
	public VirtualTable(int tableRowsCount) {
		this.rowCount = tableRowsCount;
		rows = new HashMap<Integer, VirtualTableRow<ValueType>>();
	}
	
	public int getRowCount() {
		return rowCount;
	}
	
	public VirtualTableCell<ValueType> addToRow(int startRowIndex, ValueType element, int height) {
		return getRow(startRowIndex, true).addElement(height, element);
	}
	
	/**
	 * Empties each row's cells and cell count, but the row objects stay in the map.
	 */
	public void releaseCells() {
		for(VirtualTableRow<ValueType> cell : rows.values()) {
			cell.removeCells();
		}
	}
}
