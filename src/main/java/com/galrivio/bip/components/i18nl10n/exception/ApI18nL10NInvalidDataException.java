/*
 * Checked exception with only a message, reporting invalid data; callers must catch it or declare
 * it.
 */
package com.galrivio.bip.components.i18nl10n.exception;

/**
 * Exception Class for invalid data
 * 
 * 
 */
public class ApI18nL10NInvalidDataException extends Exception {

	private static final long serialVersionUID = -6881930074328347364L;

	public ApI18nL10NInvalidDataException(String message) {
		super(message);
	}

}
