/*
 * Declares adding, listing and deleting locales. Adding and deleting take a locale string and can
 * reject it as invalid data.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NRetrieveLocales;

import java.util.List;

public interface IApI18nL10NLocaleService {
	boolean addLocale(String locale) throws ApI18nL10NInvalidDataException;

	List<ApI18nL10NRetrieveLocales> retrieveLocales();

	boolean deleteLocale(String locale) throws ApI18nL10NInvalidDataException;
}
