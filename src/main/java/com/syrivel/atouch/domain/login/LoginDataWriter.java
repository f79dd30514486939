package com.syrivel.atouch.domain.login;

public interface LoginDataWriter {

    public void markAsLogged();

    public void markAsNotLogged();

    /**
     *
     * @param userLogin The UserLogin String
     * @param password The password String
     */
    void storeCredentials(String userLogin, String password);

    /**
     *
     * @param userId The UserId String
     */
    void storeUserId(String userId);
    /**
     *
     * @param name The name String
     */
    void storeUserName(String name);

	/**
	 * Stores only the password; storeCredentials stores login and password together.
	 */
	void storePassword(String password);

    /* Reset all the data held by the provider. */
    void reset();

    /**
     * Store additional data
     *
     * @param key a String that is used as unique identifier.
     * @param value the value linked to the key.
     */
    void storeExtraData(String key, String value);

    /**
     * Remove additional data by key.
     *
     * @param key a String that is used as unique identifier.
     */
    void removeExtraData(String key);

	/**
	 * Stores only the login name.
	 */
	void storeLoginName(String userLogin);

    /**
     * Stores the user backing type value.
     */
    void storeUserBackingType(String fieldValue);
}
