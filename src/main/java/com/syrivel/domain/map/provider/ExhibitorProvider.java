/*
 * Looks up exhibitors three ways: all exhibitors of a booth by the booth's foreign id, one
 * exhibitor by its foreign id, or one by its id.
 */
package com.syrivel.domain.map.provider;

import com.syrivel.domain.entity.Exhibitor;

import java.util.List;

/**
 * Reads exhibitors of the show.
 */
public interface ExhibitorProvider {

    List<Exhibitor> getExhibitorsInBoothID(String boothForeignID);

    Exhibitor getExhibitorByForeignID(String foreignID);

    Exhibitor findExhibitorByID(String id);
}
