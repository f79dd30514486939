/*
 * Annotation placed on fields to name the generic storage column each field maps to; it is kept at
 * runtime so reflection can read it.
 */
package com.syrivel.domain.entity.userdata.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataField {

    public enum ColumnType {
        ID,
        TARGET_TYPE,
        TARGET_ID,
        PARAM_BOOL,
        PARAM_INT,
        PARAM_DATE_1,
        PARAM_DATE_2,
        PARAM_STRING_1,
        PARAM_STRING_2,
        PARAM_STRING_3
    }

    public ColumnType column();
}
