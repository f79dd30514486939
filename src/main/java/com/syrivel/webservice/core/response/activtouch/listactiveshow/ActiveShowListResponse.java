/*
 * Parses a successful body as a JSON array of strings and hands each show name, in order, to the
 * Closure supplied at construction.
 */
package com.syrivel.webservice.core.response.activtouch.listactiveshow;

import com.syrivel.common.Closure;
import com.syrivel.common.json.JSONArray;
import com.syrivel.common.json.JSONParser;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;

class ActiveShowListResponse implements WebServiceResponse {

    private final JSONParser jsonParser = new JSONParser();
    private final Closure<String> showWriter;

    ActiveShowListResponse(Closure<String> showWriter) {
        this.showWriter = showWriter;
    }

    public void writeContent(InputStream responseStream) throws IOException {
        JSONArray<String> jsonArray = jsonParser.parseArray(responseStream);

        // An empty array calls the closure zero times, and the loop stops at the first exception
        // the closure throws.
        for (String showName : jsonArray) {
            showWriter.execute(showName);
        }
    }

    public void close() {
    }
}
