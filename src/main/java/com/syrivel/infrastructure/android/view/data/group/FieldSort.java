/*
 * Pairs a field name with an ascending or descending direction, the unit from which sort clauses
 * are built.
 */
package com.syrivel.infrastructure.android.view.data.group;

public class FieldSort
{
    public static enum OrderDirection 
    {
        ASC, DESC;

        /**
         * Upper-cases before lookup, so "desc" maps to DESC; any other text throws
         * IllegalArgumentException and null throws NullPointerException.
         */
        public static OrderDirection fromString(String direction)
        {
            return OrderDirection.valueOf(direction.toUpperCase());
        }
    }
    
    private OrderDirection direction; 

    private String         field;

    public OrderDirection getDirection()
    {
        return direction;
    }

    public void setDirection(OrderDirection direction)
    {
        this.direction = direction;
    }

    public String getFieldName()
    {
        return field;
    }

    public void setFieldName(String field)
    {
        this.field = field;
    }
}
