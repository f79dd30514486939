/*
 * Builds the about text by filling the about_text string resource with the installed package's
 * version name and the last locale revision id that SherpaPreferences resolves for the user's
 * current locale. The deprecated public method and the package-private one run the same steps and
 * share the private version-name lookup, which falls back to a placeholder when the lookup fails.
 */
package com.syrivel.infrastructure.android.setting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;

public class SettingUtil {

    private final static String UKNOWN_VERSION_NAME = "ukn";

    private SettingUtil()
    {

    }

    @Deprecated
    public static String getOldAboutApplicationText(Context context)
    {
    	String versionName  = getVersionName(context);
    	String locale = LocaleService.getUserCurrentLocaleAsString(context);
    	SherpaPreferences pref = SherpaPreferences.open(context);
    	int currentRevisionId = pref.resolveLastLocaleRevision(locale);
        return context.getString(R.string.about_text, versionName,currentRevisionId);
    }
    
    static String getAboutApplicationText(Context context)
    {
    	String versionName  = getVersionName(context);
    	String locale = LocaleService.getUserCurrentLocaleAsString(context);
    	SherpaPreferences pref = SherpaPreferences.open(context);
    	int currentRevisionId = pref.resolveLastLocaleRevision(locale);
        return context.getString(R.string.about_text, versionName,currentRevisionId);
    }
    
    private static String getVersionName(Context context) {
        String versionName = UKNOWN_VERSION_NAME;
        try {
            // Flag 0 asks for no extra package details, since only versionName is read. If the
            // package name is not found, the exception is ignored and "ukn" is returned.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException exception){
            // keep the unknown version name
        }
        return versionName;
    }
}
