/*
 * Contract for starting a login check against the given context.
 */
package com.syrivel.android.login.domain;

import android.content.Context;

public interface LoginValidator {
   void validateLogin(Context context);
}
