/*
 * Repository for locale rows, with a derived lookup by exact locale string that returns null when
 * no row matches.
 */
package com.galrivio.bip.components.i18nl10n.repository;

import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NLocaleEntity;

import org.springframework.stereotype.Repository;

@Repository
public interface IApI18nL10NLocaleRepository extends IApI18nL10NI18nl10nRepository<ApI18nL10NLocaleEntity, Long> {

	public ApI18nL10NLocaleEntity findByLocale(String locale);

}
