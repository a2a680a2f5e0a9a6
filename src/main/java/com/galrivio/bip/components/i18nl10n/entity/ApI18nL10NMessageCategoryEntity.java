/*
 * Maps one row of the category table, a generated id and a required name. Subcategories are
 * attached only through rows of the category-subcategory link table, which hold a Long
 * CATEGORY_ID; this entity has no collection of its own.
 */
package com.galrivio.bip.components.i18nl10n.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 
 * The JPA Entity class for the database table 'AP_I18NL10N_MESSAGE_CATEGORY'
 *
 */
@Entity
@Table(name = "ap_i18nl10n_message_category")
public class ApI18nL10NMessageCategoryEntity implements Serializable {

	private static final long serialVersionUID = -2518338719316464470L;

	/**
	 * Null until the database assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "CATEGORY_NAME", unique = false, nullable = false)
	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	@Override
	public String toString() {
		return "ApI18nL10NMessageCategoryEntity [id=" + id + ", categoryName=" + categoryName + "]";
	}

	private Long id;
	private String categoryName;

}
