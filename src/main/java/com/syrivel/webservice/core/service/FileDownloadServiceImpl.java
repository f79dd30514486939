/*
 * Serves file downloads in two forms, to an OutputStream or to a ResponseWriter, and the market
 * file download. Both forms build a new request per call, execute it and close the response so
 * failures surface as WebServiceException. The market download is only the stream form with fixed
 * arguments.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.common.util.StringUtil;
import com.syrivel.webservice.api.service.FileDownloadService;
import com.syrivel.webservice.api.service.MarketFileDownloadWebService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.FileDownloadRequestBuilder;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.response.ResponseWriter;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.OutputStream;

public class FileDownloadServiceImpl implements FileDownloadService, MarketFileDownloadWebService {

   private final GetRequestBuilderFactory requestBuilderFactory;

   FileDownloadServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
      this.requestBuilderFactory = requestBuilderFactory;
   }

   @Override
   public void downloadFile(String fileName, String fileHash, String locale, OutputStream fileDestination) throws IOException {
      FileDownloadRequestBuilder requestBuilder = requestBuilderFactory.createFileDownloadRequestBuilder();
      // Both overloads send the same fixed checksum "0" and uncompressed(false), and only file
      // name and locale vary between requests.
      WebServiceRequest request = requestBuilder.file(fileName)
            .checksum("0")
            .locale(locale)
            .uncompressed(false)
            .destinationStream(fileDestination)
            .build();

      WebServiceResponse response = request.execute();

      response.close();
   }

   @Override
   public void downloadFile(String fileName, String fileHash, String locale, ResponseWriter writer) throws IOException {
      // Here the writer goes to the builder factory instead of a destination stream being set, so
      // the bytes are handed to the writer.
      FileDownloadRequestBuilder requestBuilder = requestBuilderFactory.createFileDownloadRequestBuilder(writer);
      WebServiceRequest request = requestBuilder.file(fileName)
            .checksum("0")
            .locale(locale)
            .uncompressed(false)
            .build();

      WebServiceResponse response = request.execute();

      response.close();
   }

   @Override
   public void downloadMarketFile(OutputStream marketFileDestination) throws IOException {
      // Uses the fixed name "market.txt" with StringUtil.EMPTY_STRING as locale, through the
      // OutputStream overload.
      downloadFile("market.txt", "0", StringUtil.EMPTY_STRING, marketFileDestination);
   }
}
