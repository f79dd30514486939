/*
 * Looks up the content for one template ID inside the shared release content file, whose name
 * comes from a string resource, and passes it to a callback.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.infrastructure.content.DataToXmlSerializer;

public class ContentXmlReader 
{
	public static void findTemplate(Context context, String templateID, ReaderStrategy strategy)
	{
		String sharedContentFileName 	= context.getString(R.string.shared_content_file_name);
		String allContents 				= FileUtils.readReleaseFileContent(context, sharedContentFileName);
		
		String contentStr 				= DataToXmlSerializer.locateContent(templateID, allContents);
		
		// When nothing is found the strategy is never called, so the caller gets no signal that
		// the ID is missing.
		if (StringUtils.isNotNullAndNotEmpty(contentStr)) 
		{
			strategy.process(contentStr);
		}
	}
	
	public interface ReaderStrategy
	{
		public void process(String content);
	}
}
