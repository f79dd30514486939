package com.syrivel.infrastructure.http;

import com.syrivel.android.core.logger.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * This classe wraps an HttpResponse. Used for img stream or String content
 */
public class HttpResponseWrapper {

    private InputStream stream;
    private int status;
    public String content = "";

    public HttpResponseWrapper() {}

    /**
     * Only a 200 response has its body read; on any other status content stays "" and stream stays
     * null.
     */
    public HttpResponseWrapper(HttpResponse response) throws ParseException, IOException {
        status = response.getStatusLine().getStatusCode();

        if (status == HttpURLConnection.HTTP_OK) {
            // A 200 response without a Content-type header is read as a UTF-8 string body.
            String contentType = response.getFirstHeader("Content-type") != null
                    ? response.getFirstHeader("Content-type").getValue() : "";
            // Binary and gzip bodies are left as an unread stream, so the caller must read them
            // while the connection is still open.
            if("application/octet-stream".equals(contentType) || "application/x-gzip".equals(contentType)){
                stream = new DataInputStream(response.getEntity().getContent());
            } else if (contentType.startsWith("image/")) {
                Logger.getLogger().d(HttpUtils.class, "HttpUtils: Call result : image");
                // Image bodies are buffered into memory, so the stream can still be read after the
                // connection is released.
                BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(response.getEntity());
                stream = bufferedHttpEntity.getContent();
            }else if(contentType.equals("application/json;charset=")){
                InputStream in = response.getEntity().getContent();
                // This branch matches only the exact header text; the bytes are decoded with the
                // platform default charset, not UTF-8.
                byte[] bytes = IOUtils.toByteArray(in);
                content = new String(bytes);
            }
            else {
                content = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        }
    }

    /**
     * Returns the response raw data
     *
     * @return InputStream
     */
    public InputStream streamData() {
        return stream;
    }

    /**
     * Returns true if the call in return 200 or 204
     *
     * @return boolean
     */
    public boolean isSuccessful() {
        return status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_NO_CONTENT;
    }

    /**
     * Returns true if the status code is 204 or if the response is body is null (size = 0)
     *
     * @return boolean
     */
    public boolean isContentEmpty() {
        // A 200 response whose body was read as "" counts as empty too, unless it produced a
        // stream.
        return status == HttpURLConnection.HTTP_NO_CONTENT || (content.length() == 0 && stream == null);
    }


    public String getResponseContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "STATUS : " + status + "; Content : " + content;
    }
}
