/*
 * Repository for message categories, offering a single lookup by exact category name that returns
 * null when absent, and a batch lookup by a list of ids.
 */
package com.galrivio.bip.components.i18nl10n.repository;

import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageCategoryEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface IApI18nL10NMessageCategoryRepository extends IApI18nL10NI18nl10nRepository<ApI18nL10NMessageCategoryEntity, Long> {

	public ApI18nL10NMessageCategoryEntity findByCategoryName(String categoryName);

	public List<ApI18nL10NMessageCategoryEntity> findByIdIn(List<Long> categoryIdList);

}
