/*
 * Produces HTML by having a DataProvider pass XML to a callback, transforming that XML with the
 * XSLT stylesheet returned by a ContentProvider, and rewriting link and image paths for local
 * Android display. Control runs through callbacks: generateContent hands a DataProcessStrategy to
 * the data provider, and all transform and rewrite work happens inside it. A result reaches the
 * GeneratorStrategy only if the provider invokes the callback and the transform succeeds.
 * Exceptions are logged and nothing is applied.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.DensityUtils;
import com.syrivel.android.core.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

public class ContentGenerator 
{
	private static final Logger LOGGER = Logger.getLogger();

	private ContentProvider contentProvider;
	private DataProvider dataProvider;


	public ContentGenerator(ContentProvider contentProvider, DataProvider dataProvider) 
	{
		this.contentProvider = contentProvider;
		this.dataProvider = dataProvider;
	}

	public void generateContent(final Context context, final GeneratorStrategy strategy)
	{
		// The callback runs as often as the provider calls it, and each successful run produces
		// one applyContent call.
		dataProvider.getData(context, new DataProvider.DataProcessStrategy()
		{
			@Override
			public void process(InputStream templateContent)
			{
				try
				{
					Source xmlSource = buildInputSource(templateContent);

					Source xsltSource = buildInputSource(contentProvider.getContent(context));

					// The system ID gives the transformer a base for resolving relative URIs in
					// the stylesheet, such as xsl:import hrefs.
					xsltSource.setSystemId("file://");

					StringWriter writer = new StringWriter();
					Result resultSaxon = new StreamResult(writer);
					Transformer xsltTransformer = buildXsltTransformer(xsltSource);

					// Parameters must be set before transform() for the stylesheet to see them.
					includeXmlAttribute(context, xsltTransformer);

					xsltTransformer.transform(xmlSource, resultSaxon);

					String htmlRawContent = writer.toString();

					String htmlContent = deleteAllSquaresAtTheBeginingOfHREFLink(htmlRawContent);

					htmlContent = replaceAllDownloadedFilesPathByAndroidFilePath(context, htmlContent);

					htmlContent = replaceAllAssetsPathByAndroidAssetsPath(htmlContent);

					htmlContent = replaceStaticImagesPath(context, htmlContent);

					strategy.applyContent(StringUtils.unescapeHTML(htmlContent));
				}
				catch (Exception e)
				{
					// A failure anywhere in the pipeline, including inside applyContent, ends up
					// here, and the strategy is then not called again.
					LOGGER.e(XMLTemplate.class, "ERROR GC2: XSL", e);
				}
			}
		});
	}

	private void includeXmlAttribute(Context context, Transformer xsltTransformer)
	{
		xsltTransformer.setParameter("resourceRoot", "assets/" + DensityUtils.getScreenDensityAsString(context) + "/");
	}


	private Transformer buildXsltTransformer(Source xslt) throws Exception
	{
		// A new factory and transformer are built for every generation.
		TransformerFactory factory = TransformerFactory.newInstance();
		return factory.newTransformer(xslt);
	}


	private Source buildInputSource(String templateSqlData)
	{
		return buildInputSource(new ByteArrayInputStream(templateSqlData.getBytes()));
	}

	private Source buildInputSource(InputStream stream)
	{
		InputSource xml = new InputSource();
		xml.setEncoding("UTF-8");
		xml.setByteStream(stream);
		return new SAXSource(xml);
	}


	private String deleteAllSquaresAtTheBeginingOfHREFLink(String rawString)
	{
		// Removes only a '#' directly after href=", so href="#page2" becomes href="page2".
		return rawString.replaceAll("(?<=(href=\"))#", "");
	}


	private String replaceAllDownloadedFilesPathByAndroidFilePath(Context context, String rawString)
	{
		// Given a space before src=, src="photo.png" or src="/photo.png" becomes
		// src="<filesDir>/photo.png". Values starting with assets or http are left alone, as are
		// names with subfolders or other extensions, because only letters, digits, '-' and '_' may
		// come before the extension.
		return rawString.replaceAll("(?<=\\ssrc=)\\\"(?!(assets)|(http))/?(?=([a-zA-Z0-9-_]*\\.(jpg|JPG|Jpg|JPg|jPg|jpG|jPG|JpG|png|PNG|Png|PNg|pNG|pnG|pNG|PnG|gif|GIF|Gif|GIf|gIF|giF|gIF|GiF)\\\"))", "\"" + context.getFilesDir().getAbsolutePath() + File.separator);
	}


	private String replaceStaticImagesPath(Context context, String rawString)
	{
		// src="/public/var/img.png" becomes src="<ressource_url>img.png", so the resource string
		// needs its own trailing separator.
		String resource_url = context.getString(R.string.ressource_url);
		return rawString.replaceAll("(?<=\\ssrc=\")/public/var/", resource_url);
	}

	private String replaceAllAssetsPathByAndroidAssetsPath(String rawString)
	{
		// Replaces assets/ anywhere in the text, not only in attributes.
		return rawString.replaceAll("assets/", "file:///android_asset/");
	}


	/**
	 * Receives the final HTML after the path rewrites and entity unescaping.
	 */
	public interface GeneratorStrategy 
	{
		public void applyContent(String content);
	}

}
