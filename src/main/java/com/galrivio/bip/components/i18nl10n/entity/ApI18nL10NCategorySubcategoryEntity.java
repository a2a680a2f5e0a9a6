/*
 * Maps one row linking a message category to a subcategory by their ids. The ids are plain Long
 * columns rather than JPA relations, so callers look up both rows themselves. Annotations sit on
 * the getters, so JPA uses property access and reads and writes values through these accessors.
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
 * The JPA Entity class for the database table 'AP_I18NL10N_CATEGORY_SUBCATEGORY', which links a
 * message category to one of its subcategories
 *
 */
@Entity
@Table(name = "ap_i18nl10n_category_subcategory")
public class ApI18nL10NCategorySubcategoryEntity implements Serializable {

	private static final long serialVersionUID = -6094726412879631605L;

	/**
	 * IDENTITY generation leaves id null until the database assigns it on insert.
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

	@Column(name = "CATEGORY_ID", unique = false, nullable = false)
	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	@Column(name = "SUBCATEGORY_ID", unique = false, nullable = false)
	public Long getSubcategoryId() {
		return subcategoryId;
	}

	public void setSubcategoryId(Long subcategoryId) {
		this.subcategoryId = subcategoryId;
	}

	@Override
	public String toString() {
		return "ApI18nL10NCategorySubcategoryEntity [id=" + id + ", categoryId=" + categoryId + ", subcategoryId="
				+ subcategoryId + "]";
	}

	private Long id;
	private Long categoryId;
	private Long subcategoryId;

}
