/*
 * Immutable list element: the constructor sets all four values and only getters exist, which give
 * the JSON names messageKey, messageValue, categoryName and subCategoryName the tests read.
 */
package com.galrivio.bip.components.i18nl10n.objects;

/**
 * Object of Retrieve Messages Response, one per message
 *
 */
public class ApI18nL10NRetrieveMessageResponse {

	private String messageKey;
	private String messageValue;
	private String categoryName;
	private String subCategoryName;

	public ApI18nL10NRetrieveMessageResponse(String messageKey, String messageValue, String categoryName,
			String subCategoryName) {
		this.messageKey = messageKey;
		this.messageValue = messageValue;
		this.categoryName = categoryName;
		this.subCategoryName = subCategoryName;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public String getMessageValue() {
		return messageValue;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

}
