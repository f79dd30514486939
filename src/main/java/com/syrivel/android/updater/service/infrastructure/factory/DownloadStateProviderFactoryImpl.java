/*
 * Supplies the domain layer with a download state provider, a SharedPrefDownloadStateProvider
 * built on the context stored at construction. Each call returns a new provider instance.
 */
package com.syrivel.android.updater.service.infrastructure.factory;

import android.content.Context;

import com.syrivel.android.updater.service.domain.factory.DownloadStateProviderFactory;
import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;
import com.syrivel.android.updater.service.infrastructure.provider.SharedPrefDownloadStateProvider;

public class DownloadStateProviderFactoryImpl implements DownloadStateProviderFactory{

    private Context context;

    public DownloadStateProviderFactoryImpl( Context context ) {
        this.context = context;
    }

    @Override
    public DownloadStateProvider createPersistentStateProvider() {
        return new SharedPrefDownloadStateProvider( context );
    }
}
