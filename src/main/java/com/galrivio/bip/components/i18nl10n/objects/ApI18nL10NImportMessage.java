/*
 * Mutable holder for the state of one import row. It holds the row's message key, its raw category
 * and subcategory text, locale entities keyed by integer index, the row number, and lists of
 * category names and message resource ids. No method contains logic. Each setter keeps the
 * reference it is passed, so lists and maps set here stay shared with whoever supplied them and
 * can change from either side.
 */
package com.galrivio.bip.components.i18nl10n.objects;

import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NLocaleEntity;

import java.util.List;
import java.util.Map;

/**
 * object of Import Request
 *
 */
public class ApI18nL10NImportMessage {

	private String messageKey;
	/**
	 * A single String, not a list; any splitting into separate names happens outside this class.
	 */
	private String categories;
	private String subcategories;
	/**
	 * Keys are Integer indexes; looking up an absent index gives null.
	 */
	private Map<Integer, ApI18nL10NLocaleEntity> localeIndexMap;
	/**
	 * A primitive int, so it reads 0 until it is set.
	 */
	private int rowNum;
	private String exceptionMessageParam;
	private List<String> deletedExistCatList;
	private List<Long> messageResourceIds;
	/**
	 * Maps String keys to lists of Strings; it stays null until set, so callers must set it before
	 * reading it.
	 */
	private Map<String, List<String>> passedCatSubcat;
	private List<String> existCatList;
	/**
	 * A primitive boolean, so the flag is false on a new instance until it is set.
	 */
	private boolean processCatFlag;

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getSubcategories() {
		return subcategories;
	}

	public void setSubcategories(String subcategories) {
		this.subcategories = subcategories;
	}

	public Map<Integer, ApI18nL10NLocaleEntity> getLocaleIndexMap() {
		return localeIndexMap;
	}

	public void setLocaleIndexMap(Map<Integer, ApI18nL10NLocaleEntity> localeIndexMap) {
		this.localeIndexMap = localeIndexMap;
	}

	public int getRowNum() {
		return rowNum;
	}

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

	public String getExceptionMessageParam() {
		return exceptionMessageParam;
	}

	public void setExceptionMessageParam(String exceptionMessageParam) {
		this.exceptionMessageParam = exceptionMessageParam;
	}

	public List<String> getDeletedExistCatList() {
		return deletedExistCatList;
	}

	public void setDeletedExistCatList(List<String> deletedExistCatList) {
		this.deletedExistCatList = deletedExistCatList;
	}

	public List<Long> getMessageResourceIds() {
		return messageResourceIds;
	}

	public void setMessageResourceIds(List<Long> messageResourceIds) {
		this.messageResourceIds = messageResourceIds;
	}

	public Map<String, List<String>> getPassedCatSubcat() {
		return passedCatSubcat;
	}

	public void setPassedCatSubcat(Map<String, List<String>> passedCatSubcat) {
		this.passedCatSubcat = passedCatSubcat;
	}

	public List<String> getExistCatList() {
		return existCatList;
	}

	public void setExistCatList(List<String> existCatList) {
		this.existCatList = existCatList;
	}

	public boolean isProcessCatFlag() {
		return processCatFlag;
	}

	public void setProcessCatFlag(boolean processCatFlag) {
		this.processCatFlag = processCatFlag;
	}

	/**
	 * Prints every field, with each collection and map shown through its own toString.
	 */
	@Override
	public String toString() {
		return "ApI18nL10NImportMessage [messageKey=" + messageKey + ", categories=" + categories + ", subcategories="
				+ subcategories + ", localeIndexMap=" + localeIndexMap + ", rowNum=" + rowNum
				+ ", exceptionMessageParam=" + exceptionMessageParam + ", deletedExistCatList=" + deletedExistCatList
				+ ", messageResourceIds=" + messageResourceIds + ", passedCatSubcat=" + passedCatSubcat
				+ ", existCatList=" + existCatList + ", processCatFlag=" + processCatFlag + "]";
	}

}
