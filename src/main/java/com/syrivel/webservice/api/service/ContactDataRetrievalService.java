/*
 * Declares a contact lookup by user and badge, delivered to a ContactDataWriter.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;

public interface ContactDataRetrievalService {

    void retrieveContactData(String userId, String badgeNumber, ContactDataWriter writer) throws IOException;
}
