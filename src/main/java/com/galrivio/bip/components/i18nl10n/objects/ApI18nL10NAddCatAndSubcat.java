/*
 * Request element of the add-categories endpoint; JSON binds both lists through the setters, and a
 * list absent from the body stays null.
 */
package com.galrivio.bip.components.i18nl10n.objects;

import java.util.List;

/**
 * Object of Add Categories And Subcategories Request; every category gets every subcategory
 *
 */
public class ApI18nL10NAddCatAndSubcat {

	private List<String> categories;
	private List<String> subcategories;

	public List<String> getCategories() {
		return categories;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public List<String> getSubcategories() {
		return subcategories;
	}

	public void setSubcategories(List<String> subcategories) {
		this.subcategories = subcategories;
	}

}
