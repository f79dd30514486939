/*
 * Looks up a display name for an exhibitor, session or product id by delegating to the data
 * provider for that target type.
 */
package com.syrivel.infrastructure.android.service;

import android.content.Context;

import com.syrivel.domain.entity.Session;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ProductDataProvider;
import com.syrivel.infrastructure.android.dataprovider.SessionDataProvider;

public class EntityService {

	/**
	 * Returns null for any target type not handled by the switch; a session's name comes from
	 * loading the full session entity rather than a name-only query.
	 */
	public static String resolveEntityTargetName(Context context, int targetID,
			TargetType targetType) {
		String name = null;
		switch (targetType) {
		case EXHIBITOR:
			name = ExhibitorDataProvider.getExhibitorName(context, targetID);
			break;
		case SESSION:
			Session session = SessionDataProvider.getSessionByID(context,
					targetID);
			name = session.getName();
			break;
		case PRODUCT:
			name = ProductDataProvider.getProductName(context, targetID);
			break;
		}
		return name;
	}
}
