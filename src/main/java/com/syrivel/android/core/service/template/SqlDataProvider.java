/*
 * Provides XML built for a template ID. The template text is found through ContentXmlReader,
 * serialized into XML together with the stored extra argument, and its bytes are handed to the
 * strategy. The strategy is called only if the template is found and serialization succeeds.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import com.syrivel.android.infrastructure.content.DataToXmlSerializer;

import java.io.ByteArrayInputStream;

public class SqlDataProvider implements DataProvider
{
	private String templateID;
	private String sqlArgument;

	public SqlDataProvider(String templateID, String sqlArgument)
	{
		this.templateID = templateID;
		this.sqlArgument = sqlArgument;
	}


	@Override
	public void getData(final Context context, final DataProcessStrategy strategy)
	{
		ContentXmlReader.findTemplate(context, templateID, new ContentXmlReader.ReaderStrategy()
		{
			@Override
			public void process(String templateContent)
			{
				try
				{
					DataToXmlSerializer parser = new DataToXmlSerializer();
					String output = parser.serializeIntoXml(context, templateContent, sqlArgument);

					strategy.process(new ByteArrayInputStream(output.getBytes()));
				}
				catch (Exception ignore) {}
			}
		});
	}

}
