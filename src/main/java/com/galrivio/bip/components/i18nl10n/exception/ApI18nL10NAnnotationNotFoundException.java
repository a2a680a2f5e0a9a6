/*
 * Checked exception that carries only a caller-supplied message; callers must catch it or declare
 * it.
 */
package com.galrivio.bip.components.i18nl10n.exception;

/** 
 * Exception Class for AnnotationNotFoundException
 *
 */
public class ApI18nL10NAnnotationNotFoundException extends Exception {

	private static final long serialVersionUID = -187168010200421480L;

	public ApI18nL10NAnnotationNotFoundException(String message) {
		super(message);
	}
}
