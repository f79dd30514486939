/*
 * Shows a swipeable agenda with one grid page per day, using a ViewPager whose adapter takes grid
 * views from a fixed-size pool and keeps one renderer per page position in a map. The grid's
 * display setting lives in one shared Bundle. It is saved from the current page when a drag starts
 * or when state is saved, and it is restored onto the other pooled views so neighbouring days show
 * the same setting. Tapping an hour row moves an overlay marker onto that row and records its
 * hour. A long tap or a click on the marker opens a context menu whose items broadcast intents to
 * add an exhibitor, session or other appointment for that hour. onCreate must create the pool and
 * side bar before the pager setup, because that setup acquires views and sets the side bar title.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.view.SideBar;
import com.syrivel.atouch.domain.view.SideBarMenuInflater;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.application.event.OnPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.SessionDataProvider;
import com.syrivel.infrastructure.android.event.PageEventListenerRegister;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.utils.ViewPool;
import com.syrivel.infrastructure.android.view.agenda.AgendaGridView;
import com.syrivel.infrastructure.android.view.agenda.AgendaGridViewRenderer;
import com.syrivel.infrastructure.android.view.agenda.AppointmentView;
import com.syrivel.infrastructure.android.view.agenda.OverlayMarker;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class AgendaActivity extends AbstractActivity
{
    /**
     * Key under which the selected page index is stored in the instance state bundle next to the
     * grid setting entries.
     */
    public static final String CURRENT_INDEX_KEY = "CURRENT_INDEX_KEY";
    public static String TAG = "AgendaActivity";
    /**
     * Number of grid views the pool is built with; synchroniseViews walks indices from 0 up to
     * this value minus one.
     */
    public static final int VIEWS_POOL_SIZE = 3;

    /*
     * Views and view models
     */
    private Map<Integer, AgendaGridViewRenderer> viewsModels = new HashMap<Integer, AgendaGridViewRenderer>();

    /**
     * Days shown by the pager, one page per entry, loaded once in onCreate; page positions index
     * straight into this list.
     */
    private List<AgendaDay> showDays;

    /**
     * Pool of reusable grid views; acquire is called with page positions by the adapter, menus and
     * lifecycle methods.
     */
    private ViewPool<AgendaGridView> views;

    /**
     * Position of the selected page; -1 only until setAgendaDayViewPager reads it back from the
     * pager, after which menus and date helpers use it as an index.
     */
    private int currentDayIndex = -1;
    private SideBar sideBar;

    /*
     * New event markup
     */
    private int newAppointementMarkupHour = -1;
    /**
     * Overlay placed over the tapped hour row; whether it is visible decides if new sessions get
     * the selected hour and if the session count for the day is checked.
     */
    private OverlayMarker newEventMarkup;

    /*
     * Zoom state
     */
    protected static final long ZOOM_DELAY = 500;
    /**
     * Time in milliseconds when a zoom gesture last ended; hour clicks within ZOOM_DELAY of it are
     * ignored.
     */
    private long lastZoomEndedTime = 0;

    /*
     * Orientation
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /*
     * AgendaGridView
     */
    private Bundle currentAgendaGridConfig = new Bundle();

    /*
     * Event listeners
     */
    private IEventListenerRegister pageEventRegister = new PageEventListenerRegister();

    /*
     * Context menu
     */
    private Appointment currentContextMenuAppointment;

    /**
     * Copies the current page's grid setting into the shared bundle, then puts all of its entries
     * and the page index into outState, so onCreate can restore both.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        views.acquire(currentDayIndex).saveCurrentSetting(currentAgendaGridConfig);
        outState.putAll(currentAgendaGridConfig);
        outState.putInt(CURRENT_INDEX_KEY, currentDayIndex);
    }

    /**
     * The saved grid setting is copied into the shared bundle before the pool exists, so every
     * view the pool creates starts from it through createEmptyGridView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            currentAgendaGridConfig.putAll(savedInstanceState);
        }

        setContentView(R.layout.agenda_layout);

        // Days must be loaded before the pager setup, which reads them for the adapter, start
        // index and title.
        showDays = AgendaDataProvider.getDays(getBaseContext());

        // Create views pool
        views = new ViewPool<AgendaGridView>(new ViewPool.ViewFactory<AgendaGridView>()
        {
            @Override
            public AgendaGridView create()
            {
                return createEmptyGridView();
            }
        }, VIEWS_POOL_SIZE);

        // Setup side bar
        sideBar = PluginFactory.loadSingleImplementationOf(SideBarMenuInflater.class).inflate(this);
        sideBar.configureActionBar(getActionBar());
        // Registering the side bar lets it receive the pause and stop events fired in onPause and
        // onStop.
        pageEventRegister.register(sideBar);

        // Configure view pager
        setAgendaDayViewPager(savedInstanceState);

        // Hook up new appointment markup
        newEventMarkup.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only single-pointer touches are passed to the marker; returning false for
                // multi-touch leaves those gestures unconsumed by this listener.
                if (event.getPointerCount() == 1)
                {
                    return newEventMarkup.onTouchEvent(event);
                }
                return false;
            }
        });

        ((ATouchApplication) getApplication()).addPageToNavigationHistory(getString(R.string.agenda_page_id));
    }

    /**
     * Returns the "PAGE_KEY" string extra from the launching intent, or null when the intent has
     * no such extra.
     */
    private String getPageId()
    {
        return getIntent().getStringExtra("PAGE_KEY");
    }

    /**
     * Builds the marker, attaches the adapter, chooses the starting page and wires the page
     * listeners. The marker is created before the adapter because renderers hide it whenever they
     * perform a layout.
     */
    private void setAgendaDayViewPager(Bundle savedInstanceState)
    {
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.agendaViewPager);

        newEventMarkup = new OverlayMarker(this);
        newEventMarkup.setContentView(R.layout.agenda_new_event_marker_layout);
        // Registering the marker makes openContextMenu on it call onCreateContextMenu, which
        // builds the new-appointment menu because the marker is not an AppointmentView.
        this.registerForContextMenu(newEventMarkup);

        newEventMarkup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AgendaActivity.this.openContextMenu(v);
            }
        });

        viewPager.setAdapter(new AgendaPageAdapter(showDays));

        // Restore the index
        if (savedInstanceState != null)
        {
            // getInt yields 0 if the key is absent, so a bundle without the index opens the first
            // day.
            currentDayIndex = savedInstanceState.getInt(CURRENT_INDEX_KEY);
        } else
        {
            // Find the index of today if we can
            java.util.Date today = AgendaService.getCurrentDateTime();
            // The loop stops at the first matching day because currentDayIndex then leaves -1. For
            // days d0, d1, d2 with today equal to d1, i = 0 writes -1 and i = 1 writes 1, which
            // ends the loop.
            for (int i = 0; i != showDays.size() && currentDayIndex == -1; i++)
            {
                currentDayIndex = DateUtils.isSameDay(showDays.get(i).getDayTime(), today) ? i : -1;
            }
        }

        // When today is not in the list, the page comes from the agenda_days_before_show resource.
        // Reading the position back from the pager keeps the index equal to the page the pager
        // actually shows.
        viewPager.setCurrentItem(currentDayIndex == -1 ? getResources().getInteger(R.string.agenda_days_before_show) : currentDayIndex);
        currentDayIndex = viewPager.getCurrentItem();
        updateActionBarTitleToDay(showDays.get(currentDayIndex));

        // Focus on the current hour
        if (savedInstanceState == null)
            views.acquire(currentDayIndex).focusOnCurrentHour();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                currentDayIndex = position;

                AgendaDay day = showDays.get(position);
                updateActionBarTitleToDay(day);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // When a drag starts, the current page's setting is saved and pushed onto the
                // other pooled views, so the day being swiped in matches the one being left.
                if (state == ViewPager.SCROLL_STATE_DRAGGING)
                {
                    views.acquire(currentDayIndex).saveCurrentSetting(currentAgendaGridConfig);
                    synchroniseViews();
                }
            }
        });
    }

    private void updateActionBarTitleToDay(AgendaDay day)
    {
        final String formattedDate = com.syrivel.android.core.utils.DateUtils.formatLongWeekdayLongMonth(this, day.getDayTime());
        // The caption is appended after " - " only when it is non-empty; a caption "Keynote" gives
        // the formatted date followed by " - Keynote".
        final String newTitle = formattedDate + (day.getCaption().isEmpty() ? "" : " - " + day.getCaption());
        sideBar.setBarTitle(newTitle);
    }

    @Override
    protected void onPause()
    {
        // The pause event is fired before the framework pause so listeners still see a running
        // activity.
        pageEventRegister.fire(new OnPauseEvent());
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        pageEventRegister.fire(new OnStopEvent());
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Renderers are invalidated only when the orientation really changes. The starting value
        // is -1, which matches no Configuration orientation, so the first call always invalidates.
        if (currentOrientation != newConfig.orientation)
        {
            for (AgendaGridViewRenderer layoutManager : viewsModels.values())
                layoutManager.invalidate();

            currentOrientation = newConfig.orientation;
        }
    }

    /**
     * Add items use the selected hour range from the marker. Appointment items use
     * currentContextMenuAppointment, which was set when the menu was built. Unhandled items go to
     * the superclass and leave that field untouched.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.add_exhibitor_menu_item)
        {
            Intent intent = AgendaIntentFactory.buildAddExhibitorToAgendaIntent(this, "", getSelectedStartDate(), getSelectedEndDate());
            sendBroadcast(intent);
        } else if (item.getItemId() == R.id.add_other_menu_item)
        {
            sendBroadcast(AgendaIntentFactory.buildAddOtherToAgendaIntent(this, getSelectedStartDate(), getSelectedEndDate()));
        } else if (item.getItemId() == R.id.add_session_menu_item)
        {
            broadcastNewSession();
        } else if (item.getItemId() == R.id.edit_appointment_menu_item)
        {
            sendBroadcast(AgendaIntentFactory.buildEditAppointmentIntent(this, currentContextMenuAppointment.getId()));
        } else if (item.getItemId() == R.id.view_appointment_menu_item)
        {
            sendBroadcast(AgendaIntentFactory.buildViewAppointmentIntent(this, currentContextMenuAppointment.getId()));
        } else if (item.getItemId() == R.id.view_target_menu_item)
        {
            AgendaService.gotoTarget(this, currentContextMenuAppointment);
        } else
        {
            return super.onContextItemSelected(item);
        }

        // Clearing the appointment after a handled item keeps a later new-event menu from acting
        // on a stale appointment.
        currentContextMenuAppointment = null;
        return true;
    }

    @Override
    public void onContextMenuClosed(Menu menu)
    {
        super.onContextMenuClosed(menu);
        // The menu can also close without a selection, so the appointment is cleared here as well.
        currentContextMenuAppointment = null;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // While the current grid is zooming nothing is inflated, leaving the menu empty.
        if (!views.acquire(currentDayIndex).isZooming())
        {
            MenuInflater menuInflater = this.getMenuInflater();

            if (v instanceof AppointmentView)
            {
                menuInflater.inflate(R.menu.context_menu_agenda_appointment, menu);
                currentContextMenuAppointment = ((AppointmentView) v).getCurrentAppointment();

                MenuItem viewTargetMenuItem = menu.findItem(R.id.view_target_menu_item);
                // The view-target item is hidden for OTHER appointments; for exhibitors and
                // sessions its title names the kind of target.
                viewTargetMenuItem.setVisible(!currentContextMenuAppointment.getType().equals(Appointment.AgendaAppointmentType.OTHER));

                if (currentContextMenuAppointment.getType().equals(Appointment.AgendaAppointmentType.EXHIBITOR))
                    viewTargetMenuItem.setTitle(getString(R.string.agenda_view_exhibitor_menu));
                else if (currentContextMenuAppointment.getType().equals(Appointment.AgendaAppointmentType.SESSION))
                    viewTargetMenuItem.setTitle(getString(R.string.agenda_view_session_menu));

                if (menu instanceof ContextMenu)
                    menu.setHeaderTitle(currentContextMenuAppointment.getSubject());
            } else
            {
                String selectedDate = com.syrivel.android.core.utils.DateUtils.formatHourAndWeekDayName(this, getSelectedStartDate());
                menuInflater.inflate(R.menu.context_menu_agenda, menu);

                if (menu instanceof ContextMenu)
                    menu.setHeaderTitle(selectedDate);

                // The add-session item is hidden only when the marker is shown and the selected
                // day has no sessions.
                if (!currentDayContainSession())
                {
                    if (menu.findItem(R.id.add_session_menu_item) != null)
                        menu.findItem(R.id.add_session_menu_item).setVisible(false);
                }
            }
        }
    }

    /**
     * Returns true when the marker is hidden. Only with the marker visible does it count sessions
     * for the selected day and answer whether that count is non-zero.
     */
    private boolean currentDayContainSession()
    {
        if (newEventMarkup.getIsVisible().booleanValue())
        {
            return SessionDataProvider.getSessionCountForDay(this, showDays.get(currentDayIndex).getDayTime()) != 0;
        }
        return true;
    }

    /**
     * Builds the selected start time on the current day, using the default time zone. With no hour
     * tapped yet it uses 12, so it gives noon; after tapping hour 14 it gives 14:00:00 that day.
     */
    private Date getSelectedStartDate()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(showDays.get(currentDayIndex).getDayTime());
        calendar.set(Calendar.HOUR_OF_DAY, newAppointementMarkupHour == -1 ? 12 : newAppointementMarkupHour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTime();
    }

    /**
     * The end is one hour after the start: 14:00 gives 15:00. Calendar.add carries, so a start at
     * 23:00 ends at 00:00 the next day.
     */
    private Date getSelectedEndDate()
    {
        final Date startDate = getSelectedStartDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.HOUR_OF_DAY, 1);

        return calendar.getTime();
    }

    /**
     * Invalidates the renderers of the neighbouring days so they lay out again, then restores the
     * shared setting onto every pooled view that is not the current page's view instance.
     */
    private void synchroniseViews()
    {
        // Invalidate previous and next AgendaGridView
        if (viewsModels.containsKey(currentDayIndex - 1))
            viewsModels.get(currentDayIndex - 1).invalidate();

        if (viewsModels.containsKey(currentDayIndex + 1))
            viewsModels.get(currentDayIndex + 1).invalidate();

        for (int i = 0; i != VIEWS_POOL_SIZE; i++)
        {
            AgendaGridView view = views.acquire(i);
            if (view != views.acquire(currentDayIndex))
                view.restoreSetting(currentAgendaGridConfig);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.agenda_menu, menu);

        return true;
    }

    /**
     * Called before the options menu is shown, so the add-session item follows the current marker
     * state and day.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem menuItemAddSession = menu.findItem(R.id.menuAddSession);
        if (menuItemAddSession != null)
            menuItemAddSession.setVisible(currentDayContainSession());

        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        sideBar.onPostCreate();
    }

    /**
     * The side bar gets the item first; isDone stays true for items handled here and takes the
     * superclass result otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean isDone = true;

        if (!sideBar.onMenuItemSelected(item))
        {
            if (item.getItemId() == R.id.menuAddExhibitor)
            {
                Intent intent = AgendaIntentFactory.buildAddExhibitorToAgendaIntent(this, "", getSelectedStartDate(), getSelectedEndDate());
                sendBroadcast(intent);
            } else if (item.getItemId() == R.id.menuAddSession)
                broadcastNewSession();
            else if (item.getItemId() == R.id.menuAddOther)
                sendBroadcast(AgendaIntentFactory.buildAddOtherToAgendaIntent(this, getSelectedStartDate(), getSelectedEndDate()));
            else if (item.getItemId() == android.R.id.home)
            {
                // Home broadcasts a go-to-home intent and finishes this activity.
                Intent intent = NavigationIntentFactory.buildGoToHomePageIntent(this);
                sendBroadcast(intent);
                finish();
            } else
                isDone = super.onOptionsItemSelected(item);
        }

        return isDone;
    }

    /**
     * With the marker visible the selected start time is sent. Otherwise the string form of the
     * factory method is called with an empty string.
     */
    private void broadcastNewSession()
    {
        if (newEventMarkup.getIsVisible())
        {
            sendBroadcast(AgendaIntentFactory.buildAddSessionToAgendaIntent(this, getSelectedStartDate()));
        } else
        {
            sendBroadcast(AgendaIntentFactory.buildAddSessionToAgendaIntent(this, ""));
        }
    }

    /**
     * Factory used by the pool. Each new view starts from the shared setting, fills its parent,
     * and reports hour clicks and zoom changes back to this activity's state.
     */
    private AgendaGridView createEmptyGridView()
    {
        final AgendaGridView view = new AgendaGridView(this);
        view.restoreSetting(currentAgendaGridConfig);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        view.setHourClickListener(new AgendaGridView.HourClickClickListener()
        {
            @Override
            public Boolean onHourClick(TableRow hourRow, int hour, Boolean longClick)
            {
                // Ignore clicks that come too soon after the last zoom
                if ((System.currentTimeMillis() - lastZoomEndedTime < ZOOM_DELAY))
                    return false;

                // The marker covers the tapped row. It starts after the row header, at the row's
                // top, spans that hour's content width and one row height, inside the grid's main
                // frame.
                newEventMarkup.coverUp(view.getTableRowHeaderWidth(), hourRow.getTop(), view.getRowContentWidth(hour), view.getRowHeight(), view.getMainFrame());
                newAppointementMarkupHour = hour;

                // A long click opens the new-event menu at once and reports the click as handled;
                // a short click only places the marker and returns false.
                if (longClick)
                {
                    openContextMenu(newEventMarkup);
                    return true;
                }
                return false;
            }
        });

        view.setAgendaGridViewListener(new AgendaGridView.AgendaGridViewListener()
        {
            @Override
            public void onZoomStateChanged(int newState)
            {
                // Only the change to the not-zooming state stamps the time used by the click
                // delay.
                if (newState == AgendaGridView.ZOOM_STATE_NOT_ZOOMING)
                {
                    lastZoomEndedTime = System.currentTimeMillis();
                }
            }
        });

        return view;
    }

    /**
     * Creates the renderer for one day. It loads appointments lazily in OnPrepareLayout, only when
     * they are null, so setting them to null forces a reload on the next layout. Each layout hides
     * the marker so it does not stay over a changed grid.
     */
    private AgendaGridViewRenderer createLayoutManager(final AgendaDay day)
    {
        // Create layout manager
        final AgendaGridViewRenderer layoutManager = new AgendaGridViewRenderer(getResources().getInteger(R.string.min_agenda_event_duration));
        layoutManager.setLayoutListener(new AgendaGridViewRenderer.LayoutListener()
        {
            @Override
            public void OnPrepareLayout(AgendaGridViewRenderer sender)
            {
                Log.d(TAG, "OnPrepareLayout -> " + day.getDayTime().toString());

                if (layoutManager.getAppointments() == null)
                    layoutManager.setAppointments(AgendaDataProvider.getAppointmentsForDay(AgendaActivity.this, day.getDayTime()));
            }

            @Override
            public void OnPerformLayout(AgendaGridViewRenderer sender)
            {
                newEventMarkup.hide();
            }
        });
        return layoutManager;
    }

    /**
     * Hides the marker, drops the cached appointments of every renderer and relays the current
     * view, so appointments changed elsewhere are reloaded from the data provider.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d(TAG, "onResume");

        // Reset
        newEventMarkup.hide();
        for (AgendaGridViewRenderer renderer : viewsModels.values())
            renderer.setAppointments(null);

        // Invalidate appointments
        views.acquire(currentDayIndex).invalidate();
        views.acquire(currentDayIndex).requestLayout();
    }

    /**
     * Adapter that pairs each page position with a pooled grid view and a per-position renderer
     * kept in viewsModels.
     */
    private class AgendaPageAdapter extends PagerAdapter
    {
        private List<AgendaDay> days;

        public AgendaPageAdapter(List<AgendaDay> days)
        {
            this.days = days;
        }

        @Override
        public int getCount()
        {
            return days.size();
        }

        /**
         * Binds the pooled view for the position to its day and renderer, creating the renderer
         * only on the first visit. A pooled view may still be attached to another parent, and
         * addView would throw in that case, so it is detached first.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Log.d(TAG, "instantiateItem -> " + Integer.toString(position));

            AgendaGridView view = views.acquire(position);
            view.setCurrentDay(days.get(position));

            // Create or retrieve layout manager
            AgendaGridViewRenderer layoutManager;
            if (viewsModels.containsKey(position))
                layoutManager = viewsModels.get(position);
            else
                layoutManager = createLayoutManager(days.get(position));

            // Add view model
            if (!viewsModels.containsKey(position))
                viewsModels.put(position, layoutManager);

            layoutManager.setView(view);
            view.restoreSetting(currentAgendaGridConfig);

            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);

            return view;
        }

        /**
         * Only unbinds the renderer from its view. The renderer stays in the map, so revisiting
         * the page reuses it and any appointments it still holds.
         */
        @Override
        public void destroyItem(View collection, int position, Object view)
        {
            Log.d(TAG, "destroyItem -> " + Integer.toString(position));
            viewsModels.get(position).setView(null);
        }

        /**
         * instantiateItem returns the view itself, so identity comparison is enough to match a
         * page to its view.
         */
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }
}
