/*
 * Decides whether the market offers a newer build than the installed one and, if so, shows a
 * dialog that offers to open the market or to cancel. existsNewMarketVersion must run before
 * displayMarketUpdateAvailableDialog, because the dialog appears only when the flag set by that
 * check is true. The check is skipped with no network, in dev mode, or once the user has opted out
 * of update messages. Dismissing the dialog with its checkbox ticked stores that opt-out in
 * preferences. isUpdateCancelled reports whether the cancel button was pressed.
 */
package com.syrivel.infrastructure.android.scheduler.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

public class CheckApplicationVersionOnMarket
{
    private ShowState showState;
    private DeviceState deviceState;
    /**
     * Result of the last existsNewMarketVersion call. displayMarketUpdateAvailableDialog reads it,
     * so the dialog stays hidden until a check has found a newer version.
     */
    private boolean checkMarketVersionAvailabble = false;
    private boolean updateCancelled = false;
    
    public interface MarketVersionUpdaterListener {
        void onUpdateMarketVersion();
        void onCancelUpdateMarketVersion();
    }
    
    public CheckApplicationVersionOnMarket(DeviceState deviceState, ShowState showState)
    {
        this.deviceState = deviceState;
        this.showState = showState;
    }
    
    public boolean isUpdateCancelled()
    {
        return updateCancelled;
    }
    
    public boolean existsNewMarketVersion(Context context)
    {
        String marketVersionFileLocation = showState.getMarketVersionCodeURL();
        // Reset before each check, so a skipped or failed check never keeps a true value from an
        // earlier call.
        checkMarketVersionAvailabble = false;
        if(marketVersionShouldBeChecked())
        {
            try
            {
                HttpResponseWrapper data = HttpUtils.getData(marketVersionFileLocation);
                // Only a successful, non-empty response is parsed, and its body must be a bare
                // integer version code.
                if(data.isSuccessful() && !data.isContentEmpty())
                {
                    // For example, a body of "42" with an installed code of 40 gives true, while
                    // "40" gives false. A non-numeric body throws NumberFormatException, which the
                    // catch below handles, leaving the result false.
                    int versionCodeOnMarket = Integer.parseInt(data.getResponseContent());
                    // ShowState yields 0 when it could not read the package info, so in that case
                    // any positive market code counts as newer.
                    int versionCode = showState.getVersionCode();
                    if(versionCodeOnMarket > versionCode)
                        checkMarketVersionAvailabble = true;
                }
            }
            catch(Exception e)
            {
                // Any network or parse failure is only logged, and the method answers false.
                Logger.getLogger().e(CheckApplicationVersionOnMarket.class, "ERROR : Cannot check if updates are available.", e);
            }
        }
        return checkMarketVersionAvailabble;
    }
    
    /**
     * Conditions to check if market version should be checked
     * - network is available
     * - not in devMode
     * - updateMessage is displayable
     * @return true if all conditions are true 
     */
    private boolean marketVersionShouldBeChecked()
    {
        // All three values are snapshots taken when DeviceState and ShowState were built, so later
        // changes are not seen here.
        return deviceState.isNetworkAvailable() && !showState.isDevModeActive() &&
                        showState.isDisplayVisualUpdateRequestActive();
    }
    
    public void displayMarketUpdateAvailableDialog(final Context context, final MarketVersionUpdaterListener listener)
    {
        if(checkMarketVersionAvailabble)
        {
            final Dialog dialog = buildDialog(context);
            Button goOnMarketButton = (Button) dialog.findViewById(R.id.goOnMarketButton);
            goOnMarketButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Context context = v.getContext();
                    Intent goOnMarketIntent = new Intent(Intent.ACTION_VIEW);
                    goOnMarketIntent.setData(Uri.parse(context.getString(R.string.market_url)));
                    // Dismissing first runs the onDismiss handler, so the opt-out checkbox is
                    // saved before the listener reacts and the market opens.
                    dialog.dismiss();
                    listener.onUpdateMarketVersion();
                    context.startActivity(goOnMarketIntent);
                }
            });
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // updateCancelled is set only here and is never reset by this object. It is
                    // set before the listener restarts the start, which reads it on another thread.
                    updateCancelled = true;
                    listener.onCancelUpdateMarketVersion();
                    // Here the dismissal, and with it the saving of the opt-out, happens after the
                    // listener has already run.
                    dialog.dismiss();
                }
            });
            dialog.show();        
        }
    }
    
    private Dialog buildDialog(Context context)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.update_available_on_market_dialog_box);
        dialog.setTitle("Your application is outdated");
        // The back key cannot close the dialog, so the user leaves it through one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                Dialog dialog = (Dialog) dialogInterface;
                CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.dontShowCheckBox);
                // The stored opt-out is read by ShowState only when a ShowState is constructed, so
                // it affects later checks and not the current ShowState.
                if(checkbox.isChecked())
                    SherpaPreferences.open(dialog.getContext()).storeUpdateMessageNotDisplayable();
            }
        });
        return dialog;
    }
}
