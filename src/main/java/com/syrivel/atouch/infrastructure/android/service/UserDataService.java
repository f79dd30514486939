/*
 * Runs queued sync intents one at a time on the IntentService worker thread, turning each action
 * into a bit mask of steps. Full or partial syncs post locally serialized user data with the
 * logged user's credentials to a server, then run the SQL statements the server returns inside one
 * local transaction; a clear-data request runs two configured delete statements instead. Full
 * syncs are throttled by the last full sync time kept in preferences. Every handled intent ends
 * with a finished or error notification carrying the intent's timestamp extra, and completed runs
 * also broadcast SYNC_FINISHED.
 */
package com.syrivel.atouch.infrastructure.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.util.Log;

import com.syrivel.android.R;
import com.syrivel.android.core.db.SQLiteTransaction;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.utils.NetworkHelper;
import com.syrivel.android.infrastructure.content.DataToJsonSerializer;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.service.action.NotificationCenter;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service in charge of re-synchronizing user data (done intentions, favorites, notes, etc.) and
 * registration data (survey).
 */
public class UserDataService extends IntentService {
    /**
     * The action used when sending full synchronization requests.
     */
    public static final String ACTION_FULL_SYNC = "com.syrivel.intent.action.ACTION_FULL_SYNC";

    /**
     * The action used when sending partial synchronization requests.
     */
    public static final String ACTION_PARTIAL_SYNC = "com.syrivel.intent.action.ACTION_PARTIAL_SYNC";

    /**
     * The action used when the user logout.
     */
    public static final String ACTION_LOGOUT = "com.syrivel.intent.action.ACTION_LOGOUT";

    /**
     * The action used to clear user and registration data.
     */
    public static final String ACTION_CLEAR_DATA = "com.syrivel.intent.action.ACTION_CLEAR_DATA";

    /**
     * An action representing a finished synchronization.
     */
    public static final String SYNC_FINISHED = "com.syrivel.event.SYNC_FINISHED";

    /**
     * An extra for a broadcasted intent indicating the ID of the intent that got processed.
     */
    public static final String TIMESTAMP = "com.syrivel.extra.TIMESTAMP";

    /** Builds up a response indicating that no action was required */
    private static final int NO_ACTION = 0x0;

    /** Builds up a request that updates the user data */
    private static final int UPDATE_DB = 0x1;

    /** Builds up a request for partial user data synchronization */
    private static final int PARTIAL_SYNC = 0x2;

    /** Builds up a request for full user data synchronization */
    private static final int FULL_SYNC = 0x4;

    /**
     * Request flag that runs the local delete statements; the flags are distinct bits so they can
     * be OR-ed together and tested with includes.
     */
    private static final int DELETE = 0x8;

    /** Origin parameter in the HTTP request */
    private static final String PARAM_ORIGIN = "origin";

    /** Origin value in the HTTP request */
    private static final String ORIGIN_DROID = "device-droid";

    /** Data parameter in the HTTP request */
    private static final String PARAM_DATA = "data";

    /**
     * Value of the result field, compared ignoring case, that marks a server reply as usable.
     */
    private static final String RESPONSE_SUCCESS = "success";

    private static final String JSON_RESPONSE_RESULT = "result";

    /**
     * Field holding an array of arrays of SQL strings to replay locally.
     */
    private static final String JSON_RESPONSE_TRANSACTIONS = "transactions";

    /**
     * Opened lazily on the first handled intent and reused for later ones.
     */
    private SherpaPreferences prefs;

    /**
     * Endpoint chosen by sendRequestSync when the mask has FULL_SYNC; urlPartialSync is used
     * otherwise.
     */
    private String urlFullSync;

    private String urlPartialSync;

    /**
     * SQL run by deleteUserData, this statement first and then deleteUserPreferences, inside one
     * transaction template.
     */
    private String deleteUserData;

    private String deleteUserPreferences;

    public UserDataService() {
        super(UserDataService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initialize(this);
    }

    /**
     * Loads the URLs and delete SQL from string resources; onCreate calls it, so these fields are
     * set before any intent is handled.
     */
    protected void initialize(Context context) {
        this.urlFullSync = context.getString(R.string.full_sync_url);
        this.urlPartialSync = context.getString(R.string.partial_sync_url);
        this.deleteUserData = context.getString(R.string.sql_req_remove_user_data);
        this.deleteUserPreferences = context
                .getString(R.string.sql_req_remove_registration_demog_answer);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (prefs == null) {
            prefs = SherpaPreferences.open(this);
        }

        // A blocked state short-circuits every action, including clear-data, and sends no
        // notification.
        if (prefs.isSynchronizationBlocked()) {
            // Do not delete anything. Just, do nothing.
            return;
        }

        String intentAction = intent.getAction();

        int requestType = getRequestType(this, intentAction);

        // Unknown actions, or known ones whose login or network condition fails, are reported as a
        // sync error without touching any data.
        if (requestType == NO_ACTION) {
            NotificationCenter.getInstance().notifySyncError(this, intent.getAction(),
                    getTimestamp(intent));
            return;
        }

        try {
            // Synchronize only if last FULL sync is more than min sync timing.
            if (includes(requestType, FULL_SYNC)) {
                long lastFullSync = SherpaPreferences.getLastFullSynchronisationTime(this);
                long now = System.currentTimeMillis();

                int millisecSync = getResources().getInteger(
                        R.string.min_time_in_milisecond_between_two_sync);
                // Throttling clears the whole mask, so the UPDATE_DB bit is dropped too and
                // nothing is synced or written; the run still ends with the finished broadcast and
                // notification.
                if ((now - lastFullSync) < millisecSync) {
                    // Skip the full synchronisation
                    requestType = NO_ACTION;
                    Log.d(UserDataService.class.toString(),
                            "The app full sync too much. Current full sync is skipped.");
                }
            }

            // Ready to send synchronisation to distant server
            List<String> sqlToExecReceived = null;
            // Whenever UPDATE_DB survives to the update step, one of these bits is also set, so
            // the list passed to updateDatabase is never null there.
            if (includes(requestType, FULL_SYNC) || includes(requestType, PARTIAL_SYNC)) {
                sqlToExecReceived = synchronize(this, requestType);
            }

            // Update the timestamps in the preferences
            if (includes(requestType, FULL_SYNC)) {
                // Reached only if synchronize returned normally, since a failed request throws
                // into the catch below; the time is stored before the local SQL runs, so a later
                // transaction failure still counts as a completed full sync.
                long now = System.currentTimeMillis();
                SherpaPreferences.setLastFullSynchronisationTime(this, now);
            }

            // Execution des requètes de mise à jours en local.
            if (includes(requestType, UPDATE_DB)) {
                updateDatabase(this, sqlToExecReceived);
            }

            // Delete UserData stored in database
            if (includes(requestType, DELETE)) {
                deleteUserData(this);
            }

            // Update the agenda notifications
            if ((includes(requestType, FULL_SYNC) && includes(requestType, UPDATE_DB))
                    || includes(requestType, DELETE)) {
                // Reminders are refreshed after a full sync that wrote data or after a local
                // delete, not after partial syncs.
                AgendaService.updateAgendaReminder(this);
            }

            // Notify others components of synchronisation end
            sendBroadcast(new Intent(SYNC_FINISHED));

            NotificationCenter.getInstance().notifySyncFinished(this, intent.getAction(),
                    getTimestamp(intent));
        } catch (Throwable t) {
            // Any failure in the steps above, such as a non-success reply, malformed JSON or an IO
            // error, skips the remaining steps and the broadcast and is reported as a sync error.
            Logger.getLogger().w(getClass(), "Unable to process intent " + intent.getAction(), t);
            NotificationCenter.getInstance().notifySyncError(this, intent.getAction(),
                    getTimestamp(intent));
        }

    }

    private List<String> processResponse(String response) throws JSONException, ConnectException {
        Logger.getLogger().i(UserDataService.class, "process SyncData Response");
        List<String> sqlToExec = new ArrayList<String>();
        // Expects an object like {"result":"success","transactions":[["A","B"],["C"]]}, which
        // flattens to A, B, C in order; any other result value throws with the raw reply as the
        // message.
        JSONObject jsonObject = new JSONObject(response);
        String result = jsonObject.getString(JSON_RESPONSE_RESULT);
        if (result.equalsIgnoreCase(RESPONSE_SUCCESS)) {
            JSONArray queries = jsonObject.getJSONArray(JSON_RESPONSE_TRANSACTIONS);
            if (queries != null && queries.length() > 0) {
                for (int i = 0; i < queries.length(); i++) {
                    JSONArray query = queries.getJSONArray(i);
                    for (int j = 0; j < query.length(); j++) {
                        sqlToExec.add(query.getString(j));
                    }
                }
            }
        } else {
            throw new ConnectException(response);
        }


        return sqlToExec;
    }

    private void deleteUserData(Context context) {
        Logger.getLogger().i(UserDataService.class, "delete UserData");
        // Both delete statements are handed to one SQLiteTransaction template, user data first.
        SQLiteTransaction sqLiteTransaction = new SQLiteTransaction();
        sqLiteTransaction.execute(context, new SQLiteTransaction.SQLiteTransactionTemplate() {
            @Override
            public void exec(SQLiteDatabase db) throws Exception {
                db.execSQL(deleteUserData);
                db.execSQL(deleteUserPreferences);
            }
        });
    }

    private boolean includes(int type, int combinable) {
        // True only when every bit of combinable is set; with FULL_SYNC | UPDATE_DB = 0x5,
        // includes(0x5, 0x4) is true since 0x5 & 0x4 = 0x4, while includes(0x5, 0x2) gives 0 and
        // is false.
        return (type & combinable) == combinable;
    }

    private void updateDatabase(Context context, final List<String> sqlToExec) {
        Logger.getLogger().i(UserDataService.class, "UPDATE Database with UserData");
        SQLiteTransaction sqLiteTransaction = new SQLiteTransaction();

        // Statements run in the order the server listed them; the outcome is read afterwards
        // through isSuccessFul rather than from an exception.
        sqLiteTransaction.execute(context, new SQLiteTransaction.SQLiteTransactionTemplate() {
            @Override
            public void exec(SQLiteDatabase db) throws Exception {
                for (String sql : sqlToExec) {
                    db.execSQL(sql);
                }
            }
        });

        // On success the statistic records how many statements ran; a failure is only logged and
        // recorded, so onHandleIntent still reports the sync as finished.
        if (sqLiteTransaction.isSuccessFul()) {
            sendStat(context, EventStatType.SYNC_USER_DATA_SUCCESS,
                    Integer.toString(sqlToExec.size()));
            Logger.getLogger().i(UserDataService.class, "User data synchronization was successfull");
        } else {
            sendStat(context, EventStatType.SYNC_USER_DATA_FAILURE,
                    "SQL transaction execution failed");
            Logger.getLogger().e(UserDataService.class,
                    "User data synchronization wasn't successfull");
        }
    }

    private long getTimestamp(Intent intent) {
        // Intents without the extra report 0 as their timestamp.
        return intent.getLongExtra(TIMESTAMP, 0L);
    }

    private int getRequestType(Context context, String intentAction) {
        int requestType = NO_ACTION;

        // Boot, connectivity changes and explicit full-sync requests all map to FULL_SYNC |
        // UPDATE_DB (0x5), but only for a logged-in user with a network available.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intentAction)
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intentAction)
                || ACTION_FULL_SYNC.equals(intentAction)) {

            if (LoginService.isUserLogged(context) && NetworkHelper.isNetworkAvailable(context)) {
                requestType = FULL_SYNC | UPDATE_DB;

            }
        } else if (ACTION_PARTIAL_SYNC.equals(intentAction)) {
            if (LoginService.isUserLogged(context) && NetworkHelper.isNetworkAvailable(context)) {
                requestType = PARTIAL_SYNC | UPDATE_DB;
            }
        } else if (ACTION_LOGOUT.equals(intentAction)) {
            // Logout checks network availability only, not login state.
            if (NetworkHelper.isNetworkAvailable(context)) {
                // Logout sends a full synchronization before the local data is cleared.
                requestType = FULL_SYNC | UPDATE_DB;
            }
        } else if (ACTION_CLEAR_DATA.equals(intentAction)) {
            // Clear-data needs neither login nor network and does only the local delete.
            requestType = DELETE;
        }

        return requestType;
    }

    private String getContent(Context context, int requestType) {
        if (includes(requestType, FULL_SYNC)) {
            return DataToJsonSerializer.buildFullSync(context);
        } else if (includes(requestType, PARTIAL_SYNC)) {
            return DataToJsonSerializer.buildPartialSync(context);
        } else {
            // Not reached from synchronize, which is called only with FULL_SYNC or PARTIAL_SYNC
            // set.
            return "";
        }
    }

    private List<String> synchronize(Context context, int requestType) throws IOException,
            JSONException {
        final String content = getContent(context, requestType);

        // The attempt is counted before the request, so a failed request shows up as both an
        // attempt and a failure statistic.
        sendUserSynchronizationAttemptStat(context, requestType);

        HttpResponseWrapper response = sendRequestSync(requestType,
                LoginService.getLoggedUserLogin(context),
                LoginService.getLoggedUserPassword(context), content);

        // A non-successful HTTP reply is recorded as a failure statistic and rethrown as
        // ConnectException carrying the reply body.
        if (!response.isSuccessful()) {
            sendStat(context, EventStatType.SYNC_USER_DATA_FAILURE, response.content);

            Logger.getLogger().w(getClass(), "Response: " + response.content);

            throw new ConnectException(response.content);
        }

        return processResponse(response.content);
    }

    private HttpResponseWrapper sendRequestSync(int requestType, String confirmation, String zip,
            String content) throws IOException {
        final String encoded;
        // The login goes in the confirmationNumber parameter and the password in zipCode, each
        // URL-encoded, along with the fixed origin and the encoded JSON payload.
        encoded = HttpUtils.composeParams("confirmationNumber",
                URLEncoder.encode(confirmation), "zipCode",
                URLEncoder.encode(zip),

                PARAM_ORIGIN, ORIGIN_DROID,

                PARAM_DATA, URLEncoder.encode(content));

        // FULL_SYNC selects the full URL; any other mask, including a partial one, uses the
        // partial URL.
        final HttpResponseWrapper response = HttpUtils.postEncodedData(
                (includes(requestType, FULL_SYNC) ? urlFullSync : urlPartialSync), encoded, 30000);

        return response;
    }

    private void sendUserSynchronizationAttemptStat(Context context, int requestType) {
        // Any mask without FULL_SYNC is reported as partial.
        String type = ((includes(requestType, FULL_SYNC)) ? "full" : "partial");
        sendStat(context, EventStatType.SYNC_USER_DATA_ATTEMPT, type);
    }

    private void sendStat(Context context, EventStatType eventStatType, String param) {
        // All statistics from this service share the source UserDataSynchronizer, with param as
        // the name and an empty value.
        StatisticsFacade.sendStat(context, eventStatType, "UserDataSynchronizer",
                param);
    }

}
