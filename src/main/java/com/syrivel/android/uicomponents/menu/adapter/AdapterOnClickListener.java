/*
 * Callback interface whose one method receives the Context in which a click is handled.
 */
package com.syrivel.android.uicomponents.menu.adapter;

import android.content.Context;

public interface AdapterOnClickListener {
    void onClick(Context context);
}
