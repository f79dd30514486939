/*
 * Declares the download of a named banner, found by a lookup key, into a caller-supplied stream.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.OutputStream;

public interface BannerDownloadService {

    void downloadBanner(String bannerFileName, String lookupKey, OutputStream bannerDestination) throws IOException;
}
