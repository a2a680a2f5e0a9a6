/*
 * Response element of the locale list. It mirrors the locale entity's columns, but id is a String
 * here while the entity's id is a Long.
 */
package com.galrivio.bip.components.i18nl10n.objects;

/**
 * Object of Retrieve Locales Response
 *
 */
public class ApI18nL10NRetrieveLocales {

	private String id;
	private String locale;
	private String localeName;
	private String countryName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getLocaleName() {
		return localeName;
	}

	public void setLocaleName(String localeName) {
		this.localeName = localeName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

}
