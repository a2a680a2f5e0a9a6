/*
 * Declares exporting messages for the given languages as rows of string arrays, optionally with
 * header rows.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;

import java.util.List;

public interface IApI18nL10NExportMessageService {
	List<String[]> exportMessages(List<String> languages, boolean addHeaders) throws ApI18nL10NInvalidDataException;
}
