/*
 * Holds a URI template and a map from placeholder names to SQL queries, and sends the URI as a
 * broadcast intent once the placeholders are filled in. On broadcast, each query runs against the
 * show database with :id bound to the hosting activity's targetParameterValue intent extra. Its
 * string result then replaces the matching placeholder token in the URI. SQLite failures surface
 * as XMLNodeReadException. Instances are built by XMLMenuNodeUtil.getSmartActionUri.
 */
package com.syrivel.android.uicomponents.menu.parsing;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.syrivel.android.common.xml.XMLNodeReadException;
import com.syrivel.android.core.db.dataprovider.DataProviderFactory;
import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartActionUri {
    private final String uri;
    private final Map<String, String> parameters;

    SmartActionUri(String uri, Map<String, String> parameters) {
        this.uri = uri;
        this.parameters = parameters;
    }

    public void broadcast(Context context) {
        context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(resolveUri(context), context));
    }

    private String resolveUri(Context context) {
        // Works on a local copy, so each broadcast starts again from the unresolved template and
        // the field never changes.
        String uri = this.uri;
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                // The context must be an Activity or the cast throws ClassCastException; the id is
                // read again for every parameter.
                String entityId = resolveEntityId((Activity) context);
                String result = SQLiteQueryFactory.buildSQLQuery(DataProviderFactory.getShowDatabase(context), entry.getValue())
                        .addStringParam(":id", entityId)
                        .execForString();
                // The key and the result are used literally. The key "name" replaces ":name" only
                // where it is not followed by further word characters, so longer tokens are kept.
                uri = uri.replaceAll(":" + Pattern.quote(entry.getKey()) + "(?!\\w)", Matcher.quoteReplacement(result));
            }
            // With an empty parameter map the template comes back unchanged.
            return uri;
        } catch (SQLiteException ex) {
            throw new XMLNodeReadException(ex);
        }
    }

    private String resolveEntityId(Activity context) {
        String stringExtra;
        try {
            stringExtra = context.getIntent().getStringExtra("targetParameterValue");
        } catch (Exception e) {
            stringExtra = StringUtil.EMPTY_STRING;
        }
        return stringExtra;
    }
}
