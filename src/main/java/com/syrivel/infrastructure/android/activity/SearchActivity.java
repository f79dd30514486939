/*
 * Fixes the intent extras before PageActivity.onCreate reads them: the query (empty when absent)
 * and the search result page key. A query typed in the search field is also saved as a recent
 * suggestion. After the page is built, list item clicks are wired to SearchViewItem, which opens
 * the chosen page.
 */
package com.syrivel.infrastructure.android.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrivel.android.R;
import com.syrivel.android.gui.search.recent.SuggestionProvider;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.view.search.SearchViewItem;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Search results screen: the search result page, whose items count the matches of the "query"
 * extra (the text typed in the action bar search field, or the query of a GO_TO broadcast).
 * Selecting an item opens its page filtered by the same text.
 */
public class SearchActivity extends PageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String query = intent.getStringExtra(SearchManager.QUERY);
		if (query == null) {
			// The QUERY extra is never null after this, so the page's views always read a string.
			query = "";
		}
		intent.putExtra(SearchManager.QUERY, query);
		// Overwrites any page key the intent carries; this screen always shows the search result
		// page.
		intent.putExtra(NavigationIntentFactory.PAGE_KEY, getString(R.string.search_result_menu_page_id));
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// Queries typed in the search field are offered again as suggestions.
			new SearchRecentSuggestions(this, getString(R.string.show_search_authorities), SuggestionProvider.MODE)
					.saveRecentQuery(query, null);
		}
		// Comes last because PageActivity.onCreate reads the extras set above.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onBuildView(XMLNode node) {
		super.onBuildView(node);
		ListView results = (ListView) findViewById(R.id.custom_list_view_id);
		// The page may have no list with this id, and then no click listener is set.
		if (results != null) {
			results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Rows that are not SearchViewItem do nothing when clicked.
					if (view instanceof SearchViewItem) {
						((SearchViewItem) view).onSearchSelected();
					}
				}
			});
		}
	}
}
