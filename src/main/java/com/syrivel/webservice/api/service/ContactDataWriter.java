/*
 * Callbacks through which ContactDataRetrievalService hands over a contact; the name parts and the
 * address parts each arrive together in one call.
 */
package com.syrivel.webservice.api.service;

/**
 * Receives the fields of a retrieved contact.
 */
public interface ContactDataWriter {

    void writeEmail(String email);

    void writeTitle(String title);

    void writePhone(String phone);

    void writeName(String firstName, String lastName);

    void writeCompany(String company);

    void writeAddress(String city, String state, String country, String zipCode);
}
