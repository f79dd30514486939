/*
 * Builds a multipart POST that publishes a show's binary together with its install icon. Platform
 * and version go into the URL builder. The binary and icon streams are kept until build(), which
 * puts them into an InputStreamMap under file names formed from the show code and version. A
 * destination stream set on the resolver receives the response. Set show code and version before
 * build(), because the file names are formed only there.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.common.io.InputStreamMap;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.url.ShowBinaryPublicationRequestUrlBuilder;
import com.syrivel.webservice.core.request.http.FilePostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

import java.io.InputStream;
import java.io.OutputStream;

public class ShowBinaryPublicationRequestBuilder {
    
    /**
     * Part name for the icon stream in the map built by build().
     */
    private static final String INSTALL_ICON_TOKEN = "icon";
    /**
     * Part name for the binary stream in the map built by build().
     */
    private static final String BINARY_TOKEN = "ipa";
    private final ShowBinaryPublicationRequestUrlBuilder urlBuilder;
    private FilePostRequestFactory requestFactory;
    private ResponseResolver responseResolver;
    private InputStream iconStream;
    private InputStream binaryStream;
    private String version;
    private String showCode;
    
    /**
     * Package-private, so it can only be created from within this package.
     */
    ShowBinaryPublicationRequestBuilder(ShowBinaryPublicationRequestUrlBuilder urlBuilder, FilePostRequestFactory requestFactory, ResponseResolver responseResolver) {
        this.requestFactory = requestFactory;
        this.urlBuilder = urlBuilder;
        this.responseResolver = responseResolver;
    }
    
    public ShowBinaryPublicationRequestBuilder platform(String platform) {
        this.urlBuilder.setPlatform(platform);
        return this;
    }
    
    /**
     * The version is needed in two places: in the URL, and in the upload file names made in
     * build().
     */
    public ShowBinaryPublicationRequestBuilder version(String version) {
        this.urlBuilder.setVersion(version);
        this.version = version;
        return this;
    }
    
    public ShowBinaryPublicationRequestBuilder binary(InputStream binaryStream) {
        this.binaryStream = binaryStream;
        return this;
    }
    
    public ShowBinaryPublicationRequestBuilder showCode(String showCode) {
        this.showCode = showCode;
        return this;
    }
    
    public ShowBinaryPublicationRequestBuilder installIcon(InputStream iconStream) {
        this.iconStream = iconStream;
        return this;
    }
    
    public ShowBinaryPublicationRequestBuilder destinationStream(OutputStream destinationStream) {
        this.responseResolver.responseStream(destinationStream);
        return this;
    }
    
    /**
     * For show code "demo" and version "2.1" the parts are named "demo.2.1.apk" and
     * "demo.2.1.png". If either value was never set, string concatenation writes "null" in its
     * place, for example "null.2.1.apk".
     */
    public WebServiceRequest build() {
        InputStreamMap content = new InputStreamMap();
        content.put(showCode + "." + version + ".apk", BINARY_TOKEN, binaryStream);
        content.put(showCode + "." + version + ".png", INSTALL_ICON_TOKEN, iconStream);
        
        // The URL is built only here, after platform and version have been handed to the URL
        // builder.
        String url = urlBuilder.buildUrl();
        return requestFactory.createRequest(url, responseResolver, content);
    }
    
}
