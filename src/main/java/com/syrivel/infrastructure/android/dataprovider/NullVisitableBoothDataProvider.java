/*
 * Implements VisitableBoothDataProvider with no booths at all: every lookup answers with an empty
 * list, false or null, and the marking methods ignore their input.
 */
package com.syrivel.infrastructure.android.dataprovider;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;

import java.util.Collections;
import java.util.List;

public class NullVisitableBoothDataProvider implements VisitableBoothDataProvider {

	@Override
	public List<VisitableBooth> pullAllBooths() {
		// Collections.emptyList is immutable, so callers can iterate the result, but adding to it
		// throws.
		return Collections.emptyList();
	}

	@Override
	public boolean isBoothShortlisted(String foreignID) {
		return false;
	}

	@Override
	public VisitableBooth getVisitableBoothByForeignID(String foreignID) {
		// Null comes back for every foreign ID, so callers must handle a missing booth.
		return null;
	}

	@Override
	public void markBoothAsVisited(String boothForeignID) {
	}

	@Override
	public void markBoothAsUnvisited(String boothForeignID) {
	}

	@Override
	public boolean isVisited(int exhibitorId) {
		return false;
	}

	@Override
	public void markExhibitorAsVisited(int exhibitorID) {
	}

	@Override
	public void markExhibitorAsNotVisited(int exhibitorID) {
	}
}
