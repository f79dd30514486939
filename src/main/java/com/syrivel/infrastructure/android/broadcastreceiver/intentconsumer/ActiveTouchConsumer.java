/*
 * Handles a fixed set of "activ_touch" actions in the consumer chain. Login only shows a toast,
 * and logout signs out and starts the home activity. Add-note opens the note screen, and
 * add-to-shortlist records an entity on a background thread. View-booth finds the booth's hall and
 * opens either a page or a map, and add-appointment broadcasts an agenda form intent. Failures in
 * the synchronous branches are logged and answered with a go-to-home-page broadcast.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.statistic.Statistic;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.domain.entity.userdata.ShortList;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;
import com.syrivel.infrastructure.android.service.ShortListService;
import com.syrivel.infrastructure.android.service.data.EventStatType;

public class ActiveTouchConsumer extends AbstractIntentConsumer
{
    /**
     * Values of the "activ_touch_appointment_type" extra that openAgendaForm compares; exhibitor
     * and exhibitor-request lead to the same agenda intent.
     */
    public static final String OPTION_EXHIBITOR_REQUEST = "2";
    public static final String OPTION_SESSION = "3";
    public static final String OPTION_EXHIBITOR = "1";
    private static final String OPTION_OTHER = "0";

    /**
     * This set must match the branches in doConsume; an action accepted here but not handled there
     * would be consumed and do nothing.
     */
    @Override
    protected boolean canConsumeAction(String action, Intent intent)
    {
        return "com.syrivel.android.intent.activ_touch_login".equals(action)
                || "com.syrivel.android.intent.activ_touch_logout".equals(action)
                || "com.syrivel.android.intent.activ_touch_add_note".equals(action)
                || "com.syrivel.android.intent.activ_touch_add_short_list".equals(action)
                || "com.syrivel.android.intent.activ_touch_add_agenda_appointment".equals(action)
                || "com.syrivel.android.intent.activ_touch_view_booth".equals(action);
    }

    @Override
    protected void doConsume(Context context, Intent broadcastedIntent)
    {
        try
        {
            // The action is not null here, because canConsumeAction accepts only exact string
            // matches.
            final String action = broadcastedIntent.getAction();

            if (action.equals("com.syrivel.android.intent.activ_touch_login"))
            {
                // No login takes place here; the user only sees a message.
                Toast.makeText(context,
                        context.getString(R.string.login_accessible_just_from_login),
                        Toast.LENGTH_SHORT).show();
            }
            else if (action.equals("com.syrivel.android.intent.activ_touch_logout"))
            {
                // Logout runs only when a user is logged in, but the home activity is started in
                // either case.
                LoginProvider provider = LoginService.createProvider(context);

                if (provider.isLogged())
                {
                    provider.logout();
                }

                Intent i = NavigationIntentFactory.buildStartHomeActivityIntent(context);
                context.startActivity(i);
            }
            else if (action.equals("com.syrivel.android.intent.activ_touch_add_note"))
            {
                Intent i = NoteIntentFactory.buildAddNoteIntent(context, broadcastedIntent);
                // The flags are OR-ed onto those the factory set. NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep the note screen off the back stack and out of the
                // recent-tasks list.
                i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(i);
            }
            else if (action.equals("com.syrivel.android.intent.activ_touch_add_short_list"))
            {
                // This work runs on its own thread, so its exceptions are not caught by the
                // surrounding try block.
                addToShortlist(context, broadcastedIntent);
            }
            else if (action.equals("com.syrivel.android.intent.activ_touch_view_booth"))
            {
                viewBooth(context, broadcastedIntent);
            }
            else if ("com.syrivel.android.intent.activ_touch_add_agenda_appointment".equals(action))
            {
                openAgendaForm(context, broadcastedIntent);
            }
        }
        catch (Throwable thr)
        {
            // Any failure in the synchronous branches, for example a booth id that is missing or
            // not numeric in viewBooth, ends on the home page.
            Logger.getLogger().w(ActiveTouchConsumer.class, "Unable to process action ", thr);
            context.sendBroadcast(NavigationIntentFactory.buildGoToHomePageIntent(context));
        }
    }

    /**
     * Picks an agenda intent by appointment type. "3" gives the session form for
     * targetParameterValue with no date; "1" and "2" give the exhibitor form plus the date extra;
     * "0" gives the "other" form plus the date. Any other value, or a missing extra, returns
     * without sending anything.
     */
    private void openAgendaForm(final Context context, final Intent broadcastedIntent) {
        // appointment type
        final Intent intent;
        final String appointmentType = broadcastedIntent.getStringExtra("activ_touch_appointment_type");
        if (OPTION_EXHIBITOR.equals(appointmentType))
        {
            intent = AgendaIntentFactory.buildAddExhibitorToAgendaIntent(context, broadcastedIntent.getStringExtra("targetParameterValue"));
            intent.putExtra("activ_touch_request_info_date", broadcastedIntent.getStringExtra("activ_touch_request_info_date"));
        }
        else if (OPTION_SESSION.equals(appointmentType))
        {
            intent = AgendaIntentFactory.buildAddSessionToAgendaIntent(context, broadcastedIntent.getStringExtra("targetParameterValue"));
        }
        else if (OPTION_EXHIBITOR_REQUEST.equals(appointmentType))
        {
            intent = AgendaIntentFactory.buildAddExhibitorToAgendaIntent(context, broadcastedIntent.getStringExtra("targetParameterValue"));
            intent.putExtra("activ_touch_request_info_date", broadcastedIntent.getStringExtra("activ_touch_request_info_date"));
        }
        else if (OPTION_OTHER.equals(appointmentType))
        {
            intent = AgendaIntentFactory.buildAddOtherToAgendaIntent(context);
            intent.putExtra("activ_touch_request_info_date", broadcastedIntent.getStringExtra("activ_touch_request_info_date"));
        }
        else
        {
            return;
        }
        // Marker extra, whose key and value are the same string, added to every form intent before
        // it is broadcast.
        intent.putExtra("activ_touch_request_go_home", "activ_touch_request_go_home");
        context.sendBroadcast(intent);
    }

    /**
     * Work is done on a new thread, so the caller returns at once, and results appear later as
     * broadcasts or a started activity.
     */
    private void addToShortlist(final Context context, final Intent broadcastedIntent)
    {
        Runnable addToShortList = new Runnable()
        {
            public void run()
            {
                Intent intent;

                // When no user is logged in, the login-required page opens with a toast, and
                // nothing is stored.
                if (!LoginService.isUserLogged(context))
                {
                    intent = NavigationIntentFactory.buildGoToLoginPageIntent(context);
                    goToPage(context,
                            context.getString(R.string.login_required_page_id),
                            intent,
                            R.string.login_required);
                }
                else
                {
                    String entityType = broadcastedIntent.getStringExtra("activ_touch_shortlist_entity_type");
                    String addedBy = broadcastedIntent.getStringExtra("activ_touch_shortlist_added_by");
                    TargetType shortListTarget = TargetType.fromString(entityType);
                    String entityId = broadcastedIntent.getStringExtra("activ_touch_shortlist_entity_id");

                    // Needs a type, an id and a TargetType that fromString recognises; if any is
                    // missing nothing happens at all, not even the redirect home.
                    if ((entityType != null) && (entityId != null) && (shortListTarget != null))
                    {
                        final int id;
                        try
                        {
                            // An id that is not an integer, for example "12a", is logged and sends
                            // the user home instead of ending the thread with an exception.
                            id = Integer.parseInt(entityId);
                        }
                        catch (NumberFormatException nfe)
                        {
                            Logger.getLogger().w(ActiveTouchConsumer.class, "Unable to process action ", nfe);
                            context.sendBroadcast(NavigationIntentFactory.buildGoToHomePageIntent(context));
                            return;
                        }
                        // Duplicate guard: an entity that is already shortlisted is neither stored
                        // again nor counted in statistics, but the user still goes home.
                        if (!ShortListService.isShortListed(context, id, entityType))
                        {
                            StatisticsFactory statisticsFactory = PluginFactory.loadSingleImplementationOf(StatisticsFactory.class);
                            Statistic stat = statisticsFactory.createStatistic(
                                    context,
                                    EventStatType.ADD_TO_SHORTLIST.toString(),
                                    ((ATouchApplication) context.getApplicationContext()).getCurrentPageId(),
                                    entityType.toLowerCase(),
                                    entityId);
                            stat.send();

                            ShortList shortList;
                            // Any addedBy other than null or "0" marks the entry as added by QR
                            // scan; for example "1" gives "by qr scan", while "0" or no value
                            // gives "regular".
                            if (addedBy != null && !addedBy.equals("0"))
                            {
                                shortList = new ShortList(id, shortListTarget, "by qr scan");
                            }
                            else
                            {
                                shortList = new ShortList(id, shortListTarget, "regular");
                            }
                            UserDataProvider.insert(context, shortList);
                        }
                        intent = NavigationIntentFactory.buildGoToHomePageIntent(context);
                        context.sendBroadcast(intent);
                    }
                }
            }
        };

        new Thread(addToShortList).start();
    }

    /**
     * Looks up the booth's exhibit hall name and foreign id by numeric booth id. The id is trimmed
     * and parsed as a long, so a missing or non-numeric extra throws and is handled by doConsume's
     * catch.
     */
    private void viewBooth(final Context context, final Intent broadcastIntent)
    {
        final String boothId = broadcastIntent.getStringExtra("activ_touch_view_booth_id");

        // The page id starts as the root map page id, and appending a hall name makes it differ,
        // so the equality test below means "no hall found".
        StringBuilder buff = new StringBuilder().append(context.getString(R.string.root_map_portrait_page_id));

        // Get exhibit hall
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_booth_exhibit_hall_name);
        query.addRawParam(":id", String.valueOf(Long.parseLong(boothId.trim())));
        String exhibitHallName = query.execForString();
        query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_booth_foreignid_from_id);
        query.addRawParam(":id", String.valueOf(Long.parseLong(boothId.trim())));
        String boothForeignId = query.execForString();
        if (StringUtils.isNotNullAndNotEmpty(exhibitHallName))
        {
            buff.append(exhibitHallName);
        }
        // Example: with an empty hall name the buffer equals the root id, and a go-to-page
        // broadcast for the root map is sent. With hall "A", the map activity opens for "A" with
        // the booth's foreign id as targetParameterValue.
        if (context.getString(R.string.root_map_portrait_page_id).equals(buff.toString()))
        {
            Intent intent = NavigationIntentFactory.buildGoToPageIntent(context, buff.toString());
            context.sendBroadcast(intent);
        }
        else
        {
            Intent intent = MapIntentFactory.buildGoToMapIntent(context, exhibitHallName);
            intent.putExtra("targetParameterValue", boothForeignId);
            context.startActivity(intent);
        }
    }

    /**
     * Display a page and the associated toast
     */
    private void goToPage(Context context, String pageId, Intent broadcastedIntent, int message)
    {
        // Starts PageActivity directly, with NEW_TASK set on the intent, and the page id passed
        // under "PAGE_KEY".
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("PAGE_KEY", pageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are copied only from a sticky intent; the one passed in from addToShortlist is
        // the login-page intent built there, not the received broadcast.
        boolean isSticky = broadcastedIntent.getBooleanExtra("com.syrivel.intent.STICKY", false);
        if (isSticky)
        {
            NavigationIntentReceiverUtil.copyBroacastedIntentExtrasInIntent(broadcastedIntent, intent);
        }
        // The toast message is passed as a string resource id (an int), not as text.
        intent.putExtra("com.syrivel.android.toast_page_activity", message);
        context.startActivity(intent);
    }
}
