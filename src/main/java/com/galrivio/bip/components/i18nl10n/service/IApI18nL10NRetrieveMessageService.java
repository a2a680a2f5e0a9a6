/*
 * Contract for reading messages: one message by key, locale, category and subcategory with its
 * arguments filled in, or a list of a locale's messages optionally narrowed by category and
 * subcategory.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NMessageResource;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NRetrieveMessageResponse;

import java.util.List;

public interface IApI18nL10NRetrieveMessageService {
	ApI18nL10NMessageResource retrieveMessage(String messageKey, String locale, String category, String subCategory,
			Object[] args) throws ApI18nL10NInvalidDataException;

	List<ApI18nL10NRetrieveMessageResponse> retrieveMessages(String locale, String category, String subCategory)
			throws ApI18nL10NInvalidDataException;
}
