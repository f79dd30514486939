/*
 * Chooses the binder that builds and fills the rows of a data list, based on the "dataType"
 * attribute of the list's XML node. Most types get one shared binder held in a static field, so
 * every list of that type uses the same instance. Exhibitor and session binders are first
 * reconfigured with the caller's context. Products always get a fresh binder.
 */
package com.syrivel.infrastructure.android.view.data;

import android.content.Context;

import com.syrivel.infrastructure.android.view.data.binder.ArticleDataListBinder;
import com.syrivel.infrastructure.android.view.data.binder.DateDataListBinder;
import com.syrivel.infrastructure.android.view.data.binder.DefaultDataListBinder;
import com.syrivel.infrastructure.android.view.data.binder.ExhibitorDataListBinder;
import com.syrivel.infrastructure.android.view.data.binder.IDataListItemBinder;
import com.syrivel.infrastructure.android.view.data.binder.IconTitleDataListBinder;
import com.syrivel.infrastructure.android.view.data.binder.NoteDataListBinder;
import com.syrivel.infrastructure.android.view.data.binder.ProductDataListBinder;
import com.syrivel.infrastructure.android.view.data.binder.SessionDataListBinder;
import com.syrivel.infrastructure.android.view.data.binder.SpeakerDataListBinder;
import com.syrivel.infrastructure.plist.XMLNode;

public class DataListItemFactory {

	/**
	 * One instance per type for the whole process; a setStrategy call on a shared binder changes
	 * it for every list already holding it.
	 */
	private static final ExhibitorDataListBinder exhibitorDataListStrategy = new ExhibitorDataListBinder();
	private static final DefaultDataListBinder defaultDataListStrategy = new DefaultDataListBinder();
	private static final SessionDataListBinder sessionDataListStrategy = new SessionDataListBinder();
	private static final DateDataListBinder dateDataListBinder = new DateDataListBinder();
	private static final SpeakerDataListBinder speakerDataListBinder = new SpeakerDataListBinder();
	private static final ArticleDataListBinder articleDataListBinder = new ArticleDataListBinder();
	private static final NoteDataListBinder noteDataListBinder = new NoteDataListBinder();
	private static final IconTitleDataListBinder iconDataListBinder = new IconTitleDataListBinder();
	
	public IDataListItemBinder buildDataListItemStrategy(Context context, XMLNode node) {
		
		// "itemLayoutRef" is read for every node but only the exhibitor binder uses it.
		String dataType = node.getAttribute("dataType");
		String ref = node.getAttribute("itemLayoutRef");
		// Matching ignores case, so "Session" and "SESSION" both pick the session binder; CATEGORY
		// has no case and falls to the default binder.
		switch (DataType.from(dataType)) {
		
		case EXHIBITOR:
			exhibitorDataListStrategy.setStrategy(context, ref);
			return exhibitorDataListStrategy;
		case PRODUCT:
			return new ProductDataListBinder(context);
		case SESSION:
			sessionDataListStrategy.setStrategy(context);
			return sessionDataListStrategy;
		case EDITIONCONFIG:
			String targetParameterName = node.getAttribute("targetParameterName");
			// Edition config lists whose target parameter is "day", in any case, show dates; any
			// other or absent name gets the default binder.
			if ("day".equalsIgnoreCase(targetParameterName)) {
				return dateDataListBinder;
			} else 
				return defaultDataListStrategy;
		case SPEAKER:
			return speakerDataListBinder;
		case ARTICLE:
			return articleDataListBinder;
		case NOTE:
			return noteDataListBinder;
		case UNKNOWN:
		default:
			return defaultDataListStrategy;
		}
	}

	private enum DataType {
		ARTICLE, CATEGORY, EDITIONCONFIG, EXHIBITOR, NOTE, PRODUCT, SESSION, SPEAKER, UNKNOWN;

		/**
		 * Unknown names and a null name both give UNKNOWN. A null name throws on toUpperCase, and
		 * that exception is caught like the one from valueOf.
		 */
		public static DataType from(String datatype) {
			DataType type;
			try {
				type = DataType.valueOf(datatype.toUpperCase(java.util.Locale.ROOT));
			} catch (Exception e) {
				type = UNKNOWN;
			}
			return type;
		}
	}

}
