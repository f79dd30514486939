package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the file upload operation.
 */
public class FileUploadRequestUrlBuilder extends AbstractUrlBuilder<FileUploadRequestUrlBuilder> {

    private static final String UPLOAD_FILE_URL_KEY = "url.upload.file";

    /**
     * No default is set, so calling buildUrl before fileName() passes null to String.replace and
     * throws NullPointerException.
     */
    private String fileName;

    /**
     * Builds an UrlBuilder from the given configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    public FileUploadRequestUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(UPLOAD_FILE_URL_KEY));
    }

    /**
     * Set the name of the file to upload.
     *
     * @param fileName the filename
     * @return the URL builder
     */
    public FileUploadRequestUrlBuilder fileName(final String fileName) {
        this.fileName = fileName;
        return this;
    }

    @Override
    public String buildUrl() {
        return rawUrl.replace(tokenize("fileName"), fileName);
    }
}
