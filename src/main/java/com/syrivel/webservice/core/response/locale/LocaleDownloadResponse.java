/*
 * Parses the response stream as a JSON array of string maps and passes each element's "locale"
 * value to the LocaleWriter in array order; close does nothing.
 */
package com.syrivel.webservice.core.response.locale;

import com.syrivel.common.json.JSONArray;
import com.syrivel.common.json.JSONParser;
import com.syrivel.webservice.api.service.LocaleDownloadService;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

class LocaleDownloadResponse implements WebServiceResponse {

   private final LocaleDownloadService.LocaleWriter writer;

   LocaleDownloadResponse(LocaleDownloadService.LocaleWriter writer) {
      this.writer = writer;
   }

   @Override
   public void writeContent(InputStream inputStream) throws IOException {
      JSONParser jsonParser = new JSONParser();
      JSONArray<HashMap<String, String>> jsonMaps = jsonParser.parseArray(inputStream);

      for (HashMap<String, String> jsonMap : jsonMaps) {
         // An element without a "locale" key yields null from HashMap.get, and that null goes to
         // the writer; an empty array writes nothing.
         writer.write(jsonMap.get("locale"));
      }
   }

   @Override
   public void close() {
   }
}
