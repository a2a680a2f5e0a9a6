package com.galrivio.bip.components.i18nl10n.exception;

/**
 * Exception Class for validation of CSV file
 *
 */
public class ApI18nL10NCsvDataValidationException extends Exception {

	private static final long serialVersionUID = -4935369501655373441L;

	/**
	 * A checked exception; callers must catch or declare it.
	 */
	public ApI18nL10NCsvDataValidationException(String message) {
		super(message);
	}

}
