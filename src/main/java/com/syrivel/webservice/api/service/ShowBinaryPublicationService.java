/*
 * Declares publishing an application binary and its install icon for a show code, version and
 * platform, read from two streams.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.InputStream;

public interface ShowBinaryPublicationService {

    void publishApplicationBinary(String showCode, String version, String platform,
                                  InputStream binaryInputStream, InputStream installIconInputStream) throws IOException;
}
