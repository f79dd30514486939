/*
 * A toolbar for a single entity, whose type and id come from injected intent extras. It holds
 * three image buttons: note, shortlist and visited. The constructor inflates the layout and
 * creates a login provider. onInjectionDone must run next, because it resolves the data type,
 * builds the IFavoriteToolbarStrategy and attaches the click listeners. onResume, delivered
 * through the listener registered in register, refreshes the shortlist and note icons from stored
 * data. Each toggle button's Boolean tag holds its current on/off state. Every action first
 * requires a logged-in user.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.event.OnResumeEventListener;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasReceiver;
import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraString;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;
import com.syrivel.infrastructure.android.io.BitmapCache;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.infrastructure.android.view.data.DataType;
import com.syrivel.infrastructure.plist.XMLNode;

public class FavoriteToolBarView implements IView<View>, IntentExtrasReceiver, OnResumeEventListener {

    /**
     * Set by intent extra injection before onInjectionDone. If it is missing or equals UNKNOWN,
     * onInjectionDone replaces it with entityType.
     */
    @InjectIntentExtraString("DATA_TYPE_KEY")
    private String dataType;

    /**
     * The entity id as a string. The strategy parses it to an int on each storage call.
     */
    @InjectIntentExtraString("targetParameterValue")
    private String entityId;

    /**
     * Read from the XML node's entityType attribute, and used only as the fallback data type.
     */
    private String entityType;
    private LinearLayout view;
    /**
     * Stays null until onInjectionDone. The click handlers and onResume dereference it, so they
     * rely on injection having completed.
     */
    private IFavoriteToolbarStrategy strategy;
    private LoginProvider loginProvider;

    /**
     * Toggles the visited state. This only has an effect on exhibitors, since other strategies
     * ignore the set calls.
     */
    private View.OnClickListener visitedButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            ImageView button = (ImageView) v;
            Context context = v.getContext();

            // The tag must already hold a Boolean, set by setAsVisitedButton or
            // setAsNotVisitedButton when the button was made visible, because the else-if unboxes
            // it.
            Boolean visited = (Boolean) v.getTag();

            if (!loginProvider.isLogged()) {
                login(new LoginListener() {
                    @Override
                    public void onSuccess() {
                        // After a successful login, the click is posted back to the view's queue
                        // and replayed through onClick(v), which re-runs the login check. onError
                        // does nothing, so a failed login leaves the button and the stored state
                        // unchanged.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                onClick(v);
                            }
                        });

                    }

                    @Override
                    public void onError() {

                    }
                });

            } else if (visited) {
                // The tag and icon change before the strategy call, so the button shows the new
                // state immediately.
                setAsNotVisitedButton(button, context);
                strategy.setAsUnvisited(context, entityId);
            } else {
                setAsVisitedButton(button, context);
                strategy.setAsVisited(context, entityId);
                // A confirmation toast appears only when marking as visited, not when unmarking.
                displayEntityHasBeenSuccessfullyVisitedMessage(context);
            }
        }
    };

    /**
     * Opens note editing by broadcasting an intent built from entityId and dataType. It keeps no
     * toggle state; the note icon refreshes on the next onResume.
     */
    private View.OnClickListener annotateButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Context context = v.getContext();

            if (loginProvider.isLogged()) {
                Intent intent = NoteIntentFactory.buildAnnotateEntityIntent(context, entityId, dataType);
                context.sendBroadcast(intent);
            } else {
                login(new LoginListener() {
                    @Override
                    public void onSuccess() {
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                onClick(v);
                            }
                        });
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    };

    private View.OnClickListener shortListButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            ImageView button = (ImageView) v;
            Context context = v.getContext();

            // displayShortListButton sets this tag during onResume, and the click handlers keep it
            // in step after each toggle.
            Boolean shortListed = (Boolean) v.getTag();

            if (!loginProvider.isLogged()) {
                login(new LoginListener() {
                    @Override
                    public void onSuccess() {
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                onClick(v);
                            }
                        });
                    }

                    @Override
                    public void onError() {

                    }
                });

            } else if (shortListed) {
                // Unshortlisting also hides the visited button, and shortlisting shows it when the
                // strategy allows visits. Visit tracking is therefore offered only for shortlisted
                // entities.
                unShortListEntity(button, context);
            } else {
                shortListEntity(button, context);
                displayEntityHasBeenSuccessfullyShortlistedMessage(context);
            }
        }
    };


    public FavoriteToolBarView(Context context, XMLNode node) {
        entityType = node.getAttribute("entityType");

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent; addTo attaches it to the page later.
        view = (LinearLayout) inflater.inflate(R.layout.widget_add_to_favorite, null);

        loginProvider = LoginService.createProvider(context);
    }

    @Override
    public void onInjectionDone() {
        // Example: if the DATA_TYPE_KEY extra is absent and entityType is "exhibitor", dataType
        // becomes "exhibitor". The factory then returns a VisitableFavoriteStrategy if that string
        // converts to DataType.EXHIBITOR.
        if (dataType == null || dataType.equalsIgnoreCase(DataType.UNKNOWN.name())) {
            dataType = entityType;
        }
        strategy = FavoriteToolbarStrategyFactory.build(dataType);
        ImageButton noteButton = (ImageButton) view.findViewById(R.id.note_button);
        noteButton.setOnClickListener(annotateButtonOnClickListener);

        ImageButton shortListButton = (ImageButton) view.findViewById(R.id.add_to_favorite_button);
        shortListButton.setOnClickListener(shortListButtonOnClickListener);

        // The visited listener is attached even for types that can't be visited. Those strategies'
        // set calls are no-ops.
        ImageButton visitedButton = getVisitedButton();
        visitedButton.setOnClickListener(visitedButtonOnClickListener);
    }

    private void login(LoginListener loginListener) {
        loginProvider.login(loginListener);
    }

    /**
     * Changes only the button's tag and icon. The caller is responsible for updating storage
     * through the strategy.
     */
    private void setAsNotVisitedButton(ImageView button, Context context) {
        button.setTag(false);
        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        button.setImageResource(R.drawable.flag_one_off_white_m);
    }

    private void setAsVisitedButton(ImageView button, Context context) {
        button.setTag(true);
        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        button.setImageResource(R.drawable.flag_one_m);
    }

    /**
     * The order here is: clear the tag, delete the stored shortlist entry, load the off icon from
     * the application bitmap cache, then hide the visited button.
     */
    private void unShortListEntity(ImageView button, Context context) {
        button.setTag(false);
        strategy.unShortList(context, entityId);

        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        BitmapCache bitmapCache = application.bitmapCache;

        button.setImageBitmap(bitmapCache.loadBitmap(context, R.string.icone_shortlist_45x45_off));
        hideVisitedButton();
    }

    /**
     * Mirrors unShortListEntity. strategy.shortList skips the insert if the entity is already
     * stored.
     */
    private void shortListEntity(ImageView button, Context context) {
        button.setTag(true);
        strategy.shortList(context, entityId);

        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        BitmapCache bitmapCache = application.bitmapCache;

        button.setImageBitmap(bitmapCache.loadBitmap(context, R.string.icone_shortlist_45x45_on));
        setVisitedButtonVisible();
    }

    /**
     * The entity name from the strategy fills the placeholder in alert_bar_text, and the result is
     * shown in a Toaster with the favorite icon.
     */
    private void displayEntityHasBeenSuccessfullyShortlistedMessage(Context context) {
        String name = strategy.getShortlistedEntityName(context, entityId);
        String message = context.getString(R.string.alert_bar_text, name);
        Toaster toaster = new Toaster(context);
        toaster.setMessage(message);
        toaster.setImage(context, R.string.icon_rich_toast_favorite);
        toaster.show();
    }

    /**
     * This reuses getShortlistedEntityName to fetch the entity's display name for the visited
     * message.
     */
    private void displayEntityHasBeenSuccessfullyVisitedMessage(Context context) {
        String name = strategy.getShortlistedEntityName(context, entityId);
        String message = context.getString(R.string.alert_bar_exhibitor_set_visited, name);
        Toaster toaster = new Toaster(context);
        toaster.setMessage(message);
        toaster.setImage(context, R.string.icon_rich_toast_visited);
        toaster.show();
    }

    @Override
    public void addTo(IViewGroup<View> parentView) {
        parentView.add(view);
    }

    @Override
    public void apply(IViewBehavior<View> strategy, XMLNode node) {
        strategy.apply(view, node);
    }

    /**
     * Registering lets the event register deliver onResume, which keeps the icons in sync with
     * data changed elsewhere, such as a note saved from the broadcast screen.
     */
    @Override
    public void register(IEventListenerRegister register) {
        register.registerListener(this);
    }

    /**
     * The shortlist refresh runs first, and it also sets the visited button's visibility and icon.
     * The note icon follows.
     */
    @Override
    public void onResume() {
        displayShortListButton(strategy);
        displayNoteButton(strategy);
    }

    /**
     * Chooses the on or off note icon and its tag according to whether a note is stored for the
     * entity.
     */
    private ImageButton displayNoteButton(IFavoriteToolbarStrategy strategy) {
        Context context = view.getContext();
        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        BitmapCache bitmapCache = application.bitmapCache;
        ImageButton noteButton = (ImageButton) view.findViewById(R.id.note_button);
        if (strategy.isAnnotated(context, entityId)) {
            noteButton.setImageBitmap(bitmapCache.loadBitmap(context, R.string.icone_note_45x45_on));
            noteButton.setTag(true);
        } else {
            noteButton.setImageBitmap(bitmapCache.loadBitmap(context, R.string.icone_note_45x45_off));
            noteButton.setTag(false);
        }
        return noteButton;
    }

    private ImageButton getVisitedButton() {
        return (ImageButton) view.findViewById(R.id.set_as_visited_button);
    }

    /**
     * This does nothing when the strategy can't be visited. When it can, the button's icon and tag
     * are rebuilt from stored visit data rather than from the previous tag.
     */
    private void setVisitedButtonVisible() {
        if (strategy.canBeVisited()) {
            ImageButton visitedButton = getVisitedButton();
            visitedButton.setVisibility(View.VISIBLE);

            if (strategy.isVisited(view.getContext(), entityId)) {
                setAsVisitedButton(visitedButton, view.getContext());
            } else {
                setAsNotVisitedButton(visitedButton, view.getContext());
            }
        }
    }

    /**
     * INVISIBLE keeps the button's layout space, so the other buttons don't shift when it is
     * hidden.
     */
    private void hideVisitedButton() {
        ImageButton visitedButton = getVisitedButton();
        visitedButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Shortlisted entities get the on icon, a true tag and the visited button. Otherwise the
     * button gets the off icon and a false tag, and the visited button is hidden.
     */
    private void displayShortListButton(IFavoriteToolbarStrategy strategy) {
        Context context = view.getContext();
        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        BitmapCache bitmapCache = application.bitmapCache;
        ImageButton shortListButton = (ImageButton) view.findViewById(R.id.add_to_favorite_button);

        if (strategy.isShortlisted(context, entityId)) {
            shortListButton.setImageBitmap(bitmapCache.loadBitmap(context, R.string.icone_shortlist_45x45_on));
            shortListButton.setTag(true);
            setVisitedButtonVisible();
        } else {
            shortListButton.setImageBitmap(bitmapCache.loadBitmap(context, R.string.icone_shortlist_45x45_off));
            shortListButton.setTag(false);
            hideVisitedButton();
        }
    }
}
