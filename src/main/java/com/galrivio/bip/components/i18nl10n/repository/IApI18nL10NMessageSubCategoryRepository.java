/*
 * Repository for message subcategories, with a lookup by exact subcategory name that returns null
 * when no such subcategory exists.
 */
package com.galrivio.bip.components.i18nl10n.repository;

import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageSubcategoryEntity;

import org.springframework.stereotype.Repository;

@Repository
public interface IApI18nL10NMessageSubCategoryRepository extends IApI18nL10NI18nl10nRepository<ApI18nL10NMessageSubcategoryEntity, Long> {
	public ApI18nL10NMessageSubcategoryEntity findBysubCategoryName(String subCategoryName);
}
