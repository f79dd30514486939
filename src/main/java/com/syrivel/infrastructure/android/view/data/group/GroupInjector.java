/*
 * Rewrites an SQL string so that a SortGroup's fields become its leading sort keys, either by
 * appending a new ORDER BY clause or by splicing the fields in just after an existing one.
 */
package com.syrivel.infrastructure.android.view.data.group;

import com.syrivel.android.core.utils.StringUtils;

public class GroupInjector
{
    public static final String ORDER_BY_SQL_TEXT = "ORDER BY";
    public static final String SQL_SORT_SEPARATOR = ", ";

	public static String injectIntoSQLQuery(String sql, SortGroup group)
    {
		return StringUtils.resolveFirstIndexOfCaseInsensitiveMatchedString(sql, ORDER_BY_SQL_TEXT) == -1 ?
		        injectIntoSQLQueryWithoutOrderBy(sql, group) : injectIntoSQLQueryWithOrderBy(sql, group);
	}

	public static String injectIntoSQLQueryWithoutOrderBy(String sql, SortGroup group) 
    {
		// For "SELECT * FROM t;" and one field name ASC, the semicolon is stripped and the result
		// is "SELECT * FROM t ORDER BY name ASC "; the semicolon is not put back.
		String groupTxt =" " + ORDER_BY_SQL_TEXT  + convertGroupToSQL(group);
		if(sql.trim().endsWith(";")) {
		    sql = sql.trim();
			sql = sql.substring(0, sql.length()-1);
		}		
        return injectIntoSQLQuery(sql, groupTxt, sql.length());		
	}

	public static String injectIntoSQLQueryWithOrderBy(String sql, SortGroup group) 
	{
		// For "... ORDER BY id" this yields "... ORDER BY name ASC , id", so the group's fields
		// sort ahead of the existing keys.
		int injectionIndex =  StringUtils.resolveFirstIndexOfCaseInsensitiveMatchedString(sql, ORDER_BY_SQL_TEXT) + ORDER_BY_SQL_TEXT.length();
		String groupTxt = convertGroupToSQL(group) +  ',' ;
		return injectIntoSQLQuery(sql, groupTxt, injectionIndex);
	}

    public static String injectIntoSQLQuery(String sql, String groupTxt, int injectionIndex)
    {
        StringBuilder sb = new StringBuilder(sql);
		sb.insert(injectionIndex, groupTxt);
		return sb.toString();
    }

	public static String convertGroupToSQL(SortGroup groupToApply)
    {
	    StringBuilder sortClauseBuilder = new StringBuilder(" ");
		for(FieldSort fieldSort : groupToApply.getFieldsSort())
		    sortClauseBuilder.append(fieldSort.getFieldName()).append(" ").append(fieldSort.getDirection().toString()).append(SQL_SORT_SEPARATOR);

		// Drops the trailing separator. An empty group makes the end index negative, so substring
		// throws StringIndexOutOfBoundsException.
		return sortClauseBuilder.toString().substring(0, sortClauseBuilder.length() - SQL_SORT_SEPARATOR.length()).concat(" ");
	}
}
