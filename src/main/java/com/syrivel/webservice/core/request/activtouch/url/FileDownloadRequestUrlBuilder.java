package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.fileDownload(String) operation. Downloads are done from an file url
 */
public class FileDownloadRequestUrlBuilder extends AbstractUrlBuilder<FileDownloadRequestUrlBuilder> {

    private static final String DOWNLOAD_FILE_URL_KEY = "url.download.file";

    private String checksum = DEFAULT_PARAMETER_VALUE;
    private String file = DEFAULT_PARAMETER_VALUE;
    private String version = DEFAULT_PARAMETER_VALUE;
    /**
     * Defaults to true, and buildUrl writes it into the URL as "true" or "false".
     */
    private boolean uncompressed = true;
    private String locale = DEFAULT_PARAMETER_VALUE;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    FileDownloadRequestUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(DOWNLOAD_FILE_URL_KEY));
    }

    /**
     * @param checksum the checksum to use
     * @return the URL builder
     */
    public FileDownloadRequestUrlBuilder checksum(final String checksum) {
        this.checksum = checksum;
        return this;
    }

    /**
     * @param file the file to use
     * @return the URL builder
     */
    public FileDownloadRequestUrlBuilder file(final String file) {
        this.file = file;
        return this;
    }

    /**
     * @param version the version to use
     * @return the URL builder
     */
    public FileDownloadRequestUrlBuilder version(final String version) {
        this.version = version;
        return this;
    }

    /**
     * @param uncomp the indicator to uncompress to use
     * @return the URL builder
     */
    public FileDownloadRequestUrlBuilder uncompressed(final boolean uncomp) {
        this.uncompressed = uncomp;
        return this;
    }

    /**
     * @param lang the lang to use
     * @return the URL builder
     */
    public FileDownloadRequestUrlBuilder locale(final String lang) {
        this.locale = lang;
        return this;
    }

    @Override
    public String buildUrl() {
        // Each replace works on the output of the one before it. If a substituted value contains
        // another parameter's placeholder text, a later step will replace that text too. Unset
        // string fields become empty strings.
        return rawUrl.replace(tokenize("file"), file)
                .replace(tokenize("checksum"), checksum)
                .replace(tokenize("version"), version)
                .replace(tokenize("uncompressed"), Boolean.toString(uncompressed))
                .replace(tokenize("lang"), locale);
    }

}
