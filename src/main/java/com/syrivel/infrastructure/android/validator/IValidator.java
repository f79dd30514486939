/*
 * Contract for validators that attach to a view, check it and show errors.
 */
package com.syrivel.infrastructure.android.validator;

import android.view.View;

public interface IValidator {
	Boolean isValide();
	void attachView(View editText);
	void validate();
	void setErrorMessage(String errorMessage);
}
