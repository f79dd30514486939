/*
 * Read-only access to an intent's action and extras, with a shared empty instance for use where no
 * intent exists.
 */
package com.syrivel.domain.intent;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.NullBundle;

/**
 * Read access to an intent's action and extras.
 */
public interface ReadOnlyIntent {

    /**
     * Intent with an empty action and no extras.
     */
    ReadOnlyIntent NULL = new ReadOnlyIntent() {
        @Override
        public String getAction() {
            // An empty string rather than null, so callers can compare the action without a null
            // check.
            return "";
        }

        @Override
        public IBundle getExtras() {
            // A shared empty bundle, so reading extras needs no null check.
            return NullBundle.NULL;
        }
    };

    String getAction();

    IBundle getExtras();
}
