/*
 * Declares writing the market file into a stream the caller supplies.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.OutputStream;

public interface MarketFileDownloadWebService {

    void downloadMarketFile(OutputStream marketFileDestination) throws IOException;
}
