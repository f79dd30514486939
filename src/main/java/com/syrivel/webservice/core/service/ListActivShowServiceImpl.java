/*
 * Lists active show names in two ways: by streaming each name to a caller-supplied Closure, or by
 * collecting them into an array. The array form is built on top of the closure form.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.common.Closure;
import com.syrivel.webservice.api.service.ListActiveShowService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.ListActiveShowRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.util.ArrayList;

public class ListActivShowServiceImpl implements ListActiveShowService {

   private final GetRequestBuilderFactory requestBuilderFactory;

   ListActivShowServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
      this.requestBuilderFactory = requestBuilderFactory;
   }

   @Override
   public void listActiveShows(Closure<String> showNameWriter) throws IOException {
      ListActiveShowRequestBuilder builder = requestBuilderFactory.newListActiveShowRequestBuilder(showNameWriter);
      WebServiceRequest request = builder.build();

      WebServiceResponse response = request.execute();

      // Closing raises the WebServiceException of a failure response; on success, the names have
      // reached the closure during the request.
      response.close();
   }

   @Override
   public String[] listActiveShows() throws IOException {
      // The names are collected in callback order, and no names give a zero-length array. If the
      // request throws, the partial list is dropped.
      final ArrayList<String> shows = new ArrayList<String>();
      listActiveShows(new Closure<String>() {
         @Override
         public void execute(String showName) {
            shows.add(showName);
         }
      });
      return shows.toArray(new String[shows.size()]);
   }
}
