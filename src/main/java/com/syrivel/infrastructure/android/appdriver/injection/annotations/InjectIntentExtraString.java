/*
 * Kept at runtime for reflective lookup and allowed on fields only; the extra is used unsplit.
 */
package com.syrivel.infrastructure.android.appdriver.injection.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be filled with the intent string extra named by value().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectIntentExtraString {
    String value();
}
