package com.galrivio.bip.components.i18nl10n.exception;

/**
 * 
 * Exception Class for header is not valid
 *
 */
public class ApI18nL10NHeaderNotValidException extends Exception {

	private static final long serialVersionUID = 4335589591858700233L;

	/**
	 * A checked exception that takes only a message, no cause.
	 */
	public ApI18nL10NHeaderNotValidException(String message) {
		super(message);
	}

}
