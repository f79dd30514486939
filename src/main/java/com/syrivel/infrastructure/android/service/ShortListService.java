/*
 * Reports whether an element is shortlisted by asking the user data store for a "shortlist" entry
 * under the "flag_ex" key for that element id and type.
 */
package com.syrivel.infrastructure.android.service;

import android.content.Context;

import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

public class ShortListService {

	public static boolean isShortListed(Context context,Integer elementID, String elementType){
		
		boolean isShortlisted=UserDataProvider.containUserData(context,elementID, elementType, "flag_ex", "shortlist");
		return isShortlisted;
	} 
}
