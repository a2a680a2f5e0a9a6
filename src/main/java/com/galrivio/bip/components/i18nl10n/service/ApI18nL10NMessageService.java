/*
 * Adds and deletes localized message rows and the link rows that tie each of them to a category, a
 * locale and a category-subcategory pairing. addMessage turns the request's locale/value list into
 * a map and puts in default category and subcategory names when they are blank. It then resolves
 * the category, the subcategory and their pairing, and either creates one message row plus one
 * link row per locale or, when no values are given, links the category to every existing row of
 * the key. deleteMessage resolves the same chain and removes the matching link rows together with
 * the message rows they reference, narrowed by key and locale when those are given. Both public
 * operations run in one transaction that rolls back on any exception, so a failure partway through
 * undoes the saves made before it.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.constants.ApI18nL10NModuleConstants;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NCategorySubcategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NLocaleEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageCategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageResourceCategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageResourceEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageSubcategoryEntity;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NAddMessage;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NLocaleMessage;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NCategorySubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NLocaleRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageSubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.utility.ApI18nL10NGlobalMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no per-request state: every method works only on its arguments and the injected
 * repositories.
 */
@Service
public class ApI18nL10NMessageService implements IApI18nL10NMessageService {

	private static final Logger log = LoggerFactory.getLogger(ApI18nL10NMessageService.class);

	/**
	 * Message rows: a key, a locale id, a value and a category-subcategory id.
	 */
	@Autowired
	private IApI18nL10NMessageResourceRepository apI18nL10NmessagesResourceRepository;

	@Autowired
	private IApI18nL10NLocaleRepository apI18nL10NLocaleRepository;

	@Autowired
	private IApI18nL10NMessageCategoryRepository apI18nL10NMessageCategoryRepository;

	@Autowired
	private IApI18nL10NMessageSubCategoryRepository apI18nL10NMessageSubCategoryRepository;

	/**
	 * Link rows that join one message row to a category id, a locale id and usually a
	 * category-subcategory id; duplicate checks throughout the class query this repository.
	 */
	@Autowired
	private IApI18nL10NMessageResourceCategoryRepository apI18nL10NMessageResourceCategoryRepository;

	/**
	 * Pairings of a category with a subcategory; a subcategory can be used only through a pairing
	 * that exists here.
	 */
	@Autowired
	private IApI18nL10NCategorySubCategoryRepository apI18nL10NCategorySubCategoryRepository;

	/**
	 * Returns true on success and otherwise throws, so callers never see false.
	 */
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor =Exception.class)
	public boolean addMessage(ApI18nL10NAddMessage apI18nL10NAddMessageRequest) throws ApI18nL10NInvalidDataException {

		// Null when the request carries no list or an empty one; that null is what routes the
		// request below to the "attach category to existing key" path instead of creating new
		// values.
		Map<String, String> msgValuesWithLocale = getLocaleMessageMap(apI18nL10NAddMessageRequest.getMsgValuesWithLocale());

		ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategories = null;
		ApI18nL10NMessageSubcategoryEntity apI18nL10NMessageSubcategories = null;
		ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory = null;
		String messageKey = apI18nL10NAddMessageRequest.getMessageKey();

		// A blank or missing category or subcategory name falls back to the module defaults, so a
		// bare key plus values lands in the default pairing.
		String categoryName = apI18nL10NAddMessageRequest.getCategoryName();
		if (categoryName == null || categoryName.trim().isEmpty()) {
			categoryName = ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME;
		}

		String subCategoryName = apI18nL10NAddMessageRequest.getSubCategoryName();
		if (subCategoryName == null || subCategoryName.trim().isEmpty()) {
			subCategoryName = ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME;
		}

		// A non-null map can still be empty, for example when every entry had a blank locale code,
		// and the two-argument check rejects that case. A null map only needs a valid key.
		if (msgValuesWithLocale != null) {
			validateAddMessage(messageKey, msgValuesWithLocale);
		} else {
			validateAddMessage(messageKey);
		}

		apI18nL10NMessageCategories = apI18nL10NMessageCategoryRepository.findByCategoryName(categoryName);
		if (apI18nL10NMessageCategories != null) {
			// A missing subcategory is not checked here; getCategorySubcategory throws for it.
			apI18nL10NMessageSubcategories = apI18nL10NMessageSubCategoryRepository.findBysubCategoryName(subCategoryName);
			apI18nL10NCategorySubcategory = getCategorySubcategory(apI18nL10NMessageSubcategories,
					apI18nL10NMessageCategories);
			// Builds unsaved rows only; an unknown locale or an existing key/locale link throws
			// here, before anything is written.
			Map<ApI18nL10NMessageResourceEntity, ApI18nL10NMessageResourceCategoryEntity> mapOfMessageWithLocale = validateLocaleMessageWithCategoryAndSubCategory(
					messageKey, apI18nL10NMessageCategories, apI18nL10NCategorySubcategory,
					msgValuesWithLocale);
			// After validation this map is empty only when no values were supplied, because a
			// non-null map has already been checked to be non-empty.
			if (!mapOfMessageWithLocale.isEmpty()) {
				this.processLocaleMessageInDB(mapOfMessageWithLocale);
			} else {
				// No localized values given: attach the category to all existing locales of the key
				List<ApI18nL10NMessageResourceEntity> messageResourceList = apI18nL10NmessagesResourceRepository
						.findByMessageKey(messageKey);
				// Linking a category needs at least one existing row of the key in some locale.
				if (messageResourceList.isEmpty()) {
					throw new EntityNotFoundException(ApI18nL10NModuleConstants.MESSAGE_KEY_NOT_EXIST);
				}
				// The pairing passed here is never null, because getCategorySubcategory either
				// returns one or throws.
				this.addCategoryToExistingMessage(messageResourceList, apI18nL10NCategorySubcategory, apI18nL10NMessageCategories);
			}
			return true;
		} else {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.CATEGORY_NAME_NOT_FOUND_MESSAGE);
		}

	}

	/**
	 * Persists each pending message row followed by its link row, one pair per locale.
	 */
	private void processLocaleMessageInDB(
			Map<ApI18nL10NMessageResourceEntity, ApI18nL10NMessageResourceCategoryEntity> localeMessages) {
		Set<Map.Entry<ApI18nL10NMessageResourceEntity, ApI18nL10NMessageResourceCategoryEntity>> localizedMessages = localeMessages.entrySet();
		Iterator<Map.Entry<ApI18nL10NMessageResourceEntity, ApI18nL10NMessageResourceCategoryEntity>> itr = localizedMessages.iterator();
		while (itr.hasNext()) {
			Map.Entry<ApI18nL10NMessageResourceEntity, ApI18nL10NMessageResourceCategoryEntity> entry = itr.next();
			ApI18nL10NMessageResourceEntity messageResource = entry.getKey();
			ApI18nL10NMessageResourceCategoryEntity messageResourceCategory = entry.getValue();
			// The message row is saved first because the link needs that row's id, which is read
			// back from the saved instance on the next line.
			apI18nL10NmessagesResourceRepository.save(messageResource);
			messageResourceCategory.setMessageResourceId(messageResource.getId());
			apI18nL10NMessageResourceCategoryRepository.save(messageResourceCategory);
		}

	}

	/**
	 * Maps each new, unsaved message row to its new link row, one entry per locale code; returns
	 * an empty map when no values were given.
	 */
	private Map<ApI18nL10NMessageResourceEntity, ApI18nL10NMessageResourceCategoryEntity> validateLocaleMessageWithCategoryAndSubCategory(
			String messageKey, ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategories,
			ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory,
			Map<String, String> msgValuesWithLocale) {
		Map<ApI18nL10NMessageResourceEntity, ApI18nL10NMessageResourceCategoryEntity> requiredAddLocaleMessageData = new HashMap<>();
		if (msgValuesWithLocale != null && !msgValuesWithLocale.isEmpty()) {
			Set<Map.Entry<String, String>> messageLocaleSet = msgValuesWithLocale.entrySet();
			Iterator<Map.Entry<String, String>> iterator = messageLocaleSet.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				// Locale codes arrive already trimmed by getLocaleMessageMap; a code missing from
				// the locale table aborts the whole add.
				ApI18nL10NLocaleEntity apI18nL10NLocale = apI18nL10NLocaleRepository.findByLocale(entry.getKey());
				ApI18nL10NMessageResourceEntity messagesResource = new ApI18nL10NMessageResourceEntity();
				if (apI18nL10NLocale != null) {
					messagesResource.setLocaleId(apI18nL10NLocale.getId());
				} else {
					throw new EntityNotFoundException(ApI18nL10NModuleConstants.LOCALE_NOT_FOUND_MESSAGE);
				}

				// Key and value are stored trimmed, so " Hello " is saved as "Hello".
				messagesResource.setMessageKey(messageKey.trim());
				messagesResource.setMessageValue(entry.getValue().trim());
				messagesResource.setCategorySubcategoryId(apI18nL10NCategorySubcategory.getId());
				ApI18nL10NMessageResourceCategoryEntity newMessageResourceCategoryEntity = getMessageResourceCategroyEntity(messageKey, apI18nL10NLocale,
						apI18nL10NMessageCategories, apI18nL10NCategorySubcategory);
				requiredAddLocaleMessageData.put(messagesResource, newMessageResourceCategoryEntity);

			}
		}

		return requiredAddLocaleMessageData;

	}

	/**
	 * Builds an unsaved link for the given category, pairing and locale; its message-row id is
	 * filled in later by processLocaleMessageInDB. A duplicate counts only when both a message row
	 * with the same trimmed key, locale and pairing and a link for that row with the same
	 * category, locale and pairing exist; the exception then names the key and locale.
	 */
	private ApI18nL10NMessageResourceCategoryEntity getMessageResourceCategroyEntity(String messageKey,
			 ApI18nL10NLocaleEntity apI18nL10NLocale,
			ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategories,
			ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory) {
		ApI18nL10NMessageResourceCategoryEntity newMessageResourceCategoryEntity = new ApI18nL10NMessageResourceCategoryEntity();
		ApI18nL10NMessageResourceEntity apI18nL10NMessageResourceEntity = apI18nL10NmessagesResourceRepository
				.findByMessageKeyAndLocaleIdAndCategorySubcategoryId(messageKey.trim(), apI18nL10NLocale.getId(),
						apI18nL10NCategorySubcategory.getId());

		newMessageResourceCategoryEntity.setCategoryId(apI18nL10NMessageCategories.getId());
		newMessageResourceCategoryEntity.setCategorySubcategoryId(apI18nL10NCategorySubcategory.getId());
		newMessageResourceCategoryEntity.setLocaleId(apI18nL10NLocale.getId());

		if (apI18nL10NMessageResourceEntity != null) {
			ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryExist = apI18nL10NMessageResourceCategoryRepository
					.findByMessageResourceIdAndCategoryIdAndLocaleIdAndCategorySubcategoryId(
							apI18nL10NMessageResourceEntity.getId(), apI18nL10NMessageCategories.getId(), apI18nL10NLocale.getId(),
							apI18nL10NCategorySubcategory.getId());
			if (messageResourceCategoryExist != null) {
				throw new EntityExistsException(
						messageKey + " with locale " + apI18nL10NLocale.getLocale() + " already exists");
			}
		}

		return newMessageResourceCategoryEntity;
	}

	/**
	 * A non-null locale must be non-blank and pass the shared format check; an empty string fails
	 * with the "cannot be empty" message.
	 */
	private void validateDeleteMessage(String locale) throws ApI18nL10NInvalidDataException {
		if (locale == null || locale.trim().isEmpty()) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.LOCALE_CAN_NOT_EMPTY);
		} else if (!ApI18nL10NGlobalMethod.isLocaleFormatValid(locale)) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.LOCALE_FORMAT_NOT_VALID_MESSAGE);
		}
	}

	/**
	 * Narrows what is deleted: key and locale give one row; locale alone gives every key in that
	 * locale within the pairing; key alone gives every locale of the key within the pairing.
	 */
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public boolean deleteMessage(String messageKey, String locale, String categoryName, String subCategoryName)
			throws ApI18nL10NInvalidDataException {
		// Locale is optional, so it is validated only when present.
		if (locale != null) {
			this.validateDeleteMessage(locale);
		}
		// Same defaults as addMessage, so a delete without names targets the default pairing.
		if (categoryName == null || categoryName.trim().isEmpty()) {
			categoryName = ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME;
		}
		if (subCategoryName == null || subCategoryName.trim().isEmpty()) {
			subCategoryName = ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME;
		}
		ApI18nL10NMessageSubcategoryEntity messageSubCategory;
		ApI18nL10NCategorySubcategoryEntity categorySubCategory;
		ApI18nL10NMessageResourceEntity messagesResources = null;

		ApI18nL10NMessageCategoryEntity messageCategory = apI18nL10NMessageCategoryRepository
				.findByCategoryName(categoryName);
		if (messageCategory == null) {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.CATEGORY_NAME_NOT_FOUND_MESSAGE);
		}
		messageSubCategory = apI18nL10NMessageSubCategoryRepository.findBysubCategoryName(subCategoryName);
		if (messageSubCategory == null) {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.SUB_CATEGORY_NAME_NOT_FOUND_MESSAGE);
		}
		categorySubCategory = getCategorySubcategory(messageSubCategory, messageCategory);
		ApI18nL10NLocaleEntity localeObj = apI18nL10NLocaleRepository.findByLocale(locale);
		// A locale that was passed but not found is an error, not a signal to match all locales.
		if (locale != null && localeObj == null) {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.LOCALE_NOT_FOUND_MESSAGE);
		}

		List<ApI18nL10NMessageResourceEntity> messagesResourcesList = new ArrayList<>();
		if (localeObj != null) {
			// With a locale but a null or empty key, every message of that locale in the pairing
			// is matched.
			if (messageKey != null && !messageKey.isEmpty()) {
				messagesResources = apI18nL10NmessagesResourceRepository
						.findByMessageKeyAndLocaleIdAndCategorySubcategoryId(messageKey, localeObj.getId(),
								categorySubCategory.getId());
				// A missing row leaves the list empty, which later fails with "message key not
				// found for locale".
				if (messagesResources != null)
					messagesResourcesList.add(messagesResources);
			} else {
				messagesResourcesList = apI18nL10NmessagesResourceRepository.findByLocaleIdAndCategorySubcategoryId(localeObj.getId(),
						categorySubCategory.getId());
			}
		} else {
			// localeObj is null only when no locale is passed, since a passed locale that is not in
			// the system is rejected above. Every locale of the key within this category-subcategory
			// pair is matched.
			messagesResourcesList = apI18nL10NmessagesResourceRepository.findByMessageKeyAndCategorySubcategoryId(messageKey,
					categorySubCategory.getId());
		}

		this.prepareMessageKeyForDeleteFromDB(messagesResourcesList, localeObj, messageCategory,
				categorySubCategory, messagesResources);
		return true;
	}

	/**
	 * Fails when nothing matched; otherwise each matched message row has its links and the row
	 * itself removed.
	 */
	private void prepareMessageKeyForDeleteFromDB(List<ApI18nL10NMessageResourceEntity> messagesResourcesList,
			ApI18nL10NLocaleEntity localeObj, ApI18nL10NMessageCategoryEntity messageCategory,
			ApI18nL10NCategorySubcategoryEntity categorySubCategory, ApI18nL10NMessageResourceEntity messagesResources) {
		if (messagesResourcesList != null && !messagesResourcesList.isEmpty()) {

			Iterator<ApI18nL10NMessageResourceEntity> itr = messagesResourcesList.iterator();
			while (itr.hasNext()) {
				ApI18nL10NMessageResourceEntity messageReourceToBeDelete = itr.next();
				deleteMessageFromDB(localeObj, messageReourceToBeDelete, messageCategory, categorySubCategory);
			}
		} else {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.MESSAGE_KEY_NOT_FOUND_FOR_LOCALE);
		}

	}

	/**
	 * With a locale, only the single link carrying that exact locale is collected; without one,
	 * all links of the row in this category and pairing are. A row whose links match none of these
	 * ids is left in place.
	 */
	private void deleteMessageFromDB(ApI18nL10NLocaleEntity localeObj,
			ApI18nL10NMessageResourceEntity messageReourceToBeDelete, ApI18nL10NMessageCategoryEntity messageCategory,
			ApI18nL10NCategorySubcategoryEntity categorySubCategory) {

		List<ApI18nL10NMessageResourceCategoryEntity> apI18nL10NMessageResourceCategoriesList = new ArrayList<>();
		if (localeObj != null) {
			ApI18nL10NMessageResourceCategoryEntity apI18nL10NMessageResourceCategories = apI18nL10NMessageResourceCategoryRepository
					.findByMessageResourceIdAndCategoryIdAndLocaleIdAndCategorySubcategoryId(messageReourceToBeDelete.getId(),
							messageCategory.getId(), localeObj.getId(), categorySubCategory.getId());
			if (apI18nL10NMessageResourceCategories != null)
				apI18nL10NMessageResourceCategoriesList.add(apI18nL10NMessageResourceCategories);
		} else {
			apI18nL10NMessageResourceCategoriesList = apI18nL10NMessageResourceCategoryRepository
					.findByMessageResourceIdAndCategoryIdAndCategorySubcategoryId(
							messageReourceToBeDelete.getId(), messageCategory.getId(), categorySubCategory.getId());

		}

		deleteMessageCategoryAndSubCategoryFromDB(apI18nL10NMessageResourceCategoriesList);
	}

	/**
	 * For every collected link, the link is deleted and then the message row it references, by id.
	 * A null list does nothing.
	 */
	private void deleteMessageCategoryAndSubCategoryFromDB(
			List<ApI18nL10NMessageResourceCategoryEntity> apI18nL10NMessageResourceCategoriesList) {
		if (apI18nL10NMessageResourceCategoriesList != null) {
			Iterator<ApI18nL10NMessageResourceCategoryEntity> messageResourceItr = apI18nL10NMessageResourceCategoriesList
					.iterator();
			while (messageResourceItr.hasNext()) {
				ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryEntity = messageResourceItr.next();
				apI18nL10NMessageResourceCategoryRepository.delete(messageResourceCategoryEntity);
				apI18nL10NmessagesResourceRepository.deleteById(messageResourceCategoryEntity.getMessageResourceId());
			}
		}
	}

	/**
	 * Returns null for a null or empty list; otherwise a map from trimmed locale code to the raw
	 * value, which is trimmed later when stored. Entries with a blank code are dropped silently.
	 */
	private Map<String, String> getLocaleMessageMap(List<ApI18nL10NLocaleMessage> localeMsgList)
			throws ApI18nL10NInvalidDataException {
		Map<String, String> msgValuesWithLocale = null;
		if (localeMsgList != null && !localeMsgList.isEmpty()) {
			msgValuesWithLocale = new HashMap<>();
			for (int i = 0; i < localeMsgList.size(); i++) {
				String localeCode = localeMsgList.get(i).getLocaleCode();
				String localeMessage = localeMsgList.get(i).getMessageValue();
				// validateLocale throws on a bad format, a repeated code or a blank value. For
				// example, two entries both coded "fr" throw for the second one, provided "fr"
				// passes the format check. The format check sees the untrimmed code, while the
				// duplicate check and the map key use the trimmed one.
				if (this.validateLocale(localeCode, localeMessage, msgValuesWithLocale)) {
					msgValuesWithLocale.put(localeCode.trim(), localeMessage);
				}
			}

		}
		return msgValuesWithLocale;

	}

	/**
	 * Used only when the locale map is non-null; an empty map, such as one from input whose every
	 * code was blank, is rejected with the "enter locale or category" message.
	 */
	private void validateAddMessage(String messageKey, Map<String, String> msgValuesWithLocale)
			throws ApI18nL10NInvalidDataException {
		if (messageKey == null || messageKey.trim().isEmpty()) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.MESSAGE_KEY_INVALID);
		}
		if (msgValuesWithLocale == null || msgValuesWithLocale.isEmpty()) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.ENTER_LOCALE_OR_CATEGORY);
		}
	}

	/**
	 * Key-only check for the path where no localized values are supplied.
	 */
	private void validateAddMessage(String messageKey) throws ApI18nL10NInvalidDataException {
		if (messageKey == null || messageKey.trim().isEmpty()) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.MESSAGE_KEY_INVALID);
		}
	}

	/**
	 * Resolves the pairing of the given category and subcategory. The category must already be
	 * non-null. A null subcategory throws "subcategory name not found", and a subcategory that is
	 * not paired with this category throws "subcategory does not belong to category".
	 */
	private ApI18nL10NCategorySubcategoryEntity getCategorySubcategory(
			ApI18nL10NMessageSubcategoryEntity apI18nL10NMessageSubcategories,
			ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategories) {
		ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory;
		if (apI18nL10NMessageSubcategories != null) {
			apI18nL10NCategorySubcategory = apI18nL10NCategorySubCategoryRepository
					.findByCategoryIdAndSubcategoryId(apI18nL10NMessageCategories.getId(), apI18nL10NMessageSubcategories.getId());
			if (apI18nL10NCategorySubcategory == null) {
				throw new EntityNotFoundException(ApI18nL10NModuleConstants.SUBCATEGORY_NOT_BELONG_CATEGORY);
			}
		} else {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.SUB_CATEGORY_NAME_NOT_FOUND_MESSAGE);
		}
		return apI18nL10NCategorySubcategory;
	}

	/**
	 * Adds one link per existing message row of the key, using that row's own id and locale, so
	 * every locale of the key gets the category. The first duplicate throws, and the transaction
	 * then discards the links saved before it.
	 */
	private void addCategoryToExistingMessage(List<ApI18nL10NMessageResourceEntity> messageResourceList,
			ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory,
			ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategories) {
		ApI18nL10NMessageResourceCategoryEntity apI18nL10NMessageResourceCategory;
		for (int i = 0; i < messageResourceList.size(); i++) {
			apI18nL10NMessageResourceCategory = new ApI18nL10NMessageResourceCategoryEntity();
			apI18nL10NMessageResourceCategory.setCategoryId(apI18nL10NMessageCategories.getId());
			apI18nL10NMessageResourceCategory.setLocaleId(messageResourceList.get(i).getLocaleId());
			apI18nL10NMessageResourceCategory.setMessageResourceId(messageResourceList.get(i).getId());

			// With a pairing, a duplicate is a link with the same row, category, locale and
			// pairing; without one, any link with the same row, category and locale counts.
			if (apI18nL10NCategorySubcategory != null) {
				apI18nL10NMessageResourceCategory
						.setCategorySubcategoryId(apI18nL10NCategorySubcategory.getId());
				ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryExist = apI18nL10NMessageResourceCategoryRepository
						.findByMessageResourceIdAndCategoryIdAndLocaleIdAndCategorySubcategoryId(
								messageResourceList.get(i).getId(), apI18nL10NMessageCategories.getId(),
								messageResourceList.get(i).getLocaleId(), apI18nL10NCategorySubcategory.getId());
				if (messageResourceCategoryExist != null) {
					throw new EntityExistsException(ApI18nL10NModuleConstants.SUBCATEGORY_ALREADY_EXIST_FOR_MESSAGEKEY);
				}
			} else {
				ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryExist = apI18nL10NMessageResourceCategoryRepository
						.findByMessageResourceIdAndCategoryIdAndLocaleId(messageResourceList.get(i).getId(),
								apI18nL10NMessageCategories.getId(), messageResourceList.get(i).getLocaleId());
				if (messageResourceCategoryExist != null) {
					throw new EntityExistsException(ApI18nL10NModuleConstants.CATEGORY_ALREADY_EXIST_FOR_MESSAGEKEY);
				}
			}

			apI18nL10NMessageResourceCategoryRepository.save(apI18nL10NMessageResourceCategory);

		}

	}

	/**
	 * When links are given, only the first one's message-row id and locale are used: all links of
	 * that row in that locale are reloaded and each is copied onto messagesResource. When a
	 * category is also given, the nested call below adds an extra link per copy. With no links
	 * given, a single link for the given category is created instead.
	 */
	public void addcategoriesandSubcatToMessage(
			List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoryList,
			ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategories,
			ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory,
			ApI18nL10NLocaleEntity apI18nL10NLocale, ApI18nL10NMessageResourceEntity messagesResource) {
		if (messageResourceCategoryList != null && !messageResourceCategoryList.isEmpty()) {
			ApI18nL10NMessageResourceCategoryEntity apI18nL10NMessageResourceCategory;
			Long localeId = messageResourceCategoryList.get(0).getLocaleId();
			// The parameter is reassigned to the reloaded list, so the caller's list contents
			// beyond its first element do not affect the result.
			messageResourceCategoryList = apI18nL10NMessageResourceCategoryRepository
					.findByMessageResourceIdAndLocaleId(messageResourceCategoryList.get(0).getMessageResourceId(), localeId);
			for (int i = 0; i < messageResourceCategoryList.size(); i++) {
				apI18nL10NMessageResourceCategory = new ApI18nL10NMessageResourceCategoryEntity();
				apI18nL10NMessageResourceCategory.setCategoryId(messageResourceCategoryList.get(i).getCategoryId());
				apI18nL10NMessageResourceCategory.setLocaleId(messagesResource.getLocaleId());
				apI18nL10NMessageResourceCategory.setMessageResourceId(messagesResource.getId());
				// The pairing id is copied only when the source link has one, so copies of links
				// without a pairing stay without one.
				if (messageResourceCategoryList.get(i).getCategorySubcategoryId() != null) {
					apI18nL10NMessageResourceCategory
							.setCategorySubcategoryId(messageResourceCategoryList.get(i).getCategorySubcategoryId());
				}
				// Runs once per reloaded link. With two reloaded links and a category given, up to
				// four saves occur: two from the nested call and two copies here. Any duplicate
				// found by the nested call throws first.
				if (apI18nL10NMessageCategories != null) {
					this.assoicateAndSaveSubCateogiesToMessage(messageResourceCategoryList.get(i),
							apI18nL10NCategorySubcategory, apI18nL10NMessageCategories, apI18nL10NLocale, messagesResource);
				}

				apI18nL10NMessageResourceCategoryRepository.save(apI18nL10NMessageResourceCategory);

			}
		} else {
			this.assoicateAndSaveCateogiesToMessage(apI18nL10NMessageCategories, apI18nL10NCategorySubcategory,
					apI18nL10NLocale, messagesResource);
		}

	}

	/**
	 * Creates one link for the given category, locale and message row after a duplicate check, and
	 * does nothing when the category is null.
	 */
	private void assoicateAndSaveCateogiesToMessage(ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategories,
			ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory,
			ApI18nL10NLocaleEntity apI18nL10NLocale,
			ApI18nL10NMessageResourceEntity messagesResource) {
		if (apI18nL10NMessageCategories != null) {
			log.debug("inside else");
			ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryNew = new ApI18nL10NMessageResourceCategoryEntity();
			messageResourceCategoryNew.setCategoryId(apI18nL10NMessageCategories.getId());
			messageResourceCategoryNew.setLocaleId(apI18nL10NLocale.getId());
			messageResourceCategoryNew.setMessageResourceId(messagesResource.getId());

			// A duplicate means the same row, category, locale and pairing when a pairing is
			// given, or the same row, category and locale otherwise.
			if (apI18nL10NCategorySubcategory != null) {

				ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryExist = apI18nL10NMessageResourceCategoryRepository
						.findByMessageResourceIdAndCategoryIdAndLocaleIdAndCategorySubcategoryId(
								messageResourceCategoryNew.getMessageResourceId(), messageResourceCategoryNew.getCategoryId(),
								messageResourceCategoryNew.getLocaleId(), apI18nL10NCategorySubcategory.getId());
				if (messageResourceCategoryExist != null) {
					throw new EntityExistsException(ApI18nL10NModuleConstants.SUBCATEGORY_ALREADY_EXIST_FOR_MESSAGEKEY);
				}

				messageResourceCategoryNew.setCategorySubcategoryId(apI18nL10NCategorySubcategory.getId());
			} else {
				ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryExist = apI18nL10NMessageResourceCategoryRepository
						.findByMessageResourceIdAndCategoryIdAndLocaleId(messageResourceCategoryNew.getMessageResourceId(),
								messageResourceCategoryNew.getCategoryId(), messageResourceCategoryNew.getLocaleId());
				if (messageResourceCategoryExist != null) {
					throw new EntityExistsException(ApI18nL10NModuleConstants.CATEGORY_ALREADY_EXIST_FOR_MESSAGEKEY);
				}
			}

			apI18nL10NMessageResourceCategoryRepository.save(messageResourceCategoryNew);
		}
	}

	/**
	 * The new link always uses the given category, locale and message row. The duplicate check,
	 * however, uses the reference link's row and category ids (and, without a pairing, its
	 * locale), so it tests the combination on the source row rather than on the new one.
	 */
	private void assoicateAndSaveSubCateogiesToMessage(
			ApI18nL10NMessageResourceCategoryEntity apI18nL10NMessageResourceCategory,
			ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory,
			ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategories,
			ApI18nL10NLocaleEntity apI18nL10NLocale, ApI18nL10NMessageResourceEntity messagesResource) {
		ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryNew = new ApI18nL10NMessageResourceCategoryEntity();
		messageResourceCategoryNew.setCategoryId(apI18nL10NMessageCategories.getId());
		messageResourceCategoryNew.setLocaleId(apI18nL10NLocale.getId());
		messageResourceCategoryNew.setMessageResourceId(messagesResource.getId());

		if (apI18nL10NCategorySubcategory != null) {

			ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryExist = apI18nL10NMessageResourceCategoryRepository
					.findByMessageResourceIdAndCategoryIdAndLocaleIdAndCategorySubcategoryId(
							apI18nL10NMessageResourceCategory.getMessageResourceId(),
							apI18nL10NMessageResourceCategory.getCategoryId(), apI18nL10NLocale.getId(), apI18nL10NCategorySubcategory.getId());
			if (messageResourceCategoryExist != null) {
				throw new EntityExistsException(ApI18nL10NModuleConstants.SUBCATEGORY_ALREADY_EXIST_FOR_MESSAGEKEY);
			}

			messageResourceCategoryNew.setCategorySubcategoryId(apI18nL10NCategorySubcategory.getId());
		} else {
			ApI18nL10NMessageResourceCategoryEntity messageResourceCategoryExist = apI18nL10NMessageResourceCategoryRepository
					.findByMessageResourceIdAndCategoryIdAndLocaleId(
							apI18nL10NMessageResourceCategory.getMessageResourceId(),
							apI18nL10NMessageResourceCategory.getCategoryId(),
							apI18nL10NMessageResourceCategory.getLocaleId());
			if (messageResourceCategoryExist != null) {
				throw new EntityExistsException(ApI18nL10NModuleConstants.CATEGORY_ALREADY_EXIST_FOR_MESSAGEKEY);
			}
		}

		apI18nL10NMessageResourceCategoryRepository.save(messageResourceCategoryNew);

	}

	/**
	 * Three outcomes: true when code and value are both non-blank, the code format is valid and
	 * the trimmed code is not yet in the map; an exception for a bad format, a repeated code or a
	 * present code with a blank value; and false when the code is blank, whatever the value. For
	 * example, code "" with value "Hi" returns false and the entry is skipped.
	 */
	private boolean validateLocale(String localeCode, String localeMessage, Map<String, String> msgValuesWithLocale)
			throws ApI18nL10NInvalidDataException {
		if (localeCode != null && !localeCode.trim().isEmpty() && localeMessage != null
				&& !localeMessage.trim().isEmpty()) {
			if (!ApI18nL10NGlobalMethod.isLocaleFormatValid(localeCode)) {

				throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.LOCALE_FORMAT_NOT_VALID_MESSAGE);
			} else if (msgValuesWithLocale.containsKey(localeCode.trim())) {
				throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.DUPLICATE_VALUES_FOUND);
			}
			return true;
		} else if (localeCode != null && !localeCode.trim().isEmpty()
				&& (localeMessage == null || localeMessage.trim().isEmpty())) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.EMPTY_MESSAGE);
		} else {
			return false;
		}
	}

}
