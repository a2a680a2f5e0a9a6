/*
 * Maps one row of the ap_i18nl10n_message_resource_category table. The row links a message
 * resource, a locale and a category, plus an optional category-subcategory id, all stored as plain
 * Long columns with no JPA relationships. The mapping annotations sit on the getters, so the JPA
 * provider uses property access and reads and writes state through these getters and setters,
 * which must therefore stay simple pass-throughs.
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
 * The JPA Entity class for the database table 'AP_I18NL10N_MESSAGE_RESOURCE_CATEGORY'
 *
 */
@Entity
@Table(name = "ap_i18nl10n_message_resource_category")
public class ApI18nL10NMessageResourceCategoryEntity implements Serializable {

	/**
	 * Keep this value unchanged so that serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = 1334600647029461173L;

	/**
	 * JPA needs this no-argument constructor to create instances when it loads rows.
	 */
	public ApI18nL10NMessageResourceCategoryEntity() {
	}

	/**
	 * Fills every mapped property, including id, in a single call.
	 */
	public ApI18nL10NMessageResourceCategoryEntity(Long id, Long messageResourceId, Long localeId, Long categoryId,
			Long categorySubcategoryId) {
		this.id = id;
		this.messageResourceId = messageResourceId;
		this.localeId = localeId;
		this.categoryId = categoryId;
		this.categorySubcategoryId = categorySubcategoryId;
	}

	/**
	 * IDENTITY leaves key generation to the database column, so a new row's id is known only after
	 * the insert has run.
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

	@Column(name = "MESSAGE_RESOURCE_ID", unique = false, nullable = false)
	public Long getMessageResourceId() {
		return messageResourceId;
	}

	public void setMessageResourceId(Long messageResourceId) {
		this.messageResourceId = messageResourceId;
	}

	@Column(name = "CATEGORY_ID", unique = false, nullable = false)
	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	@Column(name = "LOCALE_ID", unique = false, nullable = false)
	public Long getLocaleId() {
		return localeId;
	}

	public void setLocaleId(Long localeId) {
		this.localeId = localeId;
	}

	/**
	 * This is the only reference column here that is nullable, so a row may be stored without a
	 * category-subcategory id.
	 */
	@Column(name = "CATEGORY_SUBCATEGORY_ID", unique = false, nullable = true)
	public Long getCategorySubcategoryId() {
		return categorySubcategoryId;
	}

	public void setCategorySubcategoryId(Long categorySubcategoryId) {
		this.categorySubcategoryId = categorySubcategoryId;
	}

	@Override
	public String toString() {
		return "ApI18nL10NLocaleEntity [messageResourceId=" + messageResourceId + ", localeId=" + localeId
				+ ", categoryId=" + categoryId + ", categorySubcategoryId=" + categorySubcategoryId + "]";
	}

	/**
	 * These backing fields are declared last but hold all of the entity's state; with property
	 * access the provider reaches them only through the accessors above.
	 */
	private Long id;
	private Long messageResourceId;
	private Long localeId;
	private Long categoryId;
	private Long categorySubcategoryId;

}
