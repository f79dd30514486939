/*
 * Declares uploading the content of a stream under a file name.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.InputStream;

public interface FileUploadService {

    void uploadFile(String fileName, InputStream fileContent) throws IOException;
}
