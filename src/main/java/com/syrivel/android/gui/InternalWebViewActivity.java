/*
 * Shows a web page inside the app, but only once the user is known to be logged in. onCreate first
 * checks the login state. When a login is needed it runs asynchronously: only its success callback
 * builds the screen, and a failure closes the activity. Building the screen reads a URL from the
 * launching intent and combines it with the logged user's login and password into the address that
 * is actually loaded. A cancellable spinner shows until the page finishes. Load errors and invalid
 * URLs close the activity with a toast, and links in the app's own scheme are broadcast instead of
 * being loaded.
 */
package com.syrivel.android.gui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.broadcastreceiver.UrlReceiver;
import com.syrivel.infrastructure.android.dataprovider.ActivContactProvider;
import com.syrivel.infrastructure.android.service.data.EventStatType;

public class InternalWebViewActivity extends AbstractActivity implements DialogInterface.OnCancelListener {

    /**
     * Spinner shown while the page loads. It is set back to null after a successful dismiss, so
     * later dismiss calls do nothing.
     */
    private ProgressDialog dialog;
    /**
     * Stays null until initViews has run with a valid URL, which is why onKeyDown checks it before
     * use.
     */
    private WebView webView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not set up here. verifyUserState calls initViews either directly or from the
        // login callback, so nothing from the layout exists until then.
        verifyUserState();
    }
    
    private void initViews() {
        final String activContactURL = getIntent()
                .getStringExtra("targetParameterValue");
        
        setContentView(R.layout.activ_contact);
        
        loadActionBar();

        // A URL rejected by URLUtil.isValidUrl never reaches the WebView; the activity closes with
        // a toast instead.
        if (URLUtil.isValidUrl(activContactURL)) {
            loadActivContactURL(activContactURL);
        } else {
            closeActivityAndDisplayMessage(R.string.not_available_for_this_show);
        }
    }

    private void loadActionBar(){
        getActionBar().setTitle(R.string.activ_contact_title);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setIcon(R.drawable.home_ta);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The action bar home/up button simply closes this screen; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            handled = true;
        }
        else handled = super.onOptionsItemSelected(item);
        return handled;
    }
    
    private void loadActivContactURL(final String activContactURL) {
        webView = (WebView) findViewById(R.id.activ_contact_webview);

        final String login = LoginService.getLoggedUserLogin(this);
        final String pwd = LoginService.getLoggedUserPassword(this);
        
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebViewClient webViewClient = buildWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        
        // The address loaded is built from the intent URL plus the credentials, while sendStats
        // reports only the intent value itself.
        final String contactURL = ActivContactProvider
                .composeActivContactURL(activContactURL, login, pwd);
        
        // Shown before loadUrl so that onPageFinished, which fires after the load starts, has a
        // dialog to dismiss.
        displayDialog();
        
        webView.loadUrl(contactURL);
        // The statistic is sent as soon as the load starts, whether or not the page later loads
        // successfully.
        sendStats();
    }

    private void displayDialog() {
        dialog = new ProgressDialog(this);
        // Cancelling the spinner, for example with the back key, goes to onCancel, which dismisses
        // it and closes the activity.
        dialog.setOnCancelListener(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getString(R.string.splashscreen_loading));
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Can be called any number of times, because the field is cleared after a dismiss. If dismiss
     * throws, the throwable is logged as a warning and swallowed, and the dialog field stays set.
     */
    private void dismissDialogIfPossible() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable thr) {
            Logger.getLogger().w(InternalWebViewActivity.class,
                    "Dialog was not attached to the window", thr);
        }
    }
    
    private WebViewClient buildWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself. Returning true means a
                // scheme link was handled here and nothing is loaded.
                boolean handled = false;
                if (url.startsWith(view.getContext().getString(R.string.scheme_name))) {
                    // Links using the app's own scheme are broadcast to the UrlReceiver instead of loaded.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), view.getContext(), UrlReceiver.class);
                    view.getContext().sendBroadcast(intent);
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including pages reached by following links, so
                // repeated calls rely on the null check in dismissDialogIfPossible.
                dismissDialogIfPossible();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                // Timeouts, connection failures and unresolved hosts are logged and reported as
                // missing connectivity. Any other error code closes the screen with a generic
                // technical message and no log entry.
                switch (errorCode) {
                    case ERROR_TIMEOUT:
                    case ERROR_CONNECT:
                    case ERROR_HOST_LOOKUP: {
                        Logger.getLogger().w(
                                InternalWebViewActivity.class,
                                "Unable to load page " + failingUrl + "(error code: " + errorCode
                                        + "):" + description);
                        closeActivityAndDisplayMessage(R.string.no_internet_connection_try_again);
                        break;
                    }
                    default: {
                        closeActivityAndDisplayMessage(R.string.message_technical_eror);
                        break;
                    }
                }
            }
        };
        return webViewClient;
    }
    
    private void verifyUserState() {
        LoginProvider provider = LoginService
                .createProvider(this);
        
        // When not logged in, provider.login runs with a listener whose callbacks are posted
        // through runOnUiThread. View setup and finish therefore run on the UI thread, whatever
        // thread the provider calls back on.
        if(!provider.isLogged()) {
            LoginListener listener = new LoginListener() {
                
                @Override
                public void onSuccess() {
                    InternalWebViewActivity.this.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            initViews();
                        }
                    });
                }
                
                @Override
                public void onError() {
                    InternalWebViewActivity.this.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            };
            
            provider.login(listener);
        } else {
            initViews();
        }
    }

    /**
     * Shows a long toast, then finishes. Used both for a bad intent URL and for page load errors.
     */
    private void closeActivityAndDisplayMessage(final int messageRefId) {
        Toast.makeText(InternalWebViewActivity.this, getString(messageRefId), Toast.LENGTH_LONG)
                .show();
        finish();
    }
    
    private void sendStats() {
        // The application object must be an ATouchApplication; otherwise the cast throws
        // ClassCastException.
        final ATouchApplication app = (ATouchApplication) getApplicationContext();
        StatisticsFacade.sendStat(this, EventStatType.OPEN_PAGE, app.getCurrentPageId(),
                "ActivContact", getIntent().getStringExtra("targetParameterValue"));
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        dismissDialogIfPossible();
        finish();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        // Back first walks back through the WebView history. Only when there is no earlier page,
        // or the WebView was never created, does the key fall through to the superclass handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
