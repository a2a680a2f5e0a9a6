/*
 * Body of the add-message request: a key, one value per locale, and an optional category and
 * subcategory. In the tests a body with only the key and a category pair attaches that pair to an
 * existing key, while an unknown key with no values is 404.
 */
package com.galrivio.bip.components.i18nl10n.objects;

import java.util.List;

/**
 * Object of Add Message Request
 *
 */
public class ApI18nL10NAddMessage {

	private String messageKey;
	private List<ApI18nL10NLocaleMessage> msgValuesWithLocale;
	private String categoryName;
	private String subCategoryName;

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public List<ApI18nL10NLocaleMessage> getMsgValuesWithLocale() {
		return msgValuesWithLocale;
	}

	public void setMsgValuesWithLocale(List<ApI18nL10NLocaleMessage> msgValuesWithLocale) {
		this.msgValuesWithLocale = msgValuesWithLocale;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

}
