/*
 * Reads menu item XML nodes and the SQL held in their child elements. A counter child carries a
 * strategy attribute and a query, and an optional visible child holds a query that decides
 * visibility. A smartAction child holds a uri attribute plus parameter children, each with a name
 * and a query. Visibility queries run against the show database with :id bound to the activity's
 * targetParameterValue extra, and counting is handed to CounterStrategyResolver.
 */
package com.syrivel.android.uicomponents.menu.parsing;

import android.app.Activity;
import android.content.Context;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.common.xml.XMLNodeReadException;
import com.syrivel.android.core.db.dataprovider.DataProviderFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.HashMap;

import org.w3c.dom.Node;

public class XMLMenuNodeUtil {

    private static final String COUNTER_STRATEGY_ATTRIBUTE_NAME = "strategy";
    private static final String COUNTER_TAG_NAME = "counter";
    private static final String PARAMETER_NAME_ATTRIBUTE_NAME = "name";
    private static final String PARAMETER_TAG_NAME = "parameter";
    private static final String SMART_ACTION_TAG_NAME = "smartAction";
    private static final String SMART_ACTION_URI_ATTRIBUTE_NAME = "uri";
    /**
     * The sql child holds the query text inside counter, visible and parameter elements.
     */
    public static final String SQL_TAG_NAME = "sql";
    private static final String TITLE_TAG_NAME = "title";
    private static final String VISIBLE_TAG_NAME = "visible";

    public static boolean hasCounter(XMLNode item) {
        return item.hasChild(COUNTER_TAG_NAME);
    }

    public static String getCounterStrategyName(XMLNode item) {
        // Expects a counter child to exist; callers check hasCounter first, as
        // CounterStrategyResolver does.
        return item.getChildNode(COUNTER_TAG_NAME).getAttribute(COUNTER_STRATEGY_ATTRIBUTE_NAME);
    }

    public static String getCounterQuery(XMLNode item) {
        return getSQLContent(item, COUNTER_TAG_NAME);
    }

    /**
     * Finds the named child, then the text of its sql element; any exception from either lookup is
     * wrapped in XMLNodeReadException.
     */
    private static String getSQLContent(XMLNode item, String tagName) {
        try {
            Node node = item.evaluateNode(tagName);
            return item.evaluateTag(node, SQL_TAG_NAME);
        } catch (Exception e) {
            throw new XMLNodeReadException(e);
        }
    }

    public static String getTitle(XMLNode item) {
        return item.getAttribute(TITLE_TAG_NAME);
    }

    public static boolean isVisible(XMLNode item, Activity activity) {
        boolean visibleTagIsPresent = item.hasChild(VISIBLE_TAG_NAME);
        // Items without a visible child are always shown, and no database query runs for them.
        if (!visibleTagIsPresent) {
            return true;
        }
        // The query result is read as a boolean, with :id bound to the targetParameterValue extra
        // of the activity's intent.
        String entityId = activity.getIntent().getStringExtra("targetParameterValue");
        return SQLiteQueryFactory.buildSQLQuery(DataProviderFactory.getShowDatabase(activity), getVisibilityQuery(item, activity))
                .addStringParam(":id", entityId)
                .execForBoolean();
    }

    private static String getVisibilityQuery(XMLNode item, Activity activity) {
        return getSQLContent(item, VISIBLE_TAG_NAME);
    }

    public static SmartActionUri getSmartActionUri(XMLNode item) {
        XMLNode smartAction = item.getChildNode(SMART_ACTION_TAG_NAME);
        String uri = smartAction.getAttribute(SMART_ACTION_URI_ATTRIBUTE_NAME);
        // Parameter names key the map, so a repeated name keeps only its last query, and
        // substitution later follows HashMap iteration order, which is unspecified.
        HashMap<String, String> parameters = new HashMap<String, String>();
        for (XMLNode parameter : smartAction.getChildNodeList(PARAMETER_TAG_NAME)) {
            String parameterName = parameter.getAttribute(PARAMETER_NAME_ATTRIBUTE_NAME);
            // Reads the sql text of the parameter element itself, whereas getSQLContent first
            // looks up a child by tag name.
            String sqlQuery = parameter.evaluateTag(SQL_TAG_NAME);
            parameters.put(parameterName, sqlQuery);
        }
        return new SmartActionUri(uri, parameters);
    }

    /**
     * An item counts as clickable exactly when it has a smartAction child, which getSmartActionUri
     * then reads.
     */
    public static boolean isClickable(XMLNode node) {
        return node.hasChild(SMART_ACTION_TAG_NAME);
    }

    public static int count(XMLNode node, Context context) {
        // Resolves a counting strategy on every call, then counts with the given context; items
        // without a counter use the NULL factory's counter.
        return CounterStrategyResolver.resolveCountingStrategy(node).count(context);
    }
}
