/*
 * onCreate reads the extras and builds the side bar, then hands the page load to PageLoaderFacade,
 * which calls back onPageLoaded or onPageLoadFail. onPageLoaded records navigation history, builds
 * the view tree, attaches it and fires the loaded events. Every lifecycle and menu event goes
 * through the single pageEventRegister, which the side bar and all built views share.
 * onCreateOptionsMenu creates optionsMenuDecorator; onPrepareOptionsMenu and onOptionsItemSelected
 * then use it.
 */
package com.syrivel.infrastructure.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.view.ContextualMenuInflater;
import com.syrivel.atouch.domain.view.SideBar;
import com.syrivel.atouch.domain.view.SideBarMenuInflater;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.atouch.infrastructure.android.service.UserDataService;
import com.syrivel.atouch.infrastructure.appdriver.PageLoadListener;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.domain.appdriver.AppDriverStandardViewFactory;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IOptionsMenuViewDecorator;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.AndroidViewFactoryListener;
import com.syrivel.infrastructure.android.appdriver.AndroidViewProvider;
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver;
import com.syrivel.infrastructure.android.event.OnMenuItemSelectedEvent;
import com.syrivel.infrastructure.android.event.OnSyncFinished;
import com.syrivel.infrastructure.android.event.PageEventListenerRegister;
import com.syrivel.infrastructure.android.intent.IntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.utils.TutorialUtils;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen showing an app-driver page: the page named by the PAGE_KEY extra is read from the
 * release folder, built into views and placed beside the side bar. The page's views are told
 * about the activity's life (resume, pause, stop), the options menu and the selected menu items
 * through the page event register.
 * <p>
 * A sticky page (STICKY extra) is shown on top of the screen that opened it, with that screen's
 * navigation extras: going back closes it and shows that screen again, as any page over another
 * screen does. Going back from any other page asks the navigation receiver for the previous page
 * of the navigation history.
 */
public class PageActivity extends AbstractActivity implements PageLoadListener {

	/**
	 * Null when the intent has no PAGE_KEY extra, which is why onPageLoaded and onBackPressed
	 * check it before calling equals.
	 */
	private String pageId;
	private boolean sticky;
	/**
	 * Stays null until the page is loaded; while null, onCreateOptionsMenu skips the contextual
	 * menu.
	 */
	private XMLNode pageNode;
	private SideBar sideBar;
	/**
	 * The side bar and every view built by the factory hold this same register, so each fire call
	 * reaches all of them.
	 */
	private final IEventListenerRegister pageEventRegister = new PageEventListenerRegister();
	/**
	 * Null until the menu is first created. onPrepareOptionsMenu uses it unchecked and relies on
	 * the platform calling onCreateOptionsMenu first; onOptionsItemSelected checks it.
	 */
	private OptionsMenuDecorator optionsMenuDecorator;
	/** Tells the page's views (the side bar) that a user-data sync has finished. */
	private final BroadcastReceiver syncFinishedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is registered without a handler, so this runs on the main thread, as
			// the other fire calls do.
			pageEventRegister.fire(new OnSyncFinished());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		pageId = intent.getStringExtra(NavigationIntentFactory.PAGE_KEY);
		sticky = intent.getBooleanExtra(NavigationIntentFactory.STICKY, false);

		// Must come before the side bar is inflated and before onPageLoaded looks up
		// page_container.
		setContentView(R.layout.activity_page);

		// The side bar exists before the page is built, so the page (and subclasses) can set the
		// bar title while being built.
		sideBar = PluginFactory.loadSingleImplementationOf(SideBarMenuInflater.class).inflate(this);
		sideBar.configureActionBar(getActionBar());
		pageEventRegister.register(sideBar);
		// Unregistered in onDestroy, which keeps the registration paired with the activity's life.
		registerReceiver(syncFinishedReceiver, new IntentFilter(UserDataService.SYNC_FINISHED));
		if (intent.getBooleanExtra(NavigationIntentFactory.HIDE_ACTION_BAR, false)) {
			getActionBar().hide();
		}

		// The activity is both the context and the load listener for this call.
		new PageLoaderFacade(this).loadPage(pageId, this);

		// A string resource id; 0 means no entry toast.
		int toastMessage = intent.getIntExtra(IntentFactory.TOAST_ENTRY_MESSAGE, 0);
		if (toastMessage != 0) {
			new Toaster(this).setMessage(getString(toastMessage)).show();
		}
	}

	@Override
	public void onPageLoaded(XMLNode node) {
		pageNode = node;
		// A page shown again by a back navigation is already on top of the history: only a forward
		// navigation is recorded (and clears the application's came-from-back flag).
		if (pageId == null || !pageId.equals(getATouchApplication().getCurrentPageId())) {
			getATouchApplication().addPageToNavigationHistory(pageId);
		}

		// The factory receives pageEventRegister, so the built views are tied to the same register
		// that this activity fires lifecycle and menu events on.
		AppDriverStandardViewFactory<View> viewFactory = new AppDriverStandardViewFactory<View>(
				new AndroidViewProvider(this), new AndroidViewFactoryListener(), pageEventRegister);
		IView<View> page = viewFactory.buildView(node);
		// Through PageContainer, the root page view becomes a child of page_container.
		page.addTo(new PageContainer((ViewGroup) findViewById(R.id.page_container)));

		setPageTitle(node.getAttribute("title"));
		onBuildView(node);
		// Fired last, so listeners see views that are already attached and anything onBuildView
		// has added.
		pageEventRegister.fireOnPageLoadedEvents(node);
	}

	/**
	 * A page that cannot be read cannot be shown: the user is told and the screen closes.
	 */
	@Override
	public void onPageLoadFail() {
		Toaster.newFailedMessage(this, R.string.message_technical_eror).show();
		// Finishing right after the toast leaves no empty screen behind.
		finish();
	}

	/**
	 * Called once the page's views are in the content view, before the page loaded event is
	 * fired; subclasses complete the screen here.
	 */
	protected void onBuildView(XMLNode node) {
	}

	public void setPageTitle(String title) {
		setTitle(title);
		// sideBar is set in onCreate before loadPage runs, so this can be called while the page is
		// being built.
		sideBar.setBarTitle(title);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		sideBar.onPostCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume events fire after super, and pause and stop events before super, so listeners
		// only ever see an activity that is fully resumed.
		pageEventRegister.fireOnResumeEvents();
	}

	@Override
	protected void onPause() {
		pageEventRegister.fireOnPauseEvents();
		super.onPause();
	}

	@Override
	protected void onStop() {
		pageEventRegister.fire(new OnStopEvent());
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(syncFinishedReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The default back is used for a sticky page, for a screen that is not the task root (the
		// screen below it shows again), or when no previous page exists. Otherwise the activity is
		// alone in its task: it asks for the previous page and closes.
		if (sticky || !isTaskRoot() || getATouchApplication().previousPageDoesntExist()) {
			// The screen below is shown again; this page leaves the history if it was recorded
			// (login pages never are).
			if (pageId != null && pageId.equals(getATouchApplication().getCurrentPageId())) {
				getATouchApplication().popPreviousPageId();
			}
			super.onBackPressed();
		} else {
			Intent previousPage = new Intent(this, AndroidNavigationBroadcastReceiver.class);
			// The intent is explicit, addressed to AndroidNavigationBroadcastReceiver, so only
			// that receiver gets the action.
			previousPage.setAction(NavigationIntentFactory.GO_TO_PREVIOUS_PAGE);
			sendBroadcast(previousPage);
			finish();
			// Called right after finish so the closing uses the slide-right animation instead of
			// the default one.
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Before the page is loaded there is no node to build the contextual menu from, so only
		// the views' own entries are added.
		if (pageNode != null) {
			PluginFactory.loadSingleImplementationOf(ContextualMenuInflater.class).inflate(this, menu, pageNode);
		}
		pageEventRegister.fireOnCreateOptionsMenuEvents(this, menu);
		// A new decorator for each created menu, so the items it tracks always belong to this
		// menu.
		optionsMenuDecorator = new OptionsMenuDecorator(menu);
		return true;
	}

	/**
	 * The page's views fill the menu entries they offer (e.g. sorting of a data list) each time
	 * the menu is prepared; the entries of the previous preparation are removed first.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Without clearing first, a view that adds "sort" on every preparation would show two
		// "sort" entries after the second preparation.
		optionsMenuDecorator.clearAllItems();
		pageEventRegister.fireOnOptionalMenuButtonClickedEvents(optionsMenuDecorator);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The side bar is asked first; when it handles the item, nothing else sees it.
		if (sideBar.onMenuItemSelected(item)) {
			return true;
		}
		// Items the views added or inflated go back to the views as an event; every other item is
		// matched by id.
		if (optionsMenuDecorator != null && optionsMenuDecorator.owns(item)) {
			pageEventRegister.fire(new OnMenuItemSelectedEvent(item));
		} else if (item.getItemId() == R.id.menu_share) {
			// With pageId "news", the smart action is "share/news".
			sendBroadcast(NavigationIntentFactory.newSmartActionIntent("share/" + pageId, this));
		} else if (item.getItemId() == R.id.menu_tutorial) {
			TutorialUtils.openTutorial(this, pageNode);
		} else if (item.getItemId() == android.R.id.home) {
			// Home goes through the navigation broadcast, and this screen closes.
			sendBroadcast(NavigationIntentFactory.buildGoToHomePageIntent(this));
			finish();
		} else {
			return super.onOptionsItemSelected(item);
		}
		// Every branch that handled the item reports it as consumed.
		return true;
	}

	/**
	 * Options menu as seen by the page's views: the entries they add or inflate are kept apart
	 * from the page's action menu, so only theirs are cleared and only their selection is sent
	 * back to them.
	 */
	private class OptionsMenuDecorator implements IOptionsMenuViewDecorator {

		/**
		 * Group of the entries added one by one; inflated entries keep the group of their menu
		 * resource.
		 */
		private static final int PAGE_VIEWS_GROUP = 1;

		private final Menu menu;
		/**
		 * Only entries from the views are tracked, so owns and clearAllItems never touch the
		 * page's action menu.
		 */
		private final List<MenuItem> addedItems = new ArrayList<MenuItem>();
		private final List<MenuItem> inflatedItems = new ArrayList<MenuItem>();

		OptionsMenuDecorator(Menu menu) {
			this.menu = menu;
		}

		@Override
		public void inflate(int menuResId) {
			// The items present before inflating are kept in a set. With share and tutorial in the
			// menu, inflating two sort entries leaves four items, and only the two missing from
			// the set are recorded as inflated.
			Set<MenuItem> itemsBefore = new HashSet<MenuItem>();
			for (int i = 0; i < menu.size(); i++) {
				itemsBefore.add(menu.getItem(i));
			}
			getMenuInflater().inflate(menuResId, menu);
			for (int i = 0; i < menu.size(); i++) {
				if (!itemsBefore.contains(menu.getItem(i))) {
					inflatedItems.add(menu.getItem(i));
				}
			}
		}

		@Override
		public void addMenuItem(int itemID, String itemTitle) {
			// Putting every added entry in PAGE_VIEWS_GROUP lets clearAllItems remove all of them
			// with one removeGroup call.
			addedItems.add(menu.add(PAGE_VIEWS_GROUP, itemID, Menu.NONE, itemTitle));
		}

		@Override
		public void clearAllItems() {
			// Inflated entries keep the group from their resource, so they are removed one by one
			// by id.
			menu.removeGroup(PAGE_VIEWS_GROUP);
			for (MenuItem item : inflatedItems) {
				menu.removeItem(item.getItemId());
			}
			addedItems.clear();
			inflatedItems.clear();
		}

		boolean owns(MenuItem item) {
			return addedItems.contains(item) || inflatedItems.contains(item);
		}
	}

	/**
	 * The activity's page container as the parent of the page view.
	 */
	private static class PageContainer implements IViewGroup<View> {

		/**
		 * Only add acts; the composition, behaviour, registration and nesting calls do nothing for
		 * this container.
		 */
		private final ViewGroup container;

		PageContainer(ViewGroup container) {
			this.container = container;
		}

		@Override
		public void add(View view) {
			container.addView(view);
		}

		@Override
		public void onCompositionComplete() {
		}

		@Override
		public void apply(IViewBehavior<View> prototype, XMLNode node) {
		}

		@Override
		public void register(IEventListenerRegister register) {
		}

		@Override
		public void addTo(IViewGroup<View> viewGroup) {
		}
	}
}
