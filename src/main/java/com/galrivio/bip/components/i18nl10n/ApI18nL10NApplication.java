/*
 * Boots the Spring application with caching and JPA repositories switched on, and registers the
 * single JPA transaction manager that the repositories are bound to by name. The bean name and the
 * repository setting both read I18NL10N_TX_MANAGER, so changing one without the other leaves the
 * repositories without a manager to resolve.
 */
package com.galrivio.bip.components.i18nl10n;

import com.galrivio.bip.components.i18nl10n.constants.ApI18nL10NModuleConstants;

import javax.persistence.EntityManagerFactory;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Starts the i18nl10n web service. Every service and repository runs its transactions under the
 * transaction manager named by I18NL10N_TX_MANAGER.
 */
@SpringBootApplication
@EnableCaching
@EnableJpaRepositories(transactionManagerRef = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER)
public class ApI18nL10NApplication {

	public static void main(String[] args) {
		SpringApplication.run(ApI18nL10NApplication.class, args);
	}

	/**
	 * Wraps the auto-configured EntityManagerFactory; this name must stay equal to
	 * transactionManagerRef on the class.
	 */
	@Bean(name = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER)
	public PlatformTransactionManager i18nl10nTransactionManager(EntityManagerFactory entityManagerFactory) {
		return new JpaTransactionManager(entityManagerFactory);
	}

}
