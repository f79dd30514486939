/*
 * Starts crash reporting, logging and plugin-supplied startup code when the process starts, and
 * provides shared services: an Otto event bus, a bounded page navigation history, a bitmap cache,
 * a task factory and a navigation intent consumer. Screens record pages with
 * addPageToNavigationHistory, step back with popPreviousPageId, and read the current or previous
 * page without changing the stack. A pop sets a flag that the next add clears, so cameFromBack
 * reports whether the latest history change was a back step.
 */
package com.syrivel.atouch.infrastructure.android;

import android.app.Application;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.atouch.domain.crashreport.CrashReporter;
import com.syrivel.atouch.domain.crashreport.CrashReporterFactory;
import com.syrivel.atouch.infrastructure.android.application.ApplicationEventListener;
import com.syrivel.atouch.infrastructure.android.task.ApplicationStartupTask;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.infrastructure.android.IAndroidApplication;
import com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer.AbstractIntentConsumer;
import com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer.NavigationIntentReceiverUtil;
import com.syrivel.infrastructure.android.io.BitmapCache;
import com.syrivel.infrastructure.android.scheduler.TaskFactory;
import com.squareup.otto.Bus;

import java.util.NoSuchElementException;
import java.util.Stack;

public class ATouchApplication extends Application implements IAndroidApplication {

    /**
     * Static, so every registration and post goes through one bus that all instances share.
     */
    private static Bus EventBus = new Bus("ATouchApplicationBus");
    private Stack<HistoryItem> history = new Stack<HistoryItem>();
    /**
     * Cap on stored entries: when an add brings the stack to 20, the oldest entry is dropped, so
     * at most 19 remain after any add.
     */
    private static final int MAX_HISTORY_HEAP = 20;
    private static final String GENERIC_PAGE_ID = "Application";
    /**
     * True after a pop and false after any add, letting a screen tell whether it was reached by
     * going back.
     */
    private boolean cameAfterBack;

    private AbstractIntentConsumer navigationIntentConsumer;

    public final BitmapCache bitmapCache = new BitmapCache();

    private TaskFactory taskFactory = new TaskFactory();

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts first so it is already active while logging and plugin startup
        // run.
        setupCrashReport();
        Logger.getLogger().init(this);

        // The listener is handed the shared bus before the startup task runs.
        ApplicationEventListener eventListener = PluginFactory.implementationsOf(ApplicationEventListener.class).each();
        eventListener.registerTo(this, EventBus);

        ApplicationStartupTask startupTask = PluginFactory.implementationsOf(ApplicationStartupTask.class).each();
        startupTask.run(this);
    }

    private void setupCrashReport() {
        CrashReporterFactory pluginFactory = PluginFactory.createCrashReporterFactory();
        CrashReporter reporter = pluginFactory.createCrashReporter();

        reporter.startCrashReport(this);
    }

    public void sendException(Exception exception){
        CrashReporterFactory pluginFactory = PluginFactory.createCrashReporterFactory();
        CrashReporter reporter = pluginFactory.createCrashReporter();

        reporter.sendExceptionCrashReport(this.getApplicationContext(), exception);
    }

    public void addPageToNavigationHistory(String pageID) {
        cameAfterBack = false;
        // A null id records the main page even if it is already on top.
        if (pageID == null) {
            history.add(new HistoryItem(getString(R.string.main_page_id)));
        } else {
            // Login pages are never recorded, and an id equal to the current top is skipped;
            // HistoryItem.equals accepts a plain String for that check.
            boolean loginPage = getString(R.string.login_required_page_id).equals(pageID) || getString(R.string.login_required_old_short_login_page).equals(pageID);
            if (!loginPage && (history.isEmpty() || !history.lastElement().equals(pageID))) {
                history.add(new HistoryItem(pageID));
            }
        }
        // Example: with 19 entries a new id makes 20, index 0 is removed and 19 remain.
        if (history.size() == MAX_HISTORY_HEAP) {
            history.remove(0);
        }
    }


    /**
     * Removes the current page from the history.
     *
     * @return the page now on top of the history, or null if there is none
     */
    public String popPreviousPageId() {
        String lastPageId = null;

        try {
            // Set before the removal, so the flag is true even when the history is empty.
            cameAfterBack = true;
            // Removes the top entry; on an empty stack lastElement throws and null is returned,
            // and with one entry it is removed, the next lastElement throws, and the stack is left
            // empty.
            history.remove(history.lastIndexOf(history.lastElement()));
            lastPageId = history.lastElement().pageIdentifier;
        } catch (NoSuchElementException e) {
        }
        return lastPageId;
    }

    public boolean cameFromBack(){
        return cameAfterBack;
    }

    public boolean previousPageDoesntExist() {
        return peekPreviousPageId() == null;
    }

    public String peekPreviousPageId() {
        String lastPageId = null;

        // if only main page on stack, previous page will not exist
        try {
            // Reads the entry just below the top without removing anything; with [main, A, B] it
            // returns A.
            if (history.size() >= 2) {
                lastPageId = history.get(history.size() - 2).pageIdentifier;
            }
        } catch (NoSuchElementException e) {
        }
        return lastPageId;
    }

    public String getCurrentPageId() {
        // Falls back to the generic id when nothing has been recorded.
        return (this.history == null || history.empty()) ? GENERIC_PAGE_ID : history.lastElement().pageIdentifier;
    }

    public void cleanNavigationHistory() {
        this.history.clear();
        // Leaves the main page as the sole entry, so a reset never leaves the stack empty.
        this.history.add(new HistoryItem(getString(R.string.main_page_id)));
    }


    public AbstractIntentConsumer getNavigationIntentConsumer() {
        if (navigationIntentConsumer == null) {
            navigationIntentConsumer = NavigationIntentReceiverUtil.buildNavigationIntentConsumerChain();
        }
        return navigationIntentConsumer;
    }

    @Override
    public TaskFactory getTaskFactory() {
        return taskFactory;
    }

    public void registerOnEventBus(Object objectToRegister){
        EventBus.register(objectToRegister);
    }

    public void unregisterFromEventBus(Object registeredObject){
        EventBus.unregister(registeredObject);
    }

    public void postApplicationEvent(Object event) {
        EventBus.post(event);
    }

    private class HistoryItem {


        public String pageIdentifier;

        public HistoryItem(String pageIdentifier) {
            super();
            this.pageIdentifier = pageIdentifier;
        }

        @Override
        public boolean equals(Object other) {
            // Matching a String against pageIdentifier lets addPageToNavigationHistory compare the
            // top entry directly with a page id.
            if (other instanceof String) {
                return pageIdentifier.equals(other);
            }

            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;

            HistoryItem that = (HistoryItem) other;

            if (!pageIdentifier.equals(that.pageIdentifier)) return false;

            return true;
        }


    }
}
