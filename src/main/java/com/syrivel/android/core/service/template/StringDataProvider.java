/*
 * Hands a fixed string to the strategy as bytes, directly and once per getData call, ignoring the
 * context.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import java.io.ByteArrayInputStream;

class StringDataProvider implements DataProvider
{
	private String content;
	
	StringDataProvider(String content)
	{
		this.content = content;
	}
	
	@Override
	public void getData(Context context, DataProcessStrategy strategy) 
	{
		strategy.process(new ByteArrayInputStream(content.getBytes()));
	}
}
