/*
 * Fills the tokens shared by all list queries: here-and-now tokens first, then the logged-in
 * user's id and the show's UTC offset as quoted values.
 */
package com.syrivel.infrastructure.android.view.data;

import android.content.Context;

import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.infrastructure.hereandnow.HereAndNowQueryUtil;
import com.syrivel.common.util.StringUtil;

public class SQLQueryFilter {
	
	private static final String USER_TOKEN = ":user";
    private static final String SHOW_UTC_OFFSET_TOKEN = ":editionUTCOffset";
    
    /**
     * Tokens are used as regex patterns, and every occurrence is replaced, not just the first.
     */
    public static String replaceCommonToken(Context context, String request) {
    	return HereAndNowQueryUtil.replaceHereAndNowTokens(context, request)
    			.replaceAll(USER_TOKEN, StringUtil.surroundWithQuotes(LoginService.getLoggedUserId(context)))
                .replaceAll(SHOW_UTC_OFFSET_TOKEN, StringUtil.surroundWithQuotes(ShowService.resolveShowUTCOffset(context)));
    }

}
