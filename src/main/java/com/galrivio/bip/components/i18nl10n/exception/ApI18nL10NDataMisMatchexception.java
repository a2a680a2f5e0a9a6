/*
 * Checked exception holding only a text message, so callers must catch it or declare it.
 */
package com.galrivio.bip.components.i18nl10n.exception;

/**
 * Exception Class for mismatching data
 *
 */
public class ApI18nL10NDataMisMatchexception extends Exception {

	private static final long serialVersionUID = -4030555282392889692L;

	public ApI18nL10NDataMisMatchexception(String message) {
		super(message);
	}
}
