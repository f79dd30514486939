package com.syrivel.atouch.domain.login;

public interface LoginDataReader {

    /**
     * Check if a logged user is present.
     */
    boolean isLogged();

    /**
     * Whether the logged user is an exhibitor.
     */
    boolean isLoggedUserAnExhibitor();

    String readUserName();

    String readUserId();

    String readLoginName();

    String readPassword();

    /**
     * Read additional data key/value.
     *
     * @return the value or null if not present.
     */
    String readExtra(String key);

    /**
     * Whether an extra value is stored under the key.
     */
    boolean extraDataExist(String key);
}
