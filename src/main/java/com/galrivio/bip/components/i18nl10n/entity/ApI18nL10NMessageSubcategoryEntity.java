/*
 * Maps one row of the subcategory table, a generated id and a required name stored in
 * SUB_CATEGORY_NAME. A subcategory reaches categories only through link-table rows, which hold a
 * Long SUBCATEGORY_ID.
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
 * The JPA Entity class for the database table 'AP_I18NL10N_MESSAGE_SUBCATEGORY'
 *
 */
@Entity
@Table(name = "ap_i18nl10n_message_subcategory")
public class ApI18nL10NMessageSubcategoryEntity implements Serializable {

	private static final long serialVersionUID = 8712420345006393021L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * With property access the getter name sets the property name, so renaming getSubCategoryName
	 * renames the mapped property in queries.
	 */
	@Column(name = "SUB_CATEGORY_NAME", unique = false, nullable = false)
	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

	@Override
	public String toString() {
		return "ApI18nL10NMessageSubcategoryEntity [id=" + id + ", subCategoryName=" + subCategoryName + "]";
	}

	private Long id;
	private String subCategoryName;

}
