/*
 * Shared base for this module's repositories; it extends CrudRepository, and @NoRepositoryBean
 * stops Spring Data from creating a repository bean for the base itself.
 */
package com.galrivio.bip.components.i18nl10n.repository;

import java.io.Serializable;

import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface IApI18nL10NI18nl10nRepository<T, ID extends Serializable> extends CrudRepository<T, ID> {
}
