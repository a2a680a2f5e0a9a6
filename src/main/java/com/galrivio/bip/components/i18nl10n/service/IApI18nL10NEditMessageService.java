/*
 * Declares editing one stored message from an edit request, returning a success flag or raising an
 * invalid-data exception.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NEditMessage;

public interface IApI18nL10NEditMessageService {
	boolean editMessage(ApI18nL10NEditMessage apI18nL10NEditMessage) throws ApI18nL10NInvalidDataException;
}
