/*
 * Maps an XML "sql" element, read with Simple XML, to a query text, a required result type,
 * optional naming attributes and a list of column formatters. The validate() override rejects any
 * type other than "multiple" or "single" by throwing DeserializationException. commit(), marked
 * @Commit so the framework calls it after reading, derives the multiple-row flag, normalizes the
 * prefix and makes sure the parameter map exists. composeSqlQuery hands the stored query text to
 * SQLiteQueryFactory and runs it at once, returning the resulting Cursor.
 */
package com.syrivel.android.infrastructure.content;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.infrastructure.content.exception.DeserializationException;
import com.syrivel.android.infrastructure.content.formatter.SqlFormatter;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Commit;

/**
 * data of type sql
 * 
 */
@Root(strict = false, name = "sql")
public class SqlData extends GenericContentTag {

    private static final String INVALID_SQL_TAG_ATTRIBUTE = "Invalid sql tag attribute: ";
    private static final String QUERY_TYPE_MULTIPLE = "multiple";
    private static final String QUERY_TYPE_SINGLE = "single";
    /**
     * data = true tells Simple XML to write this text as CDATA, so SQL containing < or & needs no
     * escaping.
     */
    @Element(name = "query", required = true, data = true)
    private String request;
    /**
     * Must be "multiple" or "single" in any letter case; filterQueryType enforces this.
     */
    @Attribute(name = "type", required = true)
    private String expectedResult;
    /**
     * Never read from XML; commit() creates an empty map when none was set.
     */
    @Transient
    Map<String, String> sqlParameters;
    @Attribute(name = "name", required = false)
    private String queryWrapper;
    @Attribute(name = "row", required = false)
    private String rowWrapper;
    @Attribute(name = "prefix", required = false)
    private String prefix;
    @Attribute(name = "injectmatch", required = false)
    private String injectMatch;
    /**
     * Derived from expectedResult in commit() and not serialized.
     */
    @Transient
    private boolean isMultiple;
    /**
     * inline = false means the formatter entries sit inside a wrapping formatters element; the
     * list stays null when that element is absent.
     */
    @ElementList(entry = "formatter", type = SqlFormatter.class, name = "formatters", required = false, inline = false)
    private List<SqlFormatter> formatters;

    @Override
    public void validate() {
        filterQueryType();
    }

    private void filterQueryType() {
        // The comparisons are called on the constants, so a null type fails the check instead of
        // throwing NullPointerException; "Single" passes, while "list" throws with the message
        // "Invalid sql tag attribute: type = list -> [multiple,single]".
        if (!(QUERY_TYPE_MULTIPLE.equalsIgnoreCase(expectedResult) || QUERY_TYPE_SINGLE
                .equalsIgnoreCase(expectedResult))) {
            throw new DeserializationException(INVALID_SQL_TAG_ATTRIBUTE, "type", expectedResult, QUERY_TYPE_MULTIPLE,
                    QUERY_TYPE_SINGLE);
        }
    }

    @Override
    @Commit
    public void commit() {
        // Only ever sets the flag to true; "single" leaves the field at its default false.
        if (QUERY_TYPE_MULTIPLE.equalsIgnoreCase(expectedResult)) {
            isMultiple = true;
        }
        // "usr" becomes "usr_", "usr_" is kept as it is, and a missing prefix stays null.
        if (null != prefix && !prefix.endsWith("_")) {
            prefix = prefix + "_";
        }
        // A map that was already assigned is kept, so parameters set before commit() survive.
        if (sqlParameters == null) {
            sqlParameters = new HashMap<String, String>();
        }
    }

    /**
     * @return the queryWrapper
     */
    public String getQueryWrapper() {
        return queryWrapper;
    }

    /**
     * @param queryWrapper
     *            the queryWrapper to set
     */
    public void setQueryWrapper(String queryWrapper) {
        this.queryWrapper = queryWrapper;
    }

    /**
     * @return the rowWrapper
     */
    public String getRowWrapper() {
        return rowWrapper;
    }

    /**
     * @param rowWrapper
     *            the rowWrapper to set
     */
    public void setRowWrapper(String rowWrapper) {
        this.rowWrapper = rowWrapper;
    }

    /**
     * @return the injectMatch
     */
    public String getInjectMatch() {
        return injectMatch;
    }

    /**
     * @param injectMatch
     *            the injectMatch to set
     */
    public void setInjectMatch(String injectMatch) {
        this.injectMatch = injectMatch;
    }

    /**
     * @return the request
     */
    public String getRequest() {
        return request;
    }

    /**
     * @param request
     *            the request to set
     */
    public void setRequest(String request) {
        this.request = request;
    }

    /**
     * @return the expectedResult
     */
    public String getExpectedResult() {
        return expectedResult;
    }

    /**
     * @param expectedResult
     *            the expectedResult to set
     */
    public void setExpectedResult(String expectedResult) {
        this.expectedResult = expectedResult;
    }

    /**
     * @return the isMultiple
     */
    public boolean isMultiple() {
        return isMultiple;
    }

    /**
     * @param isMultiple
     *            the isMultiple to set
     */
    public void setMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
    }

    /**
     * @param context
     * 
     * @return the sql query composed
     */
    public Cursor composeSqlQuery(Context context) {
        // No values from sqlParameters are bound here; request goes to the factory exactly as
        // stored.
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, request);
        // The query runs immediately, and nothing in this class closes the returned Cursor.
        return query.execForCursor();
    }

    /**
     * @param formatters
     *            the formatters to set
     */
    public void setFormatters(List<SqlFormatter> formatters) {
        this.formatters = formatters;
    }

    /**
     * @return the formatters
     */
    public List<SqlFormatter> getFormatters() {
        return formatters;
    }

}
