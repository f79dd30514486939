/*
 * Reads a successful body as a JSON array of objects and passes each object's file and hash
 * entries, in array order, to a FileIndexWriter.
 */
package com.syrivel.webservice.core.response.activtouch.index;

import com.syrivel.common.json.JSONArray;
import com.syrivel.common.json.JSONParser;
import com.syrivel.webservice.api.service.FileIndexDownloadService;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FileIndexDownloadResponse implements WebServiceResponse {

    private final JSONParser jsonParser = new JSONParser();
    private final FileIndexDownloadService.FileIndexWriter writer;

    FileIndexDownloadResponse(FileIndexDownloadService.FileIndexWriter writer) {
        this.writer = writer;
    }

    public void writeContent(InputStream inputStream) throws IOException {
        JSONArray<HashMap<String, String>> jsonArray = jsonParser.parseArray(inputStream);

        for (HashMap<String, String> jsonMap : jsonArray) {
            // A missing key comes back from HashMap.get as null, so the writer must accept a null
            // file or hash.
            writer.write(jsonMap.get("file"), jsonMap.get("hash"));
        }
    }

    /**
     * Left empty because this response opens no stream of its own.
     */
    public void close() {
    }
}
