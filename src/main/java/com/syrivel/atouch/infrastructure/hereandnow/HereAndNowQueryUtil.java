/*
 * Fills a query template with the stored geolocation coordinates and an accuracy string taken from
 * the app's resources.
 */
package com.syrivel.atouch.infrastructure.hereandnow;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;

public class HereAndNowQueryUtil
{
  private static final String HERE_AND_NOW_GEO_ZONE_X_TOKEN = ":hereandnow_x";
  private static final String HERE_AND_NOW_GEO_ZONE_Y_TOKEN = ":hereandnow_y";
  private static final String HERE_AND_NOW_ACCURACY_TOKEN = ":hereandnow_accuracy";

  /**
   * Replaces the here-and-now tokens of the query with the stored geolocation and the configured accuracy.
   * 
   * @param context
   * @param query
   */
  public static String replaceHereAndNowTokens(Context context, String query)
{
    final SherpaPreferences prefs = SherpaPreferences.open(context);
    final float hereAndNowX = prefs.getFloat("GEOLOCATION_COORDINATE_X");
    final float hereAndNowY = prefs.getFloat("GEOLOCATION_COORDINATE_Y");
    final String hereAndNowAccuracy = context.getString(R.string.hereandnow_accuracy);
    // replaceAll reads each token as a regular expression and each value as a replacement pattern,
    // where $ and backslash are special; the tokens themselves hold no special characters.
    // Example: with X stored as 2.5, every ':hereandnow_x' becomes '2.5'.
    return query.replaceAll(HERE_AND_NOW_ACCURACY_TOKEN, hereAndNowAccuracy).replaceAll(HERE_AND_NOW_GEO_ZONE_X_TOKEN, Float.toString(hereAndNowX))
      .replaceAll(HERE_AND_NOW_GEO_ZONE_Y_TOKEN, Float.toString(hereAndNowY));
  }

}
