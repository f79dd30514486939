/*
 * Checks that an EditText has text or a Spinner has a selected item, and reports failure by
 * setting an error on the EditText or by opening the Spinner. attachView adds focus and text
 * listeners that call validate. A shared firstValidation flag keeps an untouched focusable field
 * from being flagged before the user has interacted with it.
 */
package com.syrivel.infrastructure.android.validator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.syrivel.android.R;

public class EmptyFieldValidator implements IValidator {

	private EditText edit;
	private Spinner spinner;
	private String errorMsg;
	/**
	 * True until the first focus change or text change. attachView resets it to whether the
	 * EditText is focusable.
	 */
	private Boolean firstValidation = true;

	@Override
	public Boolean isValide() {
		// Passes if either attached view is filled; with no view attached it returns false.
		return (edit != null && edit.getText().length() > 0) || (spinner != null && spinner.getSelectedItem() != null);
	}

	@Override
	public void attachView(View view) {
		if (view instanceof EditText) {
			this.edit = (EditText) view;
			this.edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The first focus change only clears the flag, so merely entering the field
					// shows no error; later focus changes validate.
					if (firstValidation) {
						firstValidation = false;
					} else {
						validate();
					}
				}
			});
			firstValidation = this.edit.isFocusable();
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// A first text change that leaves the field empty is not validated, but it
					// still clears the flag below.
					if (!firstValidation || s.length() > 0) {
						validate();
					}
					firstValidation = false;
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		} else if (view instanceof Spinner) {
			this.spinner = (Spinner) view;
		}
	}

	@Override
	public void validate() {
		if (edit != null) {
			edit.setError(isValide() ? null : (errorMsg != null ? errorMsg : edit.getContext().getString(R.string.empty_field_error)));
		}
		if (spinner != null && !isValide()) {
			// An empty spinner is opened so the user has to pick a value.
			spinner.performClick();
		}
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		errorMsg = errorMessage;
	}

}
