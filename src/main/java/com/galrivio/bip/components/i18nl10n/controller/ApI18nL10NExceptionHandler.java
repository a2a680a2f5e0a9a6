/*
 * Turns exceptions thrown from controller methods into a status and a plain-text body. The
 * module's three validation exceptions give 400, JPA's EntityNotFoundException 404 and
 * EntityExistsException 409, each with the exception's own message as body. Spring picks the most
 * specific matching handler, so the Exception handler only sees what the others do not match.
 */
package com.galrivio.bip.components.i18nl10n.controller;

import com.galrivio.bip.components.i18nl10n.constants.ApI18nL10NModuleConstants;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NCsvDataValidationException;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NHeaderValidationException;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Maps the exceptions of the services to HTTP statuses; the body is the exception's message.
 */
@RestControllerAdvice
public class ApI18nL10NExceptionHandler {

	private static final Logger log = LoggerFactory.getLogger(ApI18nL10NExceptionHandler.class);

	@ExceptionHandler({ ApI18nL10NInvalidDataException.class, ApI18nL10NCsvDataValidationException.class,
			ApI18nL10NHeaderValidationException.class })
	public ResponseEntity<String> handleBadRequest(Exception e) {
		return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(e.getMessage());
	}

	@ExceptionHandler(EntityNotFoundException.class)
	public ResponseEntity<String> handleNotFound(EntityNotFoundException e) {
		return ResponseEntity.status(HttpStatus.NOT_FOUND).body(e.getMessage());
	}

	@ExceptionHandler(EntityExistsException.class)
	public ResponseEntity<String> handleConflict(EntityExistsException e) {
		return ResponseEntity.status(HttpStatus.CONFLICT).body(e.getMessage());
	}

	/**
	 * Anything else, including a request body that cannot be parsed, is logged with its stack
	 * trace and answered with a fixed message, so exception text never reaches the client.
	 */
	@ExceptionHandler(Exception.class)
	public ResponseEntity<String> handleOther(Exception e) {
		log.error(ApI18nL10NModuleConstants.INTERNAL_SERVER_ERROR_MESSAGE, e);
		return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
				.body(ApI18nL10NModuleConstants.INTERNAL_SERVER_ERROR_MESSAGE);
	}

}
