/*
 * Fans page lifecycle and menu events out to listener lists kept per listener type. Each fire
 * method except fireOnCreateOptionsMenuEvents wraps its arguments in an event object and posts it
 * on a private Otto bus. Because the constructor registers this instance on that bus, its
 * @Subscribe methods receive the event and call every listener in the matching list, in
 * registration order. Other objects can join the same bus through register and receive the same
 * posts, while fireOnCreateOptionsMenuEvents calls its listeners directly.
 */
package com.syrivel.infrastructure.android.event;

import android.app.Activity;
import android.view.Menu;

import com.syrivel.atouch.infrastructure.android.application.event.OnPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.event.OnOptionalMenuButtonClickedEventListener;
import com.syrivel.domain.event.OnPageLoadedEventListener;
import com.syrivel.domain.event.OnPauseEventListener;
import com.syrivel.domain.event.OnResumeEventListener;
import com.syrivel.domain.event.onMenuEventListener;
import com.syrivel.domain.view.IOptionsMenuViewDecorator;
import com.syrivel.infrastructure.plist.XMLNode;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class PageEventListenerRegister implements IEventListenerRegister {

    /**
     * Plain lists: a listener added twice is called twice, and none is ever removed.
     */
    private final ArrayList<OnResumeEventListener> onResumeEventListeners = new ArrayList<>();
    private final ArrayList<OnPauseEventListener> onPauseEventListeners = new ArrayList<>();
    private final ArrayList<OnOptionalMenuButtonClickedEventListener> onOptionMenuButtonClickEventListeners = new ArrayList<>();
    private final ArrayList<OnPageLoadedEventListener> onPageLoadedEventListeners = new ArrayList<>();
    private final ArrayList<onMenuEventListener> nonMenuEventListeners = new ArrayList<>();

    /**
     * Bus(String) uses Otto's main-thread enforcer, so posting or registering from another thread
     * throws.
     */
    private Bus eventBus = new Bus("PageEventBus");


    public PageEventListenerRegister() {
        // the register subscribes itself so fired events reach its listeners
        eventBus.register(this);
    }

    @Override
    public void register(final Object objectToRegister) {
        // Any object with @Subscribe methods receives every matching event passed to fire,
        // alongside this register's own handlers.
        eventBus.register(objectToRegister);
    }

    @Override
    public void fire(final Object event) {
        // Otto routes by event class; with no subscriber for that class it posts a DeadEvent
        // instead.
        eventBus.post(event);
    }


    @Override
    public void registerListener(OnResumeEventListener le) {
        onResumeEventListeners.add(le);
    }

    @Override
    public void registerListener(OnOptionalMenuButtonClickedEventListener le) {
        onOptionMenuButtonClickEventListeners.add(le);
    }

    //-----------------ON PAUSE EVENT----------------------
    @Subscribe
    public void onPause(OnPauseEvent event) {
        // Runs inside the bus post, so listeners execute on the thread that called
        // fireOnPauseEvents.
        for (OnPauseEventListener onPauseEventListener : onPauseEventListeners) {
            onPauseEventListener.onPause();
        }
    }

    @Override
    public void fireOnPauseEvents() {
        // Going through the bus lets objects added via register also see the pause, not just
        // onPauseEventListeners.
        fire(new OnPauseEvent());
    }

    //-----------------ON RESUME EVENT----------------------
    @Subscribe
    public void onResume(OnResumeEvent event) {
        for (OnResumeEventListener onResumeEventListener : onResumeEventListeners) {
            onResumeEventListener.onResume();
        }
    }

    @Override
    public void fireOnResumeEvents() {
        fire(new OnResumeEvent());
    }

    //--------------ON PAGE LOADED EVENTS-------------------

    @Subscribe
    public void onPageLoaded(OnPageLoadedEvent event) {
        for (OnPageLoadedEventListener listener : onPageLoadedEventListeners) {
            // The node is whatever fireOnPageLoadedEvents received, null included.
            listener.onPageLoaded(event.getNode());
        }
    }

    @Override
    public void fireOnPageLoadedEvents(XMLNode xmlNode) {
        fire(new OnPageLoadedEvent(xmlNode));
    }

    //---------On Optional Menu Button Click-------------------

    @Subscribe
    public void onOptionMenuButtonClicked(OnOptionMenuCreatedEvent event) {
        // Despite the method name, this handles OnOptionMenuCreatedEvent, the event
        // fireOnOptionalMenuButtonClickedEvents posts.
        for (OnOptionalMenuButtonClickedEventListener menuEventHelper : onOptionMenuButtonClickEventListeners) {
            menuEventHelper.onClick(event.getMenuView());
        }
    }

    @Override
    public void fireOnOptionalMenuButtonClickedEvents(IOptionsMenuViewDecorator menuView) {
        fire(new OnOptionMenuCreatedEvent(menuView));
    }

    @Subscribe
    public void onMenuItemSelected(OnMenuItemSelectedEvent event) {
        // No fire method here creates OnMenuItemSelectedEvent; it arrives only via fire(Object),
        // and goes to the same listener list as menu-button clicks.
        for (OnOptionalMenuButtonClickedEventListener le : onOptionMenuButtonClickEventListeners) {
            le.onItemSelected(event.getItemId());
        }
    }

    //---------------Non-Optional Menu Fire------------

    @Override
    public void registerListener(onMenuEventListener le) {
        nonMenuEventListeners.add(le);
    }

    @Override
    public void fireOnCreateOptionsMenuEvents(Activity activity, Menu menu) {
        // Bypasses the bus: listeners run directly on the caller's thread, and objects added via
        // register never see this event.
        for (onMenuEventListener le : nonMenuEventListeners) {
            le.onCreateOptionsMenu(activity, menu);
        }
    }

    //---------------OnPauseEventListener-------------------
    @Override
    public void registerListener(OnPauseEventListener onPauseEventListener) {
        onPauseEventListeners.add(onPauseEventListener);
    }

    //---------------OnPageLoadedEventListener--------------
    @Override
    public void registerListener(OnPageLoadedEventListener onPageLoadedEventListener) {
        onPageLoadedEventListeners.add(onPageLoadedEventListener);
    }



}
