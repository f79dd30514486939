/*
 * Holds key names for a zip code and a confirmation number used in login.
 */
package com.syrivel.atouch.domain.login;

public interface LoginConstants {

	String ZIP_CODE = "zipCode";

	String CONFIRMATION_NUMBER = "confirmationNumber";

}
