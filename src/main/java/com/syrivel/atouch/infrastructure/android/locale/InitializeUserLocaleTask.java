/*
 * Picks the locale the app will use at startup: the device default if the show supports it,
 * otherwise the show locale found for the same language. The result is stored in preferences, made
 * the JVM default and applied to the application resources. On first launch it is also reported as
 * a statistic.
 */
package com.syrivel.atouch.infrastructure.android.locale;

import android.content.Context;
import android.content.res.Configuration;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.atouch.infrastructure.android.task.ApplicationStartupTask;
import com.syrivel.infrastructure.android.service.data.EventStatType;

import java.util.Locale;

/**
 * The aim of this task is to initialize the user locale, falling back on a show locale of the same language
 * when the device locale is not supported by the show.
 */
public class InitializeUserLocaleTask implements ApplicationStartupTask {

    @Override
    public void run(Context applicationContext) {
        // Resolution must run first, since switchToLocale changes Locale.getDefault, which is the
        // input to the resolution.
        Locale showLocale = resolveBestSupportedLocale(applicationContext);
        storeUserLocale(applicationContext, showLocale);
        switchToLocale(applicationContext, showLocale);

        // The statistic is sent only on first launch; later launches still resolve and apply the
        // locale but report nothing.
        boolean firstTimeThatApplicationIsLaunched = SherpaPreferences.open(applicationContext).isApplicationFirstLaunch();
        if (firstTimeThatApplicationIsLaunched){
            StatisticsFacade.sendStat(applicationContext, EventStatType.SET_LOCALE, "initLocale", showLocale.toString());
        }
    }

    private Locale resolveBestSupportedLocale(Context applicationContext) {
        Locale bestSuitableLocaleFound = findBestSuitableUserLocale();
        // A device default of fr_CA that the show does not support is replaced by whatever show
        // locale findShowLocaleFromLanguage returns for fr.
        if (!ShowService.isLocaleSupportedByShow(applicationContext, bestSuitableLocaleFound)) {
            String language = bestSuitableLocaleFound.getLanguage();
            Locale bestLocaleFound = ShowService.findShowLocaleFromLanguage(applicationContext, language);
            Logger.getLogger().d(LocaleService.class, "Best locale resolved : " + bestLocaleFound);

            return bestLocaleFound;
        } else {
            return bestSuitableLocaleFound;
        }
    }

    private void switchToLocale(Context applicationContext, Locale localeToSwitchTo) {
        Logger.getLogger().d(LocaleService.class, "Switching locale to " + localeToSwitchTo);

        // Both the JVM default and the resources configuration are updated, so Locale.getDefault
        // and resource lookups agree.
        Locale.setDefault(localeToSwitchTo);
        Configuration conf = new Configuration();
        conf.locale = localeToSwitchTo;

        applicationContext.getResources().updateConfiguration(conf, applicationContext.getResources().getDisplayMetrics());
    }

    private boolean storeUserLocale(Context applicationContext, Locale locale) {
        Logger.getLogger().d(LocaleService.class, "Storing user locale : " + locale);

        return SherpaPreferences.open(applicationContext).storeUserLocale(locale);
    }

    /**
     * @return the device default locale.
     */
    private Locale findBestSuitableUserLocale() {
        return Locale.getDefault();
    }

}
