/*
 * Lets the user pick an exhibitor booth from a list filtered by what they type, and returns the
 * pick to the caller as an activity result. Each change in the clearable search box is passed to
 * the ExhibitorListView filter. A click on an entry copies its six values into fields, packs them
 * into a RESULT_OK intent and finishes. When the launching intent asks for it, the chosen booth is
 * also stored as a map location through the location serializer, and a SET_LOCATION statistic is
 * sent. Callers turn the result back into an IMapLocation with the static helper.
 */
package com.syrivel.android.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.domain.map.location.IMapLocation;
import com.syrivel.domain.map.location.MapLocation;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.utils.SerializerFactory;
import com.syrivel.infrastructure.android.view.ClearableEditText;
import com.syrivel.infrastructure.android.view.ExhibitorListView;

public class LocationSelectionActivity extends AbstractActivity {

    /**
     * Boolean intent extra, default false. When true, a selection is also persisted and reported.
     */
    public static final String SAVE_TO_CURRENT_LOCATION_KEY = "SAVE_TO_CURRENT_LOCATION_KEY";
    /**
     * Optional extras: initial search text, which filters the list at once, and a hint that
     * replaces the default one.
     */
    public static final String INTENT_KEY_DEFAULT_SEARCH = "INTENT_KEY_DEFAULT_SEARCH";
    public static final String INTENT_KEY_CUSTOM_HINT_TEXT = "INTENT_KEY_CUSTOM_HINT_TEXT";

    /**
     * Keys of the result intent extras written by returnSelectedExhibitorToParentActivity.
     */
    public static final String BOOTH_NUMBER = "boothNumber";
    public static final String EXHIBITOR_NAME = "exhibitorName";
    public static final String BOOTH_FOREIGN_OBJECT_ID = "foreignObjectId";
    public static final String BOOTH_GEO_ZONE_ID = "boothGeoZoneId";
    public static final String EXHIBITOR_ID = "exhibitorId";
    public static final String EXHIBITOR_FOREIGN_ID = "exhibitorForeignId";

    /**
     * Hold the last clicked entry. A result is only set after a click fills them, so these empty
     * and zero defaults are never returned.
     */
    private String boothNumber = "";
    private String exhibitorName = "";
    private String boothForeignObjectId = "";
    private String exhibitorForeignId = "";
    private String geozoneId = "";
    private int exhibitorID = 0;

    private ClearableEditText boothLocationEditText;
    private ExhibitorListView exhibitorListView;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_selection_layout);

        // Created before the text watcher is attached, because the watcher filters this view on
        // every change.
        exhibitorListView = new ExhibitorListView(this,
                new ExhibitorListView.ExhibitorListOnClickListener() {

                    @Override
                    public void onClick(String exhibitorName, String boothNumber,
                            String boothForeignObjectId, String geozoneId, int exhibitorID,
                            String exhibitorForeignId) {

                        LocationSelectionActivity.this.exhibitorName = exhibitorName;
                        LocationSelectionActivity.this.boothNumber = boothNumber;
                        LocationSelectionActivity.this.boothForeignObjectId = boothForeignObjectId;
                        LocationSelectionActivity.this.geozoneId = geozoneId;
                        LocationSelectionActivity.this.exhibitorID = exhibitorID;
                        LocationSelectionActivity.this.exhibitorForeignId = exhibitorForeignId;

                        // Return selected information in Intent
                        returnSelectedExhibitorToParentActivity();
                        // finish() inside the return call does not stop this method, so persisting
                        // and reporting still run after the result is set.
                        if (getIntent()
                                .getBooleanExtra(SAVE_TO_CURRENT_LOCATION_KEY, false)) {
                            persistSelectedExhibitorBoothInSharedPreferences();
                            // The statistic carries the booth foreign object id under the fixed
                            // label Map:FloorplanHelper.
                            StatisticsFacade.sendStat(LocationSelectionActivity.this,
                                    EventStatType.SET_LOCATION, "Map:FloorplanHelper",
                                    boothForeignObjectId);
                        }
                    }
                });

        boothLocationEditText = (ClearableEditText) findViewById(R.id.location_selection_box);
        // The default hint is set first so that a custom hint extra below can replace it.
        boothLocationEditText.setHint(getString(R.string.location_selection));
        boothLocationEditText.addTextChangedListener(filterTextWatcher);

        Bundle extra = getIntent().getExtras();
        if (extra != null && extra.containsKey(INTENT_KEY_CUSTOM_HINT_TEXT)) {
            boothLocationEditText.setHint(extra.getString(INTENT_KEY_CUSTOM_HINT_TEXT));
        }

        // setText runs after the watcher was added, so a default search filters the list
        // immediately.
        if (extra != null && extra.containsKey(INTENT_KEY_DEFAULT_SEARCH)) {
            boothLocationEditText.setText(extra.getString(INTENT_KEY_DEFAULT_SEARCH));
        }

        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.addView(exhibitorListView);
    }

    private void persistSelectedExhibitorBoothInSharedPreferences() {
        // Only the booth foreign id, geo zone id and exhibitor foreign id make up the stored
        // location; the booth number, name and numeric id are not kept.
        IMapLocation mapLocation = MapLocation.build(boothForeignObjectId, geozoneId,
                exhibitorForeignId);

        IBundle bundle = SerializerFactory.createLocationSerializer(this);
        mapLocation.storeIn(bundle);
    }

    protected void returnSelectedExhibitorToParentActivity() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(BOOTH_NUMBER, boothNumber);
        resultIntent.putExtra(EXHIBITOR_NAME, exhibitorName);

        resultIntent.putExtra(BOOTH_FOREIGN_OBJECT_ID, boothForeignObjectId);
        resultIntent.putExtra(BOOTH_GEO_ZONE_ID, geozoneId);
        resultIntent.putExtra(EXHIBITOR_ID, exhibitorID);
        resultIntent.putExtra(EXHIBITOR_FOREIGN_ID, exhibitorForeignId);
        hideKeyboard();
        // The keyboard is hidden before the result is set and the activity finishes.
        setResult(android.app.Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * A field initializer, so it exists before onCreate attaches it. Only onTextChanged acts, and
     * it passes the full current text rather than just the changed range.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable text) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int before) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            exhibitorListView.filter(text);
        }
    };

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the list view's window token, which belongs to this activity's window.
        imm.hideSoftInputFromWindow(exhibitorListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Rebuilds, from a result intent of this activity, the same three-part location that is
     * persisted. Absent extras come back null and are passed to MapLocation.build as null.
     */
    public static IMapLocation buildLocationFromLocationSelectionResult(Intent resultData) {
        String boothForeignObjectId = resultData.getStringExtra(BOOTH_FOREIGN_OBJECT_ID);
        String boothGeozoneId = resultData.getStringExtra(BOOTH_GEO_ZONE_ID);
        String exhibitorForeignObjectId = resultData.getStringExtra(EXHIBITOR_FOREIGN_ID);
        return MapLocation.build(boothForeignObjectId, boothGeozoneId, exhibitorForeignObjectId);
    }
}
