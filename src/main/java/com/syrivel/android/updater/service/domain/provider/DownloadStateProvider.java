package com.syrivel.android.updater.service.domain.provider;

import com.syrivel.android.updater.service.domain.DownloadState;

/**
 * Provide way to store and obtaining current state of the application.
 */
public interface DownloadStateProvider {

    /**
     * Pull current state of the application.
     */
    DownloadState pullCurrentState();

    /**
     * Push new application state.
     */
    void pushNewState(DownloadState state);
}
