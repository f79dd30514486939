/*
 * Static queries and cached settings for the show: its first date, its list of days, the locales
 * it supports from a string-array resource, its edition login parameters and its UTC offset. The
 * UTC offset is cached in shared preferences together with the locale's database revision at the
 * time it was read. It is read again from the database whenever the cache is empty or that
 * locale's revision has moved past the stored one.
 */
package com.syrivel.android.core.service;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SharedPreferencesService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.settings.ShowParameters;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.atouch.infrastructure.android.locale.LocaleUtils;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShowService {


    /**
     * Preference keys for the cached offset and for the revision it was cached at.
     */
    private static final String SHOW_UTC_OFFSET_PREFERENCE = "showutcoffset";
    private static final String LAST_UTC_OFFSET_DB_REVISION = "lastUTCOffsetDBRevision";
    /**
     * Passed as the default to execForString when the offset is read.
     */
    private static final String DEFAULT_UTCOFFSET = "localtime";
    private static final String DB_AUTO_LOGIN = "loginprovider";


    protected static final String DAY_COLUMN       = "day";


    public static Date resolveShowFirstDate(Context context) {

        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context,  R.string.sql_req_select_show_first_date);

        Date firstDay = query.applyTemplate(new SQLiteQuery.SqliteTemplate<Date>() {

            public Date execute(Cursor cursor) throws Exception {

                // When the first column does not parse to a Date, the template substitutes the
                // current date.
                Date date =  SQLiteQueryUtils.parseDate(cursor.getString(0));

                if ( date == null ) {

                    date = new Date();
                }

                return date;
            }

        },new Date());


        return firstDay;
    }

    public static Date[] getShowDays(Context context) {

        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQueryWithNoParameter(context, R.string.sql_req_get_days);

        Date[] days = query.applyTemplate(new SQLiteQuery.SqliteTemplate<Date[]>() {

            public Date[] execute(Cursor cursor) throws Exception {

                List<Date> days = new ArrayList<Date>();

                // The do-while reads the current row before advancing, so the cursor must already
                // sit on a row when execute is called. Each row's day column is parsed with
                // parseEditionConfigDate, and the days keep query order.
                do   {

                    days.add(SQLiteQueryUtils.parseEditionConfigDate(cursor.getString(cursor.getColumnIndex(DAY_COLUMN))));

                } while (cursor.moveToNext());
                
                return days.toArray(new Date[0]);
            }

        },new Date[0]);

        return days;
    }

    /**
     * The locale is converted to a string and compared by exact equality with each resource entry.
     * A locale that produces "fr_FR" therefore matches only an entry "fr_FR", not "fr".
     */
    public static boolean isLocaleSupportedByShow(Context context , Locale locale){

        //find show locale syntax (xx_XX)
        String localeAsString = LocaleUtils.localeToString(locale);

        String[] showSupportedLocales = getShowSupportedLocales(context);


        for ( String showLocale : showSupportedLocales)
        {
            if (showLocale.equals(localeAsString)) {
                return true;
            }
        }

        return false;
    }

    private static String[] getShowSupportedLocales(Context context )
    {
        return context.getResources().getStringArray(R.array.show_languages_locales);
    }

    /**
     * Returns the first supported locale, in resource order, whose language part equals the given
     * language. With no match it falls back to the first entry, so the array must not be empty or
     * indexing it throws.
     */
    public static Locale findShowLocaleFromLanguage(Context context , String  language){

        String[] showSupportedLocales = getShowSupportedLocales(context);

        for ( String showLocale : showSupportedLocales) {

            //find language from locale syntax (xx)

            String showLanguage = LocaleUtils.extractLanguageFromLocale(showLocale);

            if ( showLanguage.equals(language)) {

                return LocaleUtils.localeFromString(showLocale);
            }
        }

        return LocaleUtils.localeFromString(showSupportedLocales[0]);
    }

    /**
     * The two URLs come from preferences, while login and edition id come from the first row of
     * the edition query. With no row, the shared EMPTY_EDITION constant is returned.
     */
    public static ShowParameters resolveShowParameters(Context context) {

        final String ressourceUrl = SherpaPreferences.getRessourceUrl(context);
        final String userDataPushUrl = SherpaPreferences.getUserDataPushUrl(context);

        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery( context, R.string.sql_req_select_edition);

        ShowParameters showParameters = query.applyTemplate(new SQLiteQuery.SqliteTemplate<ShowParameters>() {

            public ShowParameters execute(Cursor cursor) throws Exception {

                if (cursor.moveToFirst()) {

                    String login = cursor.getString(cursor.getColumnIndex(DB_AUTO_LOGIN));
                    String editionId = cursor.getString(cursor.getColumnIndex("id"));

                    return new ShowParameters( login, editionId, userDataPushUrl, ressourceUrl);
                }

                return ShowParameters.EMPTY_EDITION;
            }
        }, ShowParameters.EMPTY_EDITION);

        return showParameters;
    }

    public static String resolveShowUTCOffset(final Context context) {

        String showutcoffset = SharedPreferencesService.getString(context, SHOW_UTC_OFFSET_PREFERENCE);

        // The offset is read again when nothing is cached yet or the locale's revision has risen
        // above the one stored with the cache. For example, if the offset was cached at revision 4
        // and the locale is now at 5, it is reread; at 4, the cached value is reused.
        if ( showutcoffset.length()<=0 || isNewDatabaseVersion(context)) {

            DatabaseService.resolveLastDatabaseRevision(context);
            String locale = LocaleService.getUserCurrentLocaleAsString(context);
            // The revision is read from the same preference source that isNewDatabaseVersion
            // compares against. After it is stored, that check stays false until the revision
            // rises again.
            int dabataseRevision = SherpaPreferences.open(context).resolveLastLocaleRevision( locale);

            SharedPreferencesService.storePreference(context, LAST_UTC_OFFSET_DB_REVISION ,dabataseRevision);

            showutcoffset = SQLiteQueryFactory.buildShowDataQueryWithNoParameter(context, R.string.sql_req_show_utc_offset).execForString(DEFAULT_UTCOFFSET);

            // Caching the freshly read offset lets later calls skip the query until the revision
            // changes.
            SharedPreferencesService.storePreference(context, SHOW_UTC_OFFSET_PREFERENCE, showutcoffset);

        }

        return showutcoffset;
    }

    /**
     * The comparison is strictly greater: an equal or lower current revision keeps the cached
     * offset.
     */
    private static boolean isNewDatabaseVersion(Context context) {

        String locale = LocaleService.getUserCurrentLocaleAsString(context);
        int currentDabataseRevision = SherpaPreferences.open(context).resolveLastLocaleRevision( locale);
        int lastUTCOffsetDBrevision = SharedPreferencesService.getInt(context, LAST_UTC_OFFSET_DB_REVISION );

        return currentDabataseRevision > lastUTCOffsetDBrevision;
    }


}
