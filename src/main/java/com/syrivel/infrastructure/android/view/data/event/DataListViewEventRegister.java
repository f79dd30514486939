/*
 * Keeps three separate listener lists, one per event kind, and passes each fired event to every
 * listener of that kind. The owner registers listeners first and then calls the matching fire
 * method. Nothing is ever removed, and a listener registered twice is notified twice.
 */
package com.syrivel.infrastructure.android.view.data.event;

import android.content.Intent;
import android.view.View;

import com.syrivel.infrastructure.android.view.data.DataListView;

import java.util.ArrayList;

public class DataListViewEventRegister
{
    /**
     * Listeners are notified in the order they were added, because ArrayList iteration follows
     * insertion order.
     */
    private ArrayList<OnScrollStateChangedListener> onScrollStateChangedListeners;
    private ArrayList<OnClickItemListener>          onClickItemListeners;
    private ArrayList<OnResumeDataListViewEventListener>   onResumeEventListeners;

    public DataListViewEventRegister()
    {
        onScrollStateChangedListeners = new ArrayList<OnScrollStateChangedListener>();
        onClickItemListeners = new ArrayList<OnClickItemListener>();
        onResumeEventListeners = new ArrayList<>();
    }

    public void register(OnScrollStateChangedListener listener)
    {
        onScrollStateChangedListeners.add(listener);
    }

    public void fireOnScrollStateChangedEvent(int scrollState)
    {
        // Registering another scroll listener from inside a callback changes the list during
        // iteration, so the for-each iterator throws ConcurrentModificationException. A null
        // listener is accepted by register but fails here.
        for (OnScrollStateChangedListener listener : onScrollStateChangedListeners)
        {
            listener.onScrollStateChanged(scrollState);
        }
    }

    public void register(OnClickItemListener listener)
    {
        onClickItemListeners.add(listener);
    }

    public void fireOnClickEvent(View view, Intent intent)
    {
        for (OnClickItemListener listener : onClickItemListeners)
        {
            listener.onClick(view, intent);
        }
    }

    public void register(OnResumeDataListViewEventListener listener)
    {
        onResumeEventListeners.add(listener);
    }

    public void fireOnResumeEvent(DataListView dataListView)
    {
        for(OnResumeDataListViewEventListener listener : onResumeEventListeners)
        {
            listener.onResume(dataListView);
        }
    }
}
