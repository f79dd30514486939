/*
 * Each getContent call encodes the stored string into a new byte array, so every caller gets an
 * independent stream starting at position 0. The context is ignored.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Template content given as a string; it is read as UTF-8 bytes.
 */
class StringContentProvider implements ContentProvider
{
	private String content;

	StringContentProvider(String content)
	{
		this.content = content;
	}

	@Override
	public InputStream getContent(Context context)
	{
		return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
	}
}
