/*
 * Fills annotated fields of a view from the string extras of the activity's current intent.
 * injectDependencies scans the receiver's declared fields. Fields marked InjectIntentExtraString
 * get the extra as a string, and fields marked InjectIntentExtraArray get it split on commas. The
 * receiver is then told that injection is done. The intent is read at injection time, not when the
 * injector is built.
 */
package com.syrivel.infrastructure.android.appdriver.injection;

import android.app.Activity;

import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraArray;
import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraString;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class IntentExtrasInjector {

    private Activity activity;
    
    public IntentExtrasInjector(Activity activity) {
        this.activity = activity;
    }
    
    public void injectDependencies(IntentExtrasReceiver receiver) {
        try {
            // getDeclaredFields covers only the runtime class's own fields, private ones included;
            // fields declared in superclasses are not injected.
            Field[] declaredFields = receiver.getClass().getDeclaredFields();

            for (Field field : declaredFields) {
                Annotation[] annotations = field.getAnnotations();
                for (Annotation annotation : annotations) {
                    if(annotation instanceof InjectIntentExtraString) {
                        injectStringExtra(receiver, field, annotation);
                    }else if(annotation instanceof InjectIntentExtraArray) {
                        injectExtraArray(receiver, field, annotation);
                    }
                }
            }
            // Called only after every annotated field is set, so the receiver can rely on the
            // injected values here.
            receiver.onInjectionDone();
        } catch (Exception e) {
            // Any failure during reflection or extra reading is rethrown unchecked, and
            // onInjectionDone is then skipped.
            throw new RuntimeException(e);
        }
    }

    private void injectStringExtra(IntentExtrasReceiver receiver, Field field, Annotation annotation) throws IllegalAccessException {
        String extraKey = ((InjectIntentExtraString)annotation).value();
        String extraValue = activity.getIntent().getStringExtra(extraKey);
        injectValue(receiver, field, extraValue);
    }
    
    private void injectExtraArray(IntentExtrasReceiver receiver, Field field, Annotation annotation) throws IllegalAccessException {
        String extraKey = ((InjectIntentExtraArray)annotation).value();
        String extraValue = activity.getIntent().getStringExtra(extraKey);
        // All whitespace is removed before splitting, so "a, b ,c" gives the array [a, b, c].
        String[] tokens = extraValue.replaceAll("\\s", "").split(",");
        injectValue(receiver, field, tokens);
    }
    
    private void injectValue(IntentExtrasReceiver receiver, Field field, Object extraValue) throws IllegalAccessException {
        // Lets private fields be written; the extra replaces whatever value the field held.
        field.setAccessible(true);
        field.set(receiver, extraValue);
    }
}
