/*
 * Declares adding and deleting a message. Both are annotated to evict every entry of the
 * i18nMessages cache, so cached lookups do not keep returning text from before the change.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NAddMessage;

import org.springframework.cache.annotation.CacheEvict;

public interface IApI18nL10NMessageService {
	@CacheEvict(value = "i18nMessages", allEntries = true)
	boolean addMessage(ApI18nL10NAddMessage apI18nL10NAddMessage) throws ApI18nL10NInvalidDataException;

	@CacheEvict(value = "i18nMessages", allEntries = true)
	boolean deleteMessage(String messageKey, String locale, String category, String subCategory)
			throws ApI18nL10NInvalidDataException;
}
