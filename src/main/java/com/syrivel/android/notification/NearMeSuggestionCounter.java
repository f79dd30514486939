/*
 * Counts the suggestions linked to the geo-zone foreign ids stored in preferences as the nearest
 * ones, narrowing the long count to int.
 */
package com.syrivel.android.notification;

import android.content.Context;

import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.preference.NearMeSuggestionPreferences;
import com.syrivel.suggestion.service.SuggestionCounter;

class NearMeSuggestionCounter implements NotificationCounter {

    @Override
    public int count(Context context) {
        String[] nearestGeoZoneForeignIds = NearMeSuggestionPreferences.readNearestGeoZoneForeignIds(context);
        // A new SuggestionCounter is built on every call, so nothing is kept between counts.
        SuggestionCounter suggestionCounter = new SuggestionCounter(context);
        return (int) suggestionCounter.countByIds(nearestGeoZoneForeignIds);
    }
}
