/*
 * Downloads one file once per known locale. It first fetches the full locale list through
 * LocaleDownloadService and then calls the decorated FileDownloadService for each locale, all into
 * the same ResponseWriter.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.FileDownloadService;
import com.syrivel.webservice.api.service.LocaleDownloadService;
import com.syrivel.webservice.api.service.LocalizedFileDownloadService;
import com.syrivel.webservice.core.response.ResponseWriter;

import java.io.IOException;
import java.util.ArrayList;

public class LocalizedFileDownloadServiceImpl implements LocalizedFileDownloadService {

   private final FileDownloadService decoratedService;
   private final LocaleDownloadService localeDownloadService;

   public LocalizedFileDownloadServiceImpl(FileDownloadService decoratedService, LocaleDownloadService localeDownloadService) {
      this.decoratedService = decoratedService;
      this.localeDownloadService = localeDownloadService;
   }

   @Override
   public void downloadFile(String fileName, String fileHash, ResponseWriter writer) throws IOException {
      // The whole list is gathered before any file request starts. An empty list means no
      // downloads, and duplicate locales are downloaded twice.
      final ArrayList<String> locales = downloadLocales();

      for (String locale : locales) {
         // Downloads run one after another in locale order; an exception on one locale stops the
         // remaining ones.
         decoratedService.downloadFile(fileName, fileHash, locale, writer);
      }
   }

   private ArrayList<String> downloadLocales() throws IOException {

      final ArrayList<String> locales = new ArrayList<String>();

      localeDownloadService.downloadLocales(new LocaleDownloadService.LocaleWriter() {
         @Override
         public void write(String locale) {
            locales.add(locale);
         }
      });

      return locales;
   }
}
