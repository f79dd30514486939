/*
 * Declares sending statistics, already serialized into one string, to the server.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;

public interface StatReportService {

    void reportStats(String statData) throws IOException;
}
