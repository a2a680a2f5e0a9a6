/*
 * Carries an edit request for one message key: its locale-tagged values, plus the old and new
 * names of its category and subcategory. The class has no logic. Each setter stores the reference
 * it is given, so a list passed in stays shared with the caller, and any change made on either
 * side is seen by both.
 */
package com.galrivio.bip.components.i18nl10n.objects;

import java.util.List;

/**
 * Object of Edit Request
 *
 */
public class ApI18nL10NEditMessage {

	private String messageKey;
	/**
	 * Unlike the other fields, this one is package-private, so classes in this package can read or
	 * replace the list without going through the accessor.
	 */
	List<ApI18nL10NLocaleMessage> msgValuesWithLocale;
	/**
	 * Paired with oldCategoryName, and the subcategory fields pair the same way, so one request
	 * carries both the current name and the wanted name.
	 */
	private String newCategoryName;
	private String oldCategoryName;
	private String newSubCategoryName;
	private String oldSubCategoryName;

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

	public String getNewCategoryName() {
		return newCategoryName;
	}

	public void setNewCategoryName(String newCategoryName) {
		this.newCategoryName = newCategoryName;
	}

	public String getOldCategoryName() {
		return oldCategoryName;
	}

	public void setOldCategoryName(String oldCategoryName) {
		this.oldCategoryName = oldCategoryName;
	}

	public String getNewSubCategoryName() {
		return newSubCategoryName;
	}

	public void setNewSubCategoryName(String newSubCategoryName) {
		this.newSubCategoryName = newSubCategoryName;
	}

	public String getOldSubCategoryName() {
		return oldSubCategoryName;
	}

	public void setOldSubCategoryName(String oldSubCategoryName) {
		this.oldSubCategoryName = oldSubCategoryName;
	}

	/**
	 * Prints every field; the value list appears through its own toString output.
	 */
	@Override
	public String toString() {
		return "ApI18nL10NEditMessageRequest [messageKey=" + messageKey + ", msgValuesWithLocale=" + msgValuesWithLocale
				+ ", newCategoryName=" + newCategoryName + ", OldCategoryName=" + oldCategoryName
				+ ", newSubCategoryName=" + newSubCategoryName + ", OldSubCategoryName=" + oldSubCategoryName + "]";
	}

}
