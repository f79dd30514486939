/*
 * Hides where the template bytes come from; callers see only an InputStream obtained with a
 * Context.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import java.io.InputStream;

/**
 * Supplies the XSLT template content a ContentGenerator transforms with.
 */
public interface ContentProvider
{
	InputStream getContent(Context context);
}
