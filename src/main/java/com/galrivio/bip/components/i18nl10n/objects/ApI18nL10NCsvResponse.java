/*
 * Holds one export row in rowData, the cells already in CSV order, together with the link-table id
 * of its category and subcategory. The constructor does not set rowData; it stays null until
 * setRowData is called.
 */
package com.galrivio.bip.components.i18nl10n.objects;

import java.util.List;

/**
 * One row of a CSV export: the cells, and the category-subcategory id its messages belong to
 *
 */
public class ApI18nL10NCsvResponse {

	private String messageKey;
	private List<String> messageValues;
	private String categories;
	private String subcategories;
	private String[] rowData;
	private Long categorySubCategoryId;

	public ApI18nL10NCsvResponse(String messageKey, List<String> messageValues, String categories,
			String subcategories, Long categorySubCategoryId) {
		this.messageKey = messageKey;
		this.messageValues = messageValues;
		this.categories = categories;
		this.subcategories = subcategories;
		this.categorySubCategoryId = categorySubCategoryId;
	}

	public String[] getRowData() {
		return rowData;
	}

	public void setRowData(String[] rowData) {
		this.rowData = rowData;
	}

	public Long getCategorySubCategoryId() {
		return categorySubCategoryId;
	}

	public void setCategorySubCategoryId(Long categorySubCategoryId) {
		this.categorySubCategoryId = categorySubCategoryId;
	}

}
