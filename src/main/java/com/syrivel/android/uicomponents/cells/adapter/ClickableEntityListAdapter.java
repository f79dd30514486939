/*
 * Decorator that makes each row's frame clickable and, on click, broadcasts a navigation intent
 * built from a base name plus a value read from the clicked row. newView wraps the inner holder
 * together with the frame view. bindView gives the frame the base name and a listener pinned to
 * the row's cursor position. A strategy supplies the value for each row, either the integer id or
 * the sherpa_key column.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.ClickableAdapterStrategy;
import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

class ClickableEntityListAdapter implements DataListAdapter {
    private final DataListAdapter decoratedAdapter;
    private final String url;
    private final ClickableAdapterStrategy strategy;

    ClickableEntityListAdapter(DataListAdapter decoratedAdapter, String url, ClickableAdapterStrategy strategy) {
        this.decoratedAdapter = decoratedAdapter;
        // Slashes are stripped here, so the stored base has exactly one trailing slash once
        // bindView appends it; e.g. "event/detail" becomes "eventdetail".
        this.url = url.replaceAll("/", "");
        this.strategy = strategy;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = decoratedAdapter.newView(context, cursor, viewGroup);
        EntityFrameHolder holder = new EntityFrameHolder(view.getTag());
        holder.frame = (LinearLayout) view.findViewById(R.id.datalist_item_frame);
        view.setTag(holder);
        return view;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        EntityFrameHolder holder = (EntityFrameHolder) view.getTag();
        // The base name rides on the frame's tag under the frame id key, and executeClick reads it
        // back from the clicked view; e.g. "eventdetail/" plus id 42 gives "eventdetail/42".
        holder.frame.setTag(R.id.datalist_item_frame, url + "/");
        holder.frame.setOnClickListener(new OnClickListener(cursor));

        // The inner adapter expects its own holder in the tag, so that holder is swapped in for
        // the inner bind and this holder is restored afterwards.
        view.setTag(holder.decoratedHolder);
        decoratedAdapter.bindView(view, context, cursor);
        view.setTag(holder);
    }

    class EntityFrameHolder {
        private final Object decoratedHolder;
        public LinearLayout frame;

        public EntityFrameHolder(Object decoratedHolder) {
            this.decoratedHolder = decoratedHolder;
        }
    }

    private class OnClickListener implements View.OnClickListener {
        private final Cursor cursor;
        private int position;

        private OnClickListener(Cursor cursor) {
            this.cursor = cursor;
            // The shared cursor moves as other rows bind, so the row position is captured now and
            // restored in onClick before the strategy reads the cursor.
            this.position = cursor.getPosition();
        }

        public void onClick(View view) {
            cursor.moveToPosition(position);
            strategy.executeClick(view, cursor);
        }
    }

    private static abstract class AbstractClickStrategy implements ClickableAdapterStrategy {
        public void executeClick(View view, Cursor cursor) {
            String parameter = createParameter(cursor);
            String viewName = String.valueOf(view.getTag(R.id.datalist_item_frame)) + parameter;
            Context context = view.getContext();
            Intent intent = NavigationIntentFactory.newSmartActionIntent(viewName, context);
            context.sendBroadcast(intent);
        }

        abstract String createParameter(Cursor cursor);
    }

    public static final ClickableAdapterStrategy BY_ID_STRATEGY = new AbstractClickStrategy() {
        String createParameter(Cursor cursor) {
            return String.valueOf(SQLiteQueryUtils.getInt(cursor, "id"));
        }
    };

    public static final ClickableAdapterStrategy BY_SHERPA_KEY_STRATEGY = new AbstractClickStrategy() {
        String createParameter(Cursor cursor) {
            return SQLiteQueryUtils.getStringFromFieldName(cursor, "sherpa_key");
        }
    };

}
