/*
 * Callback told which DataListView is resuming, invoked through the register's fireOnResumeEvent.
 */
package com.syrivel.infrastructure.android.view.data.event;

import com.syrivel.infrastructure.android.view.data.DataListView;

public interface OnResumeDataListViewEventListener
{
    public void onResume(DataListView dataListView);
}
