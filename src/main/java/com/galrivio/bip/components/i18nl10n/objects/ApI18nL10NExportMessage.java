/*
 * Carries an export request: a list of locale strings, and a flag that says whether categories are
 * exported too.
 */
package com.galrivio.bip.components.i18nl10n.objects;

import java.util.List;

/**
 * object of Export Request
 *
 */
public class ApI18nL10NExportMessage {

	/**
	 * Stays null until setLocales is called.
	 */
	private List<String> locales;

	/**
	 * Defaults to false, so categories are left out unless the flag is set.
	 */
	private boolean exportWithCategories = false;

	public List<String> getLocales() {
		return locales;
	}

	public void setLocales(List<String> locales) {
		this.locales = locales;
	}

	public boolean isExportWithCategories() {
		return exportWithCategories;
	}

	public void setExportWithCategories(boolean exportWithCategories) {
		this.exportWithCategories = exportWithCategories;
	}

	@Override
	public String toString() {
		return "ApI18nL10NExportMessageRequest [locales=" + locales + ", exportWithCategories="
				+ exportWithCategories + "]";
	}

}
