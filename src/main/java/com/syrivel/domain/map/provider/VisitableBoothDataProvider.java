/*
 * Keeps visited state at two levels: booths, keyed by foreign id string, and exhibitors, keyed by
 * int id. Reads cover all route booths, lookup of a single booth, and shortlist membership.
 */
package com.syrivel.domain.map.provider;

import com.syrivel.domain.entity.VisitableBooth;

import java.util.List;

/**
 * Reads the booths of a smart route and keeps their visited state.
 */
public interface VisitableBoothDataProvider {

    List<VisitableBooth> pullAllBooths();

    boolean isBoothShortlisted(String foreignID);

    VisitableBooth getVisitableBoothByForeignID(String foreignID);

    void markBoothAsVisited(String boothForeignID);

    void markBoothAsUnvisited(String boothForeignID);

    boolean isVisited(int exhibitorId);

    void markExhibitorAsVisited(int exhibitorID);

    void markExhibitorAsNotVisited(int exhibitorID);
}
