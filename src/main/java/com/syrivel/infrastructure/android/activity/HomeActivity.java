/*
 * Home screen: it puts the main page id into PAGE_KEY before PageActivity.onCreate reads that
 * extra, so any page key the intent already carries is overwritten.
 */
package com.syrivel.infrastructure.android.activity;

import android.os.Bundle;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

/**
 * Home screen: the main page of the show.
 */
public class HomeActivity extends PageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(NavigationIntentFactory.PAGE_KEY, getString(R.string.main_page_id));
		super.onCreate(savedInstanceState);
	}
}
