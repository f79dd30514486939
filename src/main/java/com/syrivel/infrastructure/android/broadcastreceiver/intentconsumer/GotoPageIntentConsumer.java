/*
 * Routes page navigation broadcasts to the screen that shows the requested page. A previous-page
 * request pops the last page id from the application's navigation history and opens it as a plain
 * page. A go-to request reads PAGE_KEY and compares it, ignoring case, with page ids from string
 * resources, sending note, map, agenda, meeting request, callback request and search pages to
 * dedicated activities. Survey pages need a network connection, and everything else falls back to
 * redirectOnPage, which opens PageActivity and forwards navigation extras only for sticky
 * broadcasts.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.NetworkHelper;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.activity.SearchActivity;
import com.syrivel.infrastructure.android.activity.agenda.AddRequestAppointment;
import com.syrivel.infrastructure.android.activity.agenda.AddRequestCallback;
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;

public class GotoPageIntentConsumer extends AbstractIntentConsumer {

    @Override
    protected boolean canConsumeAction(String action, Intent intent) {
        return "com.syrivel.android.intent.GO_TO".equals(action) || "com.syrivel.android.intent.GO_TO_PREVIOUS_PAGE".equals(action);
    }

    @Override
    protected void doConsume(Context currentContext, Intent broadcastedIntent) {
        // The id is popped from shared application state, so each previous-page broadcast moves
        // one step further back through the history.
        if ("com.syrivel.android.intent.GO_TO_PREVIOUS_PAGE".equals(broadcastedIntent.getAction())) {
            String previousPageId = ((ATouchApplication) currentContext.getApplicationContext()).popPreviousPageId();
            redirectOnPage(currentContext, previousPageId, broadcastedIntent);
        } else {//Standard redirect

            String pageId = broadcastedIntent.getStringExtra("PAGE_KEY");
          // The checks run in order and the first match wins; because the map test below matches
          // by prefix, any page id starting with the root map id is routed there before the
          // agenda, request, search and survey tests are reached.
          if (currentContext.getString(R.string.app_driver_node_detail_page_id).equalsIgnoreCase(pageId)) {
                //Redirect to the note activity
                Intent goToEditNoteActivityIntent = NoteIntentFactory.buildGoToNoteActivityIntent(currentContext, broadcastedIntent);
                currentContext.startActivity(goToEditNoteActivityIntent);
            } else if (goingToMapModule(currentContext, pageId)) {
                redirectOnMapModule(currentContext, broadcastedIntent, pageId);
            } else if (currentContext.getString(R.string.agenda_page_id).equalsIgnoreCase(pageId)) {
                redirectOnPersonalAgendaModule(currentContext, broadcastedIntent, pageId);
            } else if (currentContext.getString(R.string.request_meeting_page_id).equalsIgnoreCase(pageId)) {
                redirectOnMeetingRequestModule(currentContext, broadcastedIntent);
            } else if (currentContext.getString(R.string.request_request_callback_page_id).equalsIgnoreCase(pageId)) {
                redirectOnCallbackRequestModule(currentContext, broadcastedIntent);
            }
            else if (currentContext.getString(R.string.search_result_menu_page_id).equalsIgnoreCase(pageId)) {
                redirectOnSearchActivityResult(currentContext, broadcastedIntent);
            }
            else if (currentContext.getString(R.string.survey_session_page_id).equalsIgnoreCase(pageId)
              || currentContext.getString(R.string.survey_speaker_page_id).equalsIgnoreCase(pageId)) {
                // Without a network connection the survey page is not opened at all; the user only
                // sees a short toast asking to try again.
                if(NetworkHelper.isNetworkNotAvailable(currentContext)) {
                    Toast.makeText(currentContext, R.string.no_internet_connection_try_again,
                      Toast.LENGTH_SHORT).show();
                }
                else {
                    redirectOnPage(currentContext, pageId, broadcastedIntent);
                }
            } else {
                // Any id that matched none of the tests above opens as a generic page.
                redirectOnPage(currentContext, pageId, broadcastedIntent);
            }
        }

    }

    /**
     * Matches by prefix, ignoring case, so the root map page and every page id that extends it
     * count as map pages.
     */
    private boolean goingToMapModule(Context currentContext, String pageId) {
        return StringUtils.stringStartsWithInsensitivePrefix(pageId, currentContext.getString(R.string.root_map_portrait_page_id));
    }

    private void redirectOnMapModule(Context currentContext, Intent broadcastedIntent, String pageId) {
        // The root map page itself is shown as a normal page; only ids that extend the root map id
        // get a dedicated map intent, which receives the whole broadcast to read its own extras.
        if (currentContext.getString(R.string.root_map_portrait_page_id).equalsIgnoreCase(pageId)) {//Use standard redirection
            redirectOnPage(currentContext, pageId, broadcastedIntent);
        } else {
            Intent goToMapActivity = MapIntentFactory.buildGoToMapIntent(currentContext, broadcastedIntent, pageId);
            currentContext.startActivity(goToMapActivity);
        }
    }

    /**
     * Forwards the standard navigation extras and then sets PAGE_KEY, which that copy does not
     * include, so the agenda activity receives the requested page id.
     */
    private void redirectOnPersonalAgendaModule(Context currentContext, Intent broadcastedIntent, String pageId) {
        Intent intentToStartPersonalAgendaActivity = new Intent(currentContext, AgendaActivity.class);
        NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(broadcastedIntent, intentToStartPersonalAgendaActivity);
        intentToStartPersonalAgendaActivity.putExtra("PAGE_KEY", pageId);
        intentToStartPersonalAgendaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentContext.startActivity(intentToStartPersonalAgendaActivity);
    }

    /**
     * Builds a fresh intent for AddRequestAppointment carrying only the standard navigation
     * extras; PAGE_KEY is not forwarded.
     */
    private void redirectOnMeetingRequestModule(Context currentContext, Intent broadcastedIntent) {
        Intent intentToStartPersonalAgendaActivity = new Intent(currentContext, AddRequestAppointment.class);
        NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(broadcastedIntent, intentToStartPersonalAgendaActivity);
        intentToStartPersonalAgendaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentContext.startActivity(intentToStartPersonalAgendaActivity);
    }

    private void redirectOnCallbackRequestModule(Context currentContext, Intent broadcastedIntent) {
        Intent intentToStartPersonalAgendaActivity = new Intent(currentContext, AddRequestCallback.class);
        NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(broadcastedIntent, intentToStartPersonalAgendaActivity);
        intentToStartPersonalAgendaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentContext.startActivity(intentToStartPersonalAgendaActivity);
    }

    /**
     * Only the query extra is forwarded; a missing query becomes an empty string, so
     * SearchActivity always receives a non-null value.
     */
    private void redirectOnSearchActivityResult(Context currentContext, Intent intent) {
        Intent intentToStartPersonalAgendaActivity = new Intent(currentContext, SearchActivity.class);
        String query = intent.getStringExtra("query");
        if(query == null) query = "";
        intentToStartPersonalAgendaActivity.putExtra("query",query);
        intentToStartPersonalAgendaActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentContext.startActivity(intentToStartPersonalAgendaActivity);
    }


    /**
     * Generic fallback used for ordinary ids, the root map page, reachable survey pages and
     * previous-page requests.
     */
    private void redirectOnPage(Context currentContext, String pageId, Intent broadcastedIntent) {

        Intent intent = new Intent(currentContext, PageActivity.class);
        intent.putExtra("PAGE_KEY", pageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Navigation extras are carried over only when the sender set the sticky flag; a broadcast
        // without it opens the page with PAGE_KEY alone.
        final boolean isSticky = broadcastedIntent.getBooleanExtra("com.syrivel.intent.STICKY", false);
        if (isSticky) {
            //Copy the navigation extras if sticky
            NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(broadcastedIntent, intent);
        }
        currentContext.startActivity(intent);
    }


}
