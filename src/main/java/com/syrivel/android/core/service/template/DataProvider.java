/*
 * Callback contract for sources that hand their data to a processing strategy as an input stream.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import java.io.InputStream;

public interface DataProvider
{
	void getData(Context context, DataProcessStrategy strategy);

	interface DataProcessStrategy
	{
		public void process(InputStream data);
	}
}
