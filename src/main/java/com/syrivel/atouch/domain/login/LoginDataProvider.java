package com.syrivel.atouch.domain.login;

/**
 * Application data provider to store data which are relative to the login process.
 *
 * It implements Java Bean data pattern for storing information by a key.
 *
 */
public interface LoginDataProvider extends LoginDataReader, LoginDataWriter {

    /**
     * Storage keys for login state, user identity, credentials and backing type; renaming one
     * breaks previously stored data.
     */
    public static final String PARAM_USER_LOGGED_IN = "user_logged_in";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_USER_NAME = "user_name";
	public static final String USER_CREDENTIALS_LOGIN = "user_credentials_login";
	public static final String USER_CREDENTIALS_PASSWORD = "user_credentials_password";
	public static final String USER_BACKING_TYPE = "user_backing_type";
}
