/*
 * Response of the single-message lookup: the key asked for and its value with any placeholders
 * already filled from args.
 */
package com.galrivio.bip.components.i18nl10n.objects;

/**
 * Object of Retrieve Message Response
 *
 */
public class ApI18nL10NMessageResource {

	private String messageKey;
	private String messageValue;

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public String getMessageValue() {
		return messageValue;
	}

	public void setMessageValue(String messageValue) {
		this.messageValue = messageValue;
	}

}
