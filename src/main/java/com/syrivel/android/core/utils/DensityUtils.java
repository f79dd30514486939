/*
 * Maps the device's screen density to one of five density bucket strings held in app resources,
 * and uses that bucket to build density-specific image paths or to report the bucket name; it also
 * converts dp to pixels. Each bucket lookup builds DisplayMetrics from the default display and
 * passes it to getResolution, which holds the one mapping from density value to string resource.
 */
package com.syrivel.android.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.syrivel.android.R;

public class DensityUtils {
    private static DisplayMetrics buildDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: at density 2.0,
     * 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
     */
    public static int getPxFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5);
    }


    /**
     * Builds bucketPath + "/" + imageUrl, appending the given url unchanged after the bucket
     * folder.
     */
    public static String resolveImageUrlAccordingScreenDensity(Context context, String imageUrl) {
        DisplayMetrics displayMetrics = buildDisplayMetrics(context);
        final String resolutionPath = resolveDensityPath(context, displayMetrics);
        return resolveImageURI(imageUrl, resolutionPath);
    }

    public static String getScreenDensityAsString(Context context) {
        DisplayMetrics displayMetrics = buildDisplayMetrics(context);
        final int resolutionPath = getResolution(displayMetrics);
        return context.getString(resolutionPath);
    }

    private static String resolveDensityPath(Context context, DisplayMetrics displayMetrics) {
        final int resolutionPathResId = getResolution(displayMetrics);
        return context.getString(resolutionPathResId) + "/";
    }

    public static String resolveResolution(Context context) {
        DisplayMetrics displayMetrics = buildDisplayMetrics(context);
        final int stringId = getResolution(displayMetrics);
        return context.getString(stringId);
    }

    /**
     * Exact standard densities map to their own bucket. Any other value goes to xxhdpi when it is
     * at or above DENSITY_XXHIGH (480) and to xhdpi otherwise, so a 420 dpi screen gets xhdpi, a
     * 640 dpi screen gets xxhdpi, and a 200 dpi screen also gets xhdpi.
     */
    private static int getResolution(DisplayMetrics displayMetrics) {
        int ldpi_icons_path;
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                ldpi_icons_path = R.string.hdpi_icons_path;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                ldpi_icons_path = R.string.xhdpi_icons_path;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                ldpi_icons_path = R.string.xxhdpi_icons_path;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                ldpi_icons_path = R.string.mdpi_icons_path;
                break;
            case DisplayMetrics.DENSITY_LOW:
                ldpi_icons_path = R.string.ldpi_icons_path;
                break;
            default:
                ldpi_icons_path = displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH ? R.string.xxhdpi_icons_path : R.string.xhdpi_icons_path;
                break;
        }
        return ldpi_icons_path;
    }

    private static String resolveImageURI(String imageUrl, String resolutionPath) {
        return resolutionPath + imageUrl;
    }
}
