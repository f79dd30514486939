/*
 * Static factory methods that build content and data providers, so callers never construct
 * concrete classes such as the package-private StringDataProvider.
 */
package com.syrivel.android.core.service.template;

public class TemplateFactory
{
	public static ContentProvider newContentFromFile(String templateID)
	{
		// The ID gets a .template suffix, so ID main reads main.template.
		return new FileContentProvider(templateID + ".template");
	}
	
	public static ContentProvider newContentFromString(String content)
	{
		return new StringContentProvider(content);
	}
	

	public static DataProvider newDataFromString(String content)
	{
		return new StringDataProvider(content);
	}

	public static DataProvider newSqlContentXml(String templateID)
	{
		// The extra argument defaults to an empty string rather than null.
		return newSqlContentXml(templateID, "");
	}

	public static DataProvider newSqlContentXml(String templateID, String extraSqlArg)
	{
		return new SqlDataProvider(templateID, extraSqlArg);
	}

}
