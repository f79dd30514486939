/*
 * Declares writing the show's notification configuration file into a caller-supplied stream.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.OutputStream;

public interface NotificationConfigurationService {

    void downloadNotificationConfigurationFile(OutputStream fileDestination) throws IOException;
}
