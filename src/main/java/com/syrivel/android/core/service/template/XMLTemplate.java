/*
 * Runs an XSLT transform of a stored XML string with a stored stylesheet string and returns HTML
 * whose link and image paths are rewritten for local Android display. getContent builds both
 * sources, sets the resourceRoot parameter, transforms into a string, then applies four text
 * rewrites in a fixed order and unescapes HTML entities. It repeats the steps of ContentGenerator,
 * but runs synchronously on strings and returns an empty string when anything fails.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.android.core.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

public class XMLTemplate
{
	private static final Logger LOGGER = Logger.getLogger();

	private String xslData;
	private String xmlData;
	
	public XMLTemplate(String xslData, String xmlData)
	{
		this.xslData = xslData;
		this.xmlData = xmlData;
	}
	

	public String getContent(Context context)
	{
		try 
		{
			Source xml = buildInputSource(xmlData);
			
			Source xslt = buildInputSource(xslData);
			
			// The system ID gives the transformer a base for resolving relative URIs in the
			// stylesheet, such as xsl:import hrefs.
			xslt.setSystemId("file://");
			
			StringWriter writer = new StringWriter();
	        Result resultSaxon = new StreamResult(writer);
	        Transformer xsltTransformer = buildXsltTransformer(xslt);

			// This must run before transform() so the stylesheet can read resourceRoot.
			includeXmlAttribute(context, xsltTransformer);

	        xsltTransformer.transform(xml, resultSaxon);
	    	
	    	String htmlRawContent = writer.toString();
	    	
	    	// remove the '#' at the beginning of href links
	    	String htmlContent = deleteAllSquaresAtTheBeginingOfHREFLink(htmlRawContent);
	    	
	    	// replace all external download path by filesystem paths
	    	htmlContent = replaceAllDownloadedFilesPathByAndroidFilePath(context, htmlContent);
	    	
	    	// replace all assets paths
	    	htmlContent = replaceAllAssetsPathByAndroidAssetsPath(htmlContent);
	    	
	    	// replace all static images paths
	    	htmlContent = replaceStaticImagesPath(context, htmlContent);
	    	
	    	return StringUtils.unescapeHTML(htmlContent);
	    }
		catch (Exception e)
		{
			// The message embeds the full stylesheet and data, so log entries can be as large as
			// both inputs.
			LOGGER.e(XMLTemplate.class, "ERROR GC2: XSL [" + xslData + "] processing failed with data [" + xmlData + "]", e);
		}
		
		// An empty result marks failure, and a caller cannot tell it apart from a transform that
		// produced no output.
		return "";
	}

	private void includeXmlAttribute(Context context, Transformer xsltTransformer)
	{
		xsltTransformer.setParameter("resourceRoot", "assets/" + DensityUtils.getScreenDensityAsString(context) + "/");
	}


	private Transformer buildXsltTransformer(Source xslt) throws Exception
	{
		TransformerFactory factory = TransformerFactory.newInstance();
		return factory.newTransformer(xslt);
	}
	

	private Source buildInputSource(String templateSqlData)
	{
		InputSource xml = new InputSource();
    	xml.setEncoding("UTF-8");
		xml.setByteStream(new ByteArrayInputStream(templateSqlData.getBytes()));
		return new SAXSource(xml);
	}
	

	private String deleteAllSquaresAtTheBeginingOfHREFLink(String rawString) 
	{
		return rawString.replaceAll("(?<=(href=\"))#", "");
	}


	private String replaceAllDownloadedFilesPathByAndroidFilePath(Context context, String rawString) 
	{
		// Given a space before src=, src="logo.gif" becomes src="<filesDir>/logo.gif" and a
		// leading slash is dropped. Values starting with assets or http, names containing folders
		// and other extensions are left unchanged.
		return rawString.replaceAll("(?<=\\ssrc=)\\\"(?!(assets)|(http))/?(?=([a-zA-Z0-9-_]*\\.(jpg|JPG|Jpg|JPg|jPg|jpG|jPG|JpG|png|PNG|Png|PNg|pNG|pnG|pNG|PnG|gif|GIF|Gif|GIf|gIF|giF|gIF|GiF)\\\"))", "\"" + context.getFilesDir().getAbsolutePath() + File.separator);
	}
	
	
	private String replaceStaticImagesPath(Context context, String rawString) 
	{
		String resource_url = context.getString(R.string.ressource_url);
		// src="/public/var/a.png" becomes src="<ressource_url>a.png"; only the prefix right after
		// src=" is replaced.
		return rawString.replaceAll("(?<=\\ssrc=\")/public/var/", resource_url);
	}

	private String replaceAllAssetsPathByAndroidAssetsPath(String rawString)
	{
		return rawString.replaceAll("assets/", "file:///android_asset/");
	}
	
}
