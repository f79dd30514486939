/*
 * Turns a JSON reply into calls on a ContactDataWriter. writeContent reads the whole input stream
 * into one string, parses it as a single JSON object and passes chosen attributes to the writer.
 * The writer comes from the factory, so every response from one factory feeds the same writer;
 * close does nothing.
 */
package com.syrivel.webservice.core.response.contact;

import com.syrivel.common.io.IOUtils;
import com.syrivel.common.json.JSONMap;
import com.syrivel.common.json.JSONParser;
import com.syrivel.webservice.api.service.ContactDataWriter;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ContactDataResponse implements WebServiceResponse {

   private final ContactDataWriter writer;

   ContactDataResponse(ContactDataWriter writer) {
      this.writer = writer;
   }

   @Override
   public void writeContent(InputStream inputStream) throws IOException {
      String responseContent = extractJSONResponse(inputStream);
      JSONMap jsonMap = new JSONParser().parse(responseContent);
      // Values reach the writer in a fixed order: email, title, phone, the first and last name
      // pair, company, then city, state, country and zip code together.
      writer.writeEmail(jsonMap.readAttribute("email"));
      writer.writeTitle(jsonMap.readAttribute("title"));
      writer.writePhone(jsonMap.readAttribute("phone"));
      writer.writeName(jsonMap.readAttribute("firstName"), jsonMap.readAttribute("lastName"));
      writer.writeCompany(jsonMap.readAttribute("company"));
      writer.writeAddress(jsonMap.readAttribute("city"), jsonMap.readAttribute("state"),
            jsonMap.readAttribute("country"), jsonMap.readAttribute("zipCode"));
   }

   private String extractJSONResponse(InputStream inputStream) throws IOException {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      IOUtils.copy(inputStream, byteArrayOutputStream);
      // The whole body is held in memory before parsing, and the bytes are decoded with the
      // platform default charset because no charset is named.
      return new String(byteArrayOutputStream.toByteArray());
   }

   @Override
   public void close() {
   }
}
