/*
 * Callback handed the clicked View and an Intent when an item is clicked.
 */
package com.syrivel.infrastructure.android.view.data.event;

import android.content.Intent;
import android.view.View;

public interface OnClickItemListener
{
    public void onClick(View view, Intent intent);
}
