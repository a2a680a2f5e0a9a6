/*
 * Declares importing messages from parsed CSV rows. Header problems and data problems are reported
 * through separate exception types.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NCsvDataValidationException;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NHeaderValidationException;

import java.util.List;

public interface IApI18nL10NImportMessageService {
	boolean importMessage(List<String[]> csvData)
			throws ApI18nL10NCsvDataValidationException, ApI18nL10NHeaderValidationException;
}
