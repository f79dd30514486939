/*
 * Declares a campaign upload by url, user and locale, with the server's reply written to a stream.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.OutputStream;

public interface ShowCampaignUploadService {

    void upload(OutputStream responseStream, String campaignUrl, String userId, String userLocale) throws IOException;
}
