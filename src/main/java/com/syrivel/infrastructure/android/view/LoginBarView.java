/*
 * Shows whether a user is signed in, with a profile icon, a user name and one sign in/out button
 * whose text and click handler are swapped on each refresh. After register() subscribes it to the
 * event bus, every resume event re-reads the state from a fresh LoginProvider. Signing in goes
 * through provider.login, and a successful result posts performLogin to the UI thread, which
 * redraws and fires OnLoginEvent. Signing out first starts a logout sync service and waits for a
 * NotificationCenter callback that matches syncIntent; a finished sync logs out, and a failed one
 * offers a forced logout.
 */
package com.syrivel.infrastructure.android.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.event.OnLoginEvent;
import com.syrivel.infrastructure.android.event.OnLogoutEvent;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;
import com.syrivel.infrastructure.android.io.BitmapCache;
import com.syrivel.infrastructure.android.service.action.IUserDataSyncListener;
import com.syrivel.infrastructure.android.service.action.NotificationCenter;
import com.syrivel.infrastructure.plist.XMLNode;
import com.squareup.otto.Subscribe;

/**
 * <p>
 * Bar showing the logged user and a sign in / sign out button.
 * </p>
 * 
 */
public class LoginBarView extends LinearLayout implements IView<View>, IUserDataSyncListener {

    /**
     * Set by register(); performLogin and performLogout fire their events through it, so
     * register() must be called before either runs.
     */
    private IEventListenerRegister listenerRegister;
    private ImageView profileImage;
    /**
     * Intent of the latest sync this bar started; sync callbacks count as this bar's only when
     * they match its action and timestamp extra.
     */
    private Intent syncIntent;
    /**
     * Spinner shown while the logout sync runs; it is closed by performLogout or by any error
     * callback.
     */
    private ProgressDialog dialog;

    public LoginBarView(final Context context, final XMLNode xmlNode) {
        super(context);

        final LayoutInflater itemInflater = LayoutInflater.from(context);
        // Inflating with this bar as root attaches the layout's views as its children, so
        // findViewById on the bar finds profile_on_off, user and sign_button.
        itemInflater.inflate(R.layout.widget_login, this);
        profileImage = (ImageView) findViewById(R.id.profile_on_off);
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    @Override
    public void addTo(IViewGroup<View> parentView) {
        parentView.add(this);
    }

    @Override
    public void apply(IViewBehavior<View> strategy, XMLNode node) {
        strategy.apply(this, node);
    }

    @Override
    public void register(IEventListenerRegister eventListenerRegister) {
        // Registering this object lets the bus deliver OnResumeEvent to the @Subscribe method
        // below.
        this.listenerRegister = eventListenerRegister;
        eventListenerRegister.register(this);
    }

    @Subscribe
    public void onResume(OnResumeEvent event) {
        refreshDisplayForCurrentUserLogged();
    }

    /**
     * Chooses the branch from isLogged(): guest text with a sign-in handler, or the stored user
     * name with a sign-out handler; both branches reuse sign_button and replace its listener.
     */
    private void refreshDisplayForCurrentUserLogged() {
        Context context = getContext();
        LoginProvider provider = LoginService.createProvider(context);
        boolean userLogged = provider.isLogged();
        if (!userLogged) {
            displaySignedOutLogo(context);
            displaySignInButton();
        } else {
            displaySignedInLogo(context);
            displaySignOutButton();
        }
    }

    private void displaySignedOutLogo(Context context) {
        // The bitmap cache is read from the application object, so this cast requires the
        // application context to be an ATouchApplication.
        BitmapCache bitmapCache = ((ATouchApplication) context.getApplicationContext()).bitmapCache;
        profileImage.setImageBitmap(bitmapCache.loadBitmap(context, R.string.icone_profile_45x45_on));
    }

    private void displaySignedInLogo(Context context) {
        BitmapCache bitmapCache = ((ATouchApplication) context.getApplicationContext()).bitmapCache;
        profileImage.setImageBitmap(bitmapCache.loadBitmap(context, R.string.icone_profile_45x45_off));
    }

    private void displaySignOutButton() {
        Context context = getContext();
        String loggedUserName = LoginService.getLoggedUserName(context);
        TextView usernameView = (TextView) findViewById(R.id.user);
        usernameView.setText(loggedUserName);
        TextView signOut = (TextView) findViewById(R.id.sign_button);
        signOut.setText(R.string.sign_out);

        // A click does not log out at once; the outcome is decided later in
        // onSynchronizationFinished or onSyncronizationError.
        signOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                syncIntent = SynchronizerIntentFactory.buildLogout(v.getContext());
                // Before performing disconnection, the user datas need to be sync
                NotificationCenter.getInstance().registerForSynchronization(LoginBarView.this);
                dialog.setMessage(v.getContext().getString(R.string.logout_progress_message));
                dialog.show();
                // syncMatchesIntent later compares incoming callbacks with this intent's action
                // and its TIMESTAMP extra.
                v.getContext().startService(syncIntent);
            }
        });
    }

    private void displaySignInButton() {
        TextView usernameView = (TextView) findViewById(R.id.user);
        usernameView.setText(R.string.guest);

        TextView signIn = (TextView) findViewById(R.id.sign_button);
        signIn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                Context context = v.getContext();
                LoginProvider provider = LoginService.createProvider(context);
                // Login state is checked again at click time; if a user is already signed in, the
                // click does nothing.
                boolean userLogged = provider.isLogged();
                if (!userLogged) {
                    LoginListener listener = new LoginListener() {
                        @Override
                        public void onSuccess() {
                            // post runs performLogin on the view's UI thread, where the bar's
                            // views can be updated.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    performLogin();
                                }
                            });
                        }

                        // A failed login leaves the bar as it was.
                        @Override
                        public void onError() {
                        }
                    };
                    provider.login(listener);
                }
            }
        });
        signIn.setText(R.string.sign_in);
    }

    /**
     * Redraws for the signed-in state before other listeners hear of the login.
     */
    private void performLogin() {
        refreshDisplayForCurrentUserLogged();
        listenerRegister.fire(new OnLoginEvent());
    }

    /**
     * The timestamp extra defaults to 0 when absent. For example, a logout callback whose
     * timestamp differs from the one in syncIntent returns false and is ignored.
     */
    private boolean syncMatchesIntent(String action, long timestamp) {
        return syncIntent.getLongExtra("com.syrivel.extra.TIMESTAMP", 0L) == timestamp
                && syncIntent.getAction().equals(action);
    }

    @Override
    public void onSyncronizationError(String action, long timestamp) {
        // Only a matching callback unregisters this bar; the progress dialog is dismissed for
        // every error callback, matching or not.
        if (syncMatchesIntent(action, timestamp)) {
            NotificationCenter.getInstance().removeObserver(this);

            // Only a failed logout sync leads to the force-logout prompt; other matching actions
            // just stop observing.
            if (action.equals("com.syrivel.intent.action.ACTION_LOGOUT")) {
                // Posting to the main looper builds the alert on the UI thread, whatever thread
                // delivered the callback.
                new Handler(getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showLogoutErrorMessage();
                    }
                });
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onSynchronizationFinished(String action, long timestamp) {
        // Any matching finished sync ends in performLogout, and it is run on the main looper.
        if (syncMatchesIntent(action, timestamp)) {
            NotificationCenter.getInstance().removeObserver(this);

            new Handler(getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    performLogout();
                }
            });
        }
    }

    /**
     * OK starts the delete-sync service and logs out without waiting for it; Cancel closes the
     * alert and leaves the user signed in, with the progress dialog already dismissed.
     */
    private void showLogoutErrorMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getContext().getString(R.string.not_sync_force_logout));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // syncIntent now holds the delete-sync intent; this bar stopped observing before
                // the alert was shown, so the logout proceeds right away.
                syncIntent = SynchronizerIntentFactory.buildDeleteSync(getContext());
                getContext().startService(syncIntent);
                performLogout();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Order: close the dialog, log out through a fresh provider, redraw as guest, then fire
     * OnLogoutEvent, which requires register() to have been called.
     */
    private void performLogout() {
        dialog.dismiss();
        LoginProvider loginProvider = LoginService.createProvider(getContext());
        loginProvider.logout();
        displaySignedOutLogo(getContext());
        displaySignInButton();
        listenerRegister.fire(new OnLogoutEvent());
    }


}
