/*
 * Holds a labelled, typed list of FieldSort entries whose order sets the priority of the sort
 * keys.
 */
package com.syrivel.infrastructure.android.view.data.group;

import java.util.LinkedList;
import java.util.List;

public class SortGroup
{
    public static enum SortType
    {
        ALPHA, VALUE;

        /**
         * Case-insensitive lookup: "alpha" gives ALPHA; other text throws
         * IllegalArgumentException.
         */
        public static SortType fromString(String type)
        {
            return SortType.valueOf(type.toUpperCase());
        }
    }

    private List<FieldSort>	fieldSortDescription;
    private String 			label;
    private SortType 		sortType;    

    public SortGroup() {
		fieldSortDescription = new LinkedList<FieldSort>();
	}

    public void addFieldSort(FieldSort sort)
    {
        fieldSortDescription.add(sort);
    }

    public SortType getSortType()
    {
        return sortType;
    }

    public void setSortType(SortType sortType)
    {
        this.sortType = sortType;
    }

    public FieldSort[] getFieldsSort()
    {
        // Returns a new array in insertion order on each call, so editing the array leaves the
        // group unchanged.
        return fieldSortDescription.toArray(new FieldSort[0]);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String groupName) {
        this.label = groupName;
    }
}
