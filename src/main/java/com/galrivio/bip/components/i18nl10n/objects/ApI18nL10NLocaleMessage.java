/*
 * Pairs a locale code such as en_US with the text for it; add and edit bodies carry a list of
 * these so one request can set several locales.
 */
package com.galrivio.bip.components.i18nl10n.objects;

/**
 * One message value with its locale code, as sent in add and edit requests
 *
 */
public class ApI18nL10NLocaleMessage {

	private String localeCode;
	private String messageValue;

	public String getLocaleCode() {
		return localeCode;
	}

	public void setLocaleCode(String localeCode) {
		this.localeCode = localeCode;
	}

	public String getMessageValue() {
		return messageValue;
	}

	public void setMessageValue(String messageValue) {
		this.messageValue = messageValue;
	}

	@Override
	public String toString() {
		return "ApI18nL10NLocaleMessage [localeCode=" + localeCode + ", messageValue=" + messageValue + "]";
	}

}
