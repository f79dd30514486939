/*
 * Assigns column indexes to cells that may span several rows below the one they start in. A new
 * cell takes the next column unless a cell from an earlier row reaches into this row; in that
 * case, an unused column free on every row the cell covers is reused first. The cell is then
 * copied into the rows it covers. Every row linked to it through overlapping cells gets the same
 * column count and is marked as overlapped.
 */
package com.syrivel.infrastructure.android.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class VirtualTableRow<ValueType> {
	private int currentIndex;
	private Map<Integer, VirtualTableCell<ValueType>> cells;
	VirtualTable<ValueType> owner;
	private int cellCount;
	private int firstOverlayIndex;
	/**
	 * Set once a cell from an earlier row reaches into this row; firstOverlayIndex then holds the
	 * earliest such starting row.
	 */
	private Boolean containOverlayCell;
	public static final int NO_OVERLAY = -1;
	
	public int getCurrentIndex() {
		return currentIndex;
	}

	public VirtualTableRow(VirtualTable<ValueType> owner, int row) {
		cells = new HashMap<Integer, VirtualTableCell<ValueType>>();
		cellCount = 0;
		firstOverlayIndex = NO_OVERLAY;
		containOverlayCell = false;
		currentIndex = row;
		this.owner = owner;
	}

	
	public VirtualTableCell<ValueType> getCells(int index) {
		return !cells.containsKey(index) ? null : cells.get(index);
	}
	
	public int getCellCount() {
		return cellCount;
	}
	
	/**
	 * Stores a cell from an earlier row under its column without touching cellCount, which
	 * addElement sets separately.
	 */
	public void pushCell(VirtualTableCell<ValueType> element) {
		cells.put(element.getIndex(), element);
	}
	
	/**
	 * The overlay flags and firstOverlayIndex keep their values.
	 */
	public void removeCells() {
		cells.clear();
		cellCount = 0;
	}
	
	public VirtualTableCell<ValueType> addElement(int height, ValueType value) {
		VirtualTableCell<ValueType> newCell;
		
		if(!containOverlayCell) {
			newCell = new VirtualTableCell<ValueType>(height, cellCount, currentIndex, value, this);
			cells.put(cellCount, newCell);
			cellCount++;
		}
		else {
			int insertIndex = -1;
			// find a hole for the new element
			for(int i = 0; i != cellCount && insertIndex == -1; i++) {
				if(!cells.containsKey(i)) {
					Boolean containElement = false;
					for(int j = currentIndex; j <= currentIndex + height && !containElement; j++) {
						VirtualTableRow<ValueType> row = owner.getRow(j);
						containElement = (row != null && row.cells.containsKey(i));
					}
					
					if(!containElement) {
						insertIndex  = i;
					}
				}
			}
			
			if(insertIndex == -1) {
				newCell = new VirtualTableCell<ValueType>(height, cellCount, currentIndex, value, this);
				cells.put(cellCount, newCell);
				cellCount++;
				// With no free column, the width grows. The rows from firstOverlayIndex down to
				// this one receive the new count so the overlapping block keeps one width.
				if(this.firstOverlayIndex != NO_OVERLAY) {
					for(int i = currentIndex; i >= firstOverlayIndex && i >= 0; i--) {
						owner.getRow(i, true).cellCount = cellCount;
					}
				}
			}
			else {
				newCell = new VirtualTableCell<ValueType>(height, insertIndex, currentIndex, value, this);
				cells.put(insertIndex, newCell);
			}
		}
		
		int lastIndex = getLastIndex();
		
		// Rows within the cell's span receive the cell itself. Rows further down, up to lastIndex,
		// only get the column count and the overlay marks. Rows at or past getRowCount are
		// skipped.
		for(int i = currentIndex+1; i <= lastIndex && i < this.owner.getRowCount(); i++) {
			if(i <= currentIndex + height)
				owner.getRow(i, true).pushCell(newCell);
			
			owner.getRow(i, true).cellCount = cellCount;
			owner.getRow(i, true).containOverlayCell = true;
			if(owner.getRow(i, true).firstOverlayIndex > currentIndex || owner.getRow(i, true).firstOverlayIndex == NO_OVERLAY)
				owner.getRow(i, true).firstOverlayIndex = currentIndex;
		}
		
		return newCell;
	}
	
	private int getLastIndex() {
		int lastIndex = -1;
		Iterator<Entry<Integer, VirtualTableCell<ValueType>>> cellsIterator =  this.cells.entrySet().iterator();
		while(cellsIterator.hasNext()) {
			Entry<Integer, VirtualTableCell<ValueType>> cell = cellsIterator.next();
			if (cell.getValue().getEndIndex() > lastIndex)
				lastIndex = cell.getValue().getEndIndex();
		}
		
		// Follows the chain of overlapping cells: if the row where this row's longest cell ends
		// reaches further, that end is used. For example, if row 0 has a cell of height 2 and row
		// 2 one of height 2, row 0 returns 4. With no cells, the result is currentIndex.
		if (lastIndex != -1 && lastIndex != this.currentIndex && owner.getRow(lastIndex, true).getLastIndex() != lastIndex) {
			lastIndex = owner.getRow(lastIndex, true).getLastIndex(); // get a bigger ending than parent.
		}
		else if (lastIndex == -1)
			lastIndex = this.currentIndex;
		
		return lastIndex;
	}
}
