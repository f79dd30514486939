/*
 * Receives script strings that JS actions produce; DEFAULT_CALLBACK ignores every string it is
 * given.
 */
package com.syrivel.infrastructure.android.view.template.js;

public interface JavascriptCallback {
    JavascriptCallback DEFAULT_CALLBACK = new JavascriptCallback() {

        @Override
        public void callback(String result) {
            // do nothing
        }
    };

    void callback(String command);
}
