/*
 * Spring Data repository for category-subcategory link rows, looked up either by their category
 * and subcategory id pair or by their own id.
 */
package com.galrivio.bip.components.i18nl10n.repository;

import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NCategorySubcategoryEntity;

import java.util.Optional;

public interface IApI18nL10NCategorySubCategoryRepository extends IApI18nL10NI18nl10nRepository<ApI18nL10NCategorySubcategoryEntity, Long> {

	/**
	 * Returns null when no link row has this pair.
	 */
	public ApI18nL10NCategorySubcategoryEntity findByCategoryIdAndSubcategoryId(Long categoryId, Long subcategoryId);

	@Override
	public Optional<ApI18nL10NCategorySubcategoryEntity> findById(Long id);
	
	
}
