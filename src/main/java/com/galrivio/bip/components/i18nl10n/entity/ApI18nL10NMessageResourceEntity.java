/*
 * Maps one row of the ap_i18nl10n_message_resource table: a message key with its text, a locale id
 * and an optional category-subcategory id. As in the category entity, the annotations on the
 * getters give property access, and the ids are plain Long columns with no JPA associations.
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
 * The JPA Entity class for the database table 'AP_I18NL10N_MESSAGE_RESOURCE'
 *
 */
@Entity
@Table(name = "ap_i18nl10n_message_resource")
public class ApI18nL10NMessageResourceEntity implements Serializable {

	private static final long serialVersionUID = 3634922566158954397L;

	/**
	 * JPA needs this no-argument constructor to build instances when it reads rows.
	 */
	public ApI18nL10NMessageResourceEntity() {
	};

	/**
	 * Sets every mapped property, including id, in a single call.
	 */
	public ApI18nL10NMessageResourceEntity(Long id, String messageKey, String messageValue, Long localeId,
			Long categorySubcategoryId) {
		this.id = id;
		this.messageKey = messageKey;
		this.messageValue = messageValue;
		this.localeId = localeId;
		this.categorySubcategoryId = categorySubcategoryId;
	}

	/**
	 * The database's identity column supplies the id on insert.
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

	/**
	 * The key is not unique, so the same key can appear in many rows, for example once per locale
	 * id. The length of 30 is the column size used when the schema is generated from this mapping.
	 */
	@Column(name = "MESSAGE_KEY", unique = false, nullable = false ,length=30)
	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	/**
	 * The generated column holds up to 200 characters; nothing in this class checks the text's
	 * length.
	 */
	@Column(name = "MESSAGE_VALUE", unique = false, nullable = false  ,length=200)
	public String getMessageValue() {
		return messageValue;
	}

	public void setMessageValue(String messageValue) {
		this.messageValue = messageValue;
	}

	@Column(name = "LOCALE_ID", unique = false, nullable = false)
	public Long getLocaleId() {
		return localeId;
	}

	public void setLocaleId(Long localeId) {
		this.localeId = localeId;
	}

	/**
	 * Nullable, so a message can exist without any category-subcategory id.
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
		return "ApI18nL10NMessageResourceEntity [messageKey=" + messageKey + ", messageValue=" + messageValue
				+ ", localeId=" + localeId + ", categorySubcategoryId=" + categorySubcategoryId + "]";
	}

	/**
	 * Backing fields for the accessors; under property access the provider reaches them through
	 * the getters and setters.
	 */
	private Long id;
	private String messageKey;
	private String messageValue;
	private Long localeId;
	private Long categorySubcategoryId;

}
