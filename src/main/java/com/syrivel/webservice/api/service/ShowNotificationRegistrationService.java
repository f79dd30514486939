/*
 * Declares registering a show's package and name for notifications with an API key and sender id,
 * writing the reply to a stream.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.OutputStream;

public interface ShowNotificationRegistrationService {

    void registerShowForNotifications(OutputStream responseStream, String showPackage, String showName, String apiKey, String senderId) throws IOException;
}
