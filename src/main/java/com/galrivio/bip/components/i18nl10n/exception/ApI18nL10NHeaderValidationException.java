/*
 * Checked exception with only a message, signalling that header validation failed; callers must
 * handle or declare it.
 */
package com.galrivio.bip.components.i18nl10n.exception;

/**
 * 
 * Exception Class for validation of header
 *
 */
public class ApI18nL10NHeaderValidationException extends Exception {

	private static final long serialVersionUID = 4181899606873739109L;

	public ApI18nL10NHeaderValidationException(String message) {
		super(message);
	}

}
