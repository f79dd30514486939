package com.syrivel.infrastructure.android.validator;

import android.view.View;

/**
 * Builds validators already bound to their view.
 */
public class ValidatorFactory {
	/**
	 * Crée un Validator pour vérifier qu'un champ (EditText ou Spinner) n'est pas vide
	 *
	 * @param view
	 *            EditText ou Spinner
	 * @return validator
	 */
	public static IValidator createEmptyValidator(View view) {
		// attachView must run before validate, or validate sees no view and does nothing.
		IValidator validator = new EmptyFieldValidator();
		validator.attachView(view);
		return validator;
	}

}
