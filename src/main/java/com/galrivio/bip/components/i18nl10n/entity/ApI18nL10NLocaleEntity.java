/*
 * Maps one row of the locale table: the required code, e.g. pt_BR, and optional display names for
 * its language and country. With annotations on the getters JPA uses property access, so each
 * column follows its getter and setter pair.
 */
package com.galrivio.bip.components.i18nl10n.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 
 * The JPA Entity class for the database table 'AP_I18NL10N_LOCALE'
 *
 */
@Entity
@Table(name = "ap_i18nl10n_locale")
public class ApI18nL10NLocaleEntity implements Serializable {

	private static final long serialVersionUID = 5027781435316729946L;

	/**
	 * The database assigns the id on insert; before persisting it is null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "LOCALE", unique = false, nullable = false)
	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * The tests expect localeName and countryName to equal what java.util.Locale reports as
	 * display language and country for the code.
	 */
	@Column(name = "LOCALE_NAME", unique = false, nullable = true)
	public String getLocaleName() {
		return localeName;
	}

	public void setLocaleName(String localeName) {
		this.localeName = localeName;
	}

	@Column(name = "COUNTRY_NAME", unique = false, nullable = true)
	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	@Override
	public String toString() {
		return "ApI18nL10NLocaleEntity [id=" + id + ", locale=" + locale + ", localeName=" + localeName
				+ ", countryName=" + countryName + "]";
	}

	private Long id;
	private String locale;
	private String localeName;
	private String countryName;

}
