/*
 * Repository for message resources, queried by message key, locale id and category-subcategory id
 * through derived queries; only findByLocaleId is cached.
 */
package com.galrivio.bip.components.i18nl10n.repository;

import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageResourceEntity;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public interface IApI18nL10NMessageResourceRepository extends IApI18nL10NI18nl10nRepository<ApI18nL10NMessageResourceEntity, Long> {
	List<ApI18nL10NMessageResourceEntity> findByMessageKey(String key);

	public ApI18nL10NMessageResourceEntity findByMessageKeyAndLocaleId(String key,Long locale);
	
	public ApI18nL10NMessageResourceEntity findByMessageKeyAndLocaleIdAndCategorySubcategoryId(String key,Long locale, Long categorySubcategoryId);

	List<ApI18nL10NMessageResourceEntity> findByLocaleIdAndCategorySubcategoryId(Long locale, Long categorySubcategoryId);
	
	/**
	 * Results are cached in i18nMessages under the locale id argument, so repeat calls skip the
	 * database; saves made through this repository do not refresh the cached list by themselves.
	 */
	@Cacheable(value = "i18nMessages")
	List<ApI18nL10NMessageResourceEntity> findByLocaleId(Long locale);
	

	List<ApI18nL10NMessageResourceEntity> findByIdIn(List<Long> messageResourceIdList);

	List<ApI18nL10NMessageResourceEntity> findByLocaleIdIn(List<Long> localeId);

	List<ApI18nL10NMessageResourceEntity> findByMessageKeyAndCategorySubcategoryId(String messageKey,
			Long categorySubcategoryId);

}
