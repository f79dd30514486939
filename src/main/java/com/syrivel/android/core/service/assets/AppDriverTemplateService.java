/*
 * Rewrites a template string so that its XSLT import of layout.xsl, its stylesheet link, its
 * [image] placeholder and any {resourceRoot}/layout.xsl reference point at local paths under the
 * given directories, and returns the rewritten text.
 */
package com.syrivel.android.core.service.assets;

import java.io.File;
import java.util.regex.Pattern;

public class AppDriverTemplateService
{
	/**
	 * The match is greedy from just after href=" up to the last main.css on that line, so
	 * href="css/main.css" becomes href="<filesDir>/main.css".
	 */
	private static final Pattern PATTERN_CSS 		= Pattern.compile("(?<=href=\").*(?=main.css)");

	public static String extractTemplateContent(String templateData, String mdpiIconsDirPath, String filesDirAbsolutePath)
	{
		String layoutXslTFilePath = new File(filesDirAbsolutePath + "/layoutXslt.template").getAbsolutePath();

		return rewriteCSSFilePath(filesDirAbsolutePath, templateData.replaceAll("(?<=<xsl:import href=\")layout.xsl", layoutXslTFilePath))
			.replaceAll("\\[image\\]", mdpiIconsDirPath)
			.replaceAll("\\{resourceRoot\\}/layout.xsl", layoutXslTFilePath);
	}


	private static String rewriteCSSFilePath(String filesDirAbsolutePath, String data)
	{
		return PATTERN_CSS.matcher(data).replaceAll(filesDirAbsolutePath + File.separator);
	}

}
