package com.syrivel.android.updater.service.domain.factory;

import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;

/**
 * Factory interface providing way to create {@link DownloadStateProvider}.
 */
public interface DownloadStateProviderFactory {

    /**
     * Create instance of {@link DownloadStateProvider}.
     *
     * <p>Persistent state provider keeps current state of the download process in non transient memory.</p>
     */
    DownloadStateProvider createPersistentStateProvider();
}
