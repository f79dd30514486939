/*
 * Builds one row of a search result list from an XML node: an icon, a title, a count query and the
 * page to open. The search term is injected into searchQuery. onInjectionDone then runs the count
 * query with that term and writes the title, so the title is only set once injection is done.
 * onSearchSelected later broadcasts navigation to the target page and passes it the same
 * wildcard-wrapped term.
 */
package com.syrivel.infrastructure.android.view.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasReceiver;
import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraString;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.io.BitmapCache;
import com.syrivel.infrastructure.plist.XMLNode;

public class SearchViewItem extends LinearLayout implements IView<View>, IntentExtrasReceiver
{
    private String label;
    private String query;
    private String targetRef;

    @InjectIntentExtraString("query")
    private String searchQuery;

    public SearchViewItem(Context context, XMLNode xmlNode)
    {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.searchresultview_item, this);
        // Lets the row draw the pressed and focused states of its inflated children, so the
        // action_bar_item background reacts when those children are touched.
        setAddStatesFromChildren(true);
        setOrientation(LinearLayout.HORIZONTAL);

        // List-view layout params make the row span the list width and take only the height its
        // content needs.
        AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(
                  AbsListView.LayoutParams.MATCH_PARENT
                , AbsListView.LayoutParams.WRAP_CONTENT);

        setLayoutParams(linearParams);

        // Assumes the application context is an ATouchApplication; any other type throws
        // ClassCastException here.
        BitmapCache bitmapCache = ((ATouchApplication) context.getApplicationContext()).bitmapCache;
        String iconPath = xmlNode.getAttribute("icon");
        ImageView listViewItemIcon = (ImageView) findViewById(R.id.listview_item_icon);
        listViewItemIcon.setImageBitmap(bitmapCache.loadBitmap(context, iconPath));

        label = xmlNode.getAttribute("label");
        // The count attribute holds the SQL that onInjectionDone runs to count matches for the
        // term.
        query = xmlNode.getAttribute("count");
        targetRef = xmlNode.getAttribute("targetRef");

        setBackgroundResource(R.drawable.action_bar_item);
    }

    @Override
    public void onInjectionDone()
    {
        Context context = getContext();

        // The term is wrapped as a LIKE pattern: a search for expo binds :search to %expo%, which
        // matches any value containing expo.
        long count = SQLiteQueryFactory.buildShowDataQuery(context, query).addStringParam(":search", "%" + searchQuery + "%").execForLong();
        String description = label;
        // A zero count leaves the bare label, e.g. Exhibitors; with 12 matches the title is
        // search_item_label formatted with the label and 12.
        if (count > 0) {
            description = context.getString(R.string.search_item_label, label, count);
        }

        TextView listViewItemTitle = (TextView) findViewById(R.id.listview_item_title);
        listViewItemTitle.setText(description);
    }

    @Override
    public void register(IEventListenerRegister register)
    {
    }

    @Override
    public void apply(IViewBehavior<View> viewBehavior, XMLNode xmlNode)
    {
    }

    @Override
    public void addTo(IViewGroup<View> parentViewNode)
    {
        parentViewNode.add(this);
    }

    public void onSearchSelected()
    {
        Intent intent = NavigationIntentFactory.buildGoToPageIntent(getContext(), targetRef);
        // Hands the target page the search parameter under the same extra key that TemplateView
        // injects as its entity id.
        intent.putExtra("targetParameterName", "search");
        intent.putExtra("targetParameterValue", "%" + searchQuery + "%");
        intent.putExtra("com.syrivel.intent.STICKY", true);
        getContext().sendBroadcast(intent);
    }
}
