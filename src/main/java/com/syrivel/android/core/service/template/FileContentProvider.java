/*
 * Supplies template content from a localized release file, opening a new stream by name on each
 * call.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.common.io.NullInputStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileContentProvider implements ContentProvider
{
	private String filename;
	
	public FileContentProvider(String filename)
	{
		this.filename = filename;
	}
	
	@Override
	public InputStream getContent(Context context) 
	{
		InputStream stream;
		try 
		{
			stream = new FileInputStream(FileUtils.localizedReleaseFilePath(context, filename));
		}
		catch (FileNotFoundException e) 
		{
			// A missing file is not reported to the caller, who gets a NullInputStream instead of
			// an exception.
			stream = new NullInputStream();
		}
		
		return stream;
	}
}
