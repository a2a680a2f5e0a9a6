/*
 * Declares adding message categories together with their subcategories from a list of requests,
 * returning a success flag or raising an invalid-data exception.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NAddCatAndSubcat;

import java.util.List;

public interface IApI18nL10NCategoryService {
	boolean addMsgCategoriesAndSubcategories(List<ApI18nL10NAddCatAndSubcat> addCatAndSubcat)
			throws ApI18nL10NInvalidDataException;
}
