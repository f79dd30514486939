/*
 * Holds an edition's id, login mode, push URL and resource URL. setValues overwrites an instance
 * in place, takes both URLs from string resources and returns the same object for chaining.
 * isAutologin compares the login mode with a fixed provider name.
 */
package com.syrivel.android.core.settings;

import android.content.Context;

import com.syrivel.android.R;

/***
 * Contains mAndroid edition parameters
 */
public class ShowParameters
{
	private String _id;
	private String _loginMode;
	private String _pushUrl;
	private String _ressourceUrl;

	/**
	 * Shared default instance in autologin mode; calling setValues on it changes it for every user
	 * of this constant.
	 */
	public static final ShowParameters EMPTY_EDITION = new ShowParameters("AutoUserAuthProvider", "", "", "");

	public ShowParameters(String loginMode, String id, String pushUrl, String resourceUrl)
	{
		_loginMode = loginMode;
		_id = id;
		_pushUrl = pushUrl;
		_ressourceUrl = resourceUrl;
	}

	public ShowParameters setValues(Context context, String id, String loginMode)
	{
		_loginMode = loginMode;
		_id = id;
		// Urls
		_pushUrl = context.getString(R.string.push_user_data_url);
		_ressourceUrl = context.getString(R.string.ressource_url);
		return this;
	}

	public boolean isAutologin()
	{
		return "AutoUserAuthProvider".equals(_loginMode);
	}

	public String getPushUrl()
	{
		return _pushUrl;
	}

	public String getResourceUrl()
	{
		return _ressourceUrl;
	}

	public String getId()
	{
		return _id;
	}
}
