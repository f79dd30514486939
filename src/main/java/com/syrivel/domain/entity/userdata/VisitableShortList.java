/*
 * Adds a visited flag, mapped to the boolean column, to a short-list entry; it inherits the
 * target, the source and the class and group types from ShortList.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

public class VisitableShortList extends ShortList {

    /**
     * False when the entry is built with the no-argument constructor.
     */
    @DataField(column = DataField.ColumnType.PARAM_BOOL)
    private boolean visited;

    public VisitableShortList(final int targetID, final TargetType targetType, final String source, final boolean isVisited) {
        super(targetID, targetType, source);
        this.visited = isVisited;
    }

    public VisitableShortList() {
    }

    public boolean getVisited() {
        return this.visited;
    }

    public void setVisited(final boolean visited) {
        this.visited = visited;
    }

}
