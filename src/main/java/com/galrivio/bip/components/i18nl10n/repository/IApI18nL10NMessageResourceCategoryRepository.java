/*
 * Spring Data repository for rows that link a message resource to a category, a locale and a
 * category-subcategory id. Each finder derives its query from its method name: every named field
 * must match for equality, and a name containing In matches any value in the given id list. The
 * list finders return an empty list when nothing matches.
 */
package com.galrivio.bip.components.i18nl10n.repository;

import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageResourceCategoryEntity;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;

public interface IApI18nL10NMessageResourceCategoryRepository extends IApI18nL10NI18nl10nRepository<ApI18nL10NMessageResourceCategoryEntity, Long> {
	List<ApI18nL10NMessageResourceCategoryEntity> findByCategoryId(Long categoryId);

	List<ApI18nL10NMessageResourceCategoryEntity> findByCategoryIdAndLocaleId(Long categoryId, Long localeId);

	List<ApI18nL10NMessageResourceCategoryEntity> findByCategoryIdAndLocaleIdAndCategorySubcategoryId(Long categoryId,
			Long localeId, Long categorySubcategoryId);

	List<ApI18nL10NMessageResourceCategoryEntity> findByMessageResourceIdIn(List<Long> messageResourceIdList);

	/**
	 * Single-row finders such as this one return null when no row matches, and Spring Data throws
	 * if more than one row matches.
	 */
	ApI18nL10NMessageResourceCategoryEntity findByMessageResourceIdAndCategoryIdAndLocaleIdAndCategorySubcategoryId(
			Long messageResourceId, Long categoryId, Long localeId, Long categorySubCategoryId);

	List<ApI18nL10NMessageResourceCategoryEntity> findByMessageResourceIdAndLocaleId(Long messageResourceId,
			Long localeId);

	List<ApI18nL10NMessageResourceCategoryEntity> findByMessageResourceIdAndCategoryIdAndCategorySubcategoryId(
			Long messageResourceId, Long categoryId, Long categorySubcategoryId);

	ApI18nL10NMessageResourceCategoryEntity findByMessageResourceIdAndCategoryIdAndLocaleId(Long messageResourceId,
			Long categoryId, Long localeId);

	List<ApI18nL10NMessageResourceCategoryEntity> findByMessageResourceId(Long messageResourceId);

	/**
	 * Removes every link row whose message resource id appears in the given list.
	 */
	@Modifying
	void deleteByMessageResourceIdIn(List<Long> messageResourceIdList);
	
	List<ApI18nL10NMessageResourceCategoryEntity> findByMessageResourceIdInAndCategoryId(
			List<Long> messageResourceIdList, Long categoryId);
	
	List<ApI18nL10NMessageResourceCategoryEntity> findByMessageResourceIdInAndCategoryIdAndCategorySubcategoryId(
			List<Long> messageResourceIdList, Long categoryId, Long categorySubcategoryId);

	List<ApI18nL10NMessageResourceCategoryEntity> findByMessageResourceIdAndCategoryId(
			Long messageResourceId, Long categoryId);

}
