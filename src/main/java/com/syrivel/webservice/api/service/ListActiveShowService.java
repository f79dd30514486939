/*
 * Declares listing the active show names, either passed to a callback one name at a time or
 * returned as a whole array.
 */
package com.syrivel.webservice.api.service;

import com.syrivel.common.Closure;

import java.io.IOException;

public interface ListActiveShowService {

    void listActiveShows(Closure<String> showNameWriter) throws IOException;

    String[] listActiveShows() throws IOException;
}
