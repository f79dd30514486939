/*
 * Value holder for a user's name, id, profile type, logged-in flag, login and password, filled
 * only through its constructors, since it has no setters. With the three-argument constructor,
 * name, id and type stay empty strings, while login and password keep whatever was passed, null
 * included.
 */
package com.syrivel.android.core.service.user.authentication;

/**
 * Class containing user credentials
 */
public class UserCredentials
{
	private String name = "";
	private String databaseId = "";
	private String profile = "";
	private boolean loggedIn;
	private String login;
	private String password;

	public UserCredentials(final boolean _loggedIn, final String login, final String password)
	{
		loggedIn = _loggedIn;
		this.login = login;
		this.password = password;
	}

	public UserCredentials(final String _name, final String _id, final String _type, final boolean _loggedIn, final
	String login, final String password)
	{
		name = _name;
		databaseId = _id;
		profile = _type;
		loggedIn = _loggedIn;
		this.login = login;
		this.password = password;
	}

	public String getName()
	{
		return name;
	}

	public String getId()
	{
		return databaseId;
	}

	public boolean isLoggedIn()
	{
		return loggedIn;
	}

	public String getType()
	{
		return profile;
	}

	public String getLogin()
	{
		return login;
	}

	public String getPassword()
	{
		return password;
	}
}
