/*
 * Updates the stored per-locale values of an existing message key and can move that key to another
 * category and sub-category, all in one transaction that clears the whole "i18nMessages" cache.
 * editMessage checks the locale list, builds a locale-to-value map, fills blank category and
 * sub-category names with defaults, and resolves the old and new category and category-subcategory
 * links. saveEditMessageToDb then updates each locale's resource row.
 * editMessageCategoryAndSubcatgory re-points the link rows of the resources that were found under
 * the old link. Every missing or conflicting entity is reported by throwing, and rollbackFor =
 * Exception.class undoes any rows already saved.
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
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NEditMessage;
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
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service whose repositories are injected by field; it holds no per-request state, so every
 * value passes between the private helpers as arguments.
 */
@Service
public class ApI18nL10NEditMessageService implements IApI18nL10NEditMessageService {

	/**
	 * Used only for debug output of the resolved new category, sub-category name and link.
	 */
	private static final Logger log = LoggerFactory.getLogger(ApI18nL10NEditMessageService.class);

	/**
	 * Message resource rows, one per key and locale, each carrying the id of a
	 * category-subcategory link; looked up and saved in saveEditMessageToDb.
	 */
	@Autowired
	private IApI18nL10NMessageResourceRepository apI18nL10NmessagesResourceRepository;

	/**
	 * Turns each locale code from the request into the locale id stored on resource rows.
	 */
	@Autowired
	private IApI18nL10NLocaleRepository apI18nL10NLocaleRepository;

	/**
	 * Looked up by name for both the old and the new category.
	 */
	@Autowired
	private IApI18nL10NMessageCategoryRepository apI18nL10NMessageCategoryRepository;

	/**
	 * Looked up by sub-category name, then paired with a category through the link repository.
	 */
	@Autowired
	private IApI18nL10NMessageSubCategoryRepository apI18nL10NMessageSubCategoryRepository;

	/**
	 * Rows tying a message resource to a category and a category-subcategory link; these are the
	 * rows rewritten when a message moves.
	 */
	@Autowired
	IApI18nL10NMessageResourceCategoryRepository apI18nL10NMessageResourceCategoryRepository;

	/**
	 * Link rows pairing a category id with a sub-category id; a link's id is what resource rows
	 * and resource-category rows store.
	 */
	@Autowired
	private IApI18nL10NCategorySubCategoryRepository apI18nL10NCategorySubCategoryRepository;

	/**
	 * allEntries clears every cached message, not only the edited key. With Spring's default
	 * after-invocation eviction, a request that throws leaves the cache untouched, which matches
	 * the rolled-back data.
	 */
	@CacheEvict(value = "i18nMessages", allEntries = true)
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	@Override
	public boolean editMessage(ApI18nL10NEditMessage apI18nL10NEditMessageRequest)
			throws ApI18nL10NInvalidDataException {
		/**
		 * validateEditRequiredInput() method is used for validating input for
		 * locale error
		 */
		validateEditRequiredInput(apI18nL10NEditMessageRequest.getMsgValuesWithLocale());

		/**
		 * retrieveLocaleCodeAndMesasagMap() is used for retrieve locale code
		 * and message.
		 */
		Map<String, String> msgValuesWithLocale = retrieveLocaleCodeAndMesasagMap(
				apI18nL10NEditMessageRequest.getMsgValuesWithLocale(),
				apI18nL10NEditMessageRequest.getOldCategoryName());
		// The key is checked only after the locale map is built, so a bad locale format is
		// reported before a missing key; this check throws the unchecked EntityNotFoundException,
		// not the declared checked exception.
		String messageKey = apI18nL10NEditMessageRequest.getMessageKey();
		if (messageKey == null || messageKey.isEmpty()) {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.MESSAGE_KEY_CAN_NOT_EMPTY);
		}
		// Defaulting happens after validateLocaleAndOldcategory has already seen the raw old name.
		// For example, a request whose values are all blank and whose old category is null is
		// rejected even though the default would apply here.
		String oldCategoryName = apI18nL10NEditMessageRequest.getOldCategoryName();
		if (oldCategoryName == null || oldCategoryName.isEmpty()) {
			oldCategoryName = ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME;
		}
		String newCategoryName = apI18nL10NEditMessageRequest.getNewCategoryName();
		if (newCategoryName == null || newCategoryName.isEmpty()) {
			newCategoryName = ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME;
		}
		// Both sub-category names are defaulted in the same way, so the validate helpers below get
		// a blank name only if the default itself is blank.
		String oldSubCategoryName = apI18nL10NEditMessageRequest.getOldSubCategoryName();
		if (oldSubCategoryName == null || oldSubCategoryName.isEmpty()) {
			oldSubCategoryName = ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME;
		}
		String newSubCategoryName = apI18nL10NEditMessageRequest.getNewSubCategoryName();
		if (newSubCategoryName == null || newSubCategoryName.isEmpty()) {
			newSubCategoryName = ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME;
		}
		ApI18nL10NMessageCategoryEntity oldMessageCategories = null;
		ApI18nL10NCategorySubcategoryEntity oldCategorySubcategory = null;
		ApI18nL10NMessageCategoryEntity newMessageCategories = null;
		ApI18nL10NCategorySubcategoryEntity newCategorySubcategory = null;
		/*
		 * old Category
		 */
		oldMessageCategories = apI18nL10NMessageCategoryRepository.findByCategoryName(oldCategoryName);
		// The old category must exist even when only the sub-category changes, because its id is
		// part of the resource-category rows that will be searched.
		if (oldMessageCategories == null) {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.OLD_CATEGORY_NAME_NOT_FOUND_MESSAGE);
		}
		// Both sub-category names are passed in because an old sub-category is accepted only
		// together with a new one. The result is null when the old name is blank.
		oldCategorySubcategory = validateAndRetrieveOldCategorySubcategory(oldMessageCategories, oldSubCategoryName,
				newSubCategoryName);
		// The new category may be the same as the old one; the request then moves the message only
		// between sub-categories.
		newMessageCategories = apI18nL10NMessageCategoryRepository.findByCategoryName(newCategoryName);
		if (newMessageCategories == null) {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.NEW_CATEGORY_NAME_NOT_FOUND_MESSAGE);
		}
		log.debug("newMessageCategories {}", newMessageCategories);
		// The result is null when the new sub-category name is blank, and that null later selects
		// the category-only path in editMessageCategoryAndSubcatgory.
		newCategorySubcategory = validateAndRetrieveNewCategorySubcategory(newMessageCategories, oldSubCategoryName,
				newSubCategoryName);
		// The returned list holds only the rows found under the old link. Rows reached through the
		// key-and-locale fallback are saved with their new value, but their category links are
		// left alone.
		List<ApI18nL10NMessageResourceEntity> messagesResourceExistForKey = saveEditMessageToDb(msgValuesWithLocale,
				messageKey, oldCategorySubcategory, newCategorySubcategory);
		// This must run after saveEditMessageToDb because it works on the ids of the rows that
		// method returned.
		editMessageCategoryAndSubcatgory(messagesResourceExistForKey, oldMessageCategories, oldCategorySubcategory,
				newMessageCategories, newCategorySubcategory);
		// Always returns true; each failure is signalled by an exception instead.
		return true;

	}

	/**
	 * 
	 * @param localeMsgList
	 * @throws ApI18nL10NInvalidDataException
	 */
	private void validateEditRequiredInput(List<ApI18nL10NLocaleMessage> localeMsgList)
			throws ApI18nL10NInvalidDataException {

		// Only the first entry's locale code is checked here. Later entries with a blank code are
		// skipped without error in retrieveLocaleCodeAndMesasagMap.
		if (!(localeMsgList != null && !localeMsgList.isEmpty() && localeMsgList.get(0).getLocaleCode() != null
				&& !localeMsgList.get(0).getLocaleCode().trim().isEmpty())) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.ENTER_LOCALE_OR_CATEGORY);
		}

	}

	/**
	 * 
	 * @param localeMsgList
	 * @param oldCategoryName
	 * @return Map<String, String>
	 * @throws ApI18nL10NInvalidDataException
	 */
	private Map<String, String> retrieveLocaleCodeAndMesasagMap(List<ApI18nL10NLocaleMessage> localeMsgList,
			String oldCategoryName) throws ApI18nL10NInvalidDataException {
		// editMessage has already rejected a null or empty list, so on that path a map is always
		// returned.
		if (localeMsgList != null && !localeMsgList.isEmpty()) {
			Map<String, String> msgValuesWithLocale = new HashMap<String, String>();
			for (int i = 0; i < localeMsgList.size(); i++) {
				String localeCode = localeMsgList.get(i).getLocaleCode();
				String localeMessage = localeMsgList.get(i).getMessageValue();
				// Entries with a blank code or a blank value are dropped, so a locale sent with an
				// empty value keeps its stored text. A repeated code overwrites the earlier one:
				// [("fr","A"),("fr","B")] gives fr→B.
				if (localeCode != null && !localeCode.trim().isEmpty() && localeMessage != null
						&& !localeMessage.trim().isEmpty()) {
					// The format is checked only on entries that are kept, and a single invalid
					// code rejects the whole request.
					if (!ApI18nL10NGlobalMethod.isLocaleFormatValid(localeCode)) {
						throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.LOCALE_FORMAT_NOT_VALID_MESSAGE);
					}
					msgValuesWithLocale.put(localeCode, localeMessage);
				}
			}

			// The map can be empty when every value was blank; that case passes only if an old
			// category name was supplied.
			validateLocaleAndOldcategory(msgValuesWithLocale, oldCategoryName);
			return msgValuesWithLocale;
		}
		return null;
	}

	/**
	 * 
	 * @param msgValuesWithLocale
	 * @param messageKey
	 * @param oldCategorySubCategory
	 * @param newCategorySubcategory
	 * @return
	 */
	private List<ApI18nL10NMessageResourceEntity> saveEditMessageToDb(Map<String, String> msgValuesWithLocale,
			String messageKey, ApI18nL10NCategorySubcategoryEntity oldCategorySubCategory,
			ApI18nL10NCategorySubcategoryEntity newCategorySubcategory) {
		// Collects the rows found under the old link, for the category relinking step that
		// follows.
		List<ApI18nL10NMessageResourceEntity> messageResourceEntityList = new ArrayList<ApI18nL10NMessageResourceEntity>();
		if (msgValuesWithLocale != null && msgValuesWithLocale.entrySet() != null) {
			Set<Map.Entry<String, String>> messageLocaleSet = msgValuesWithLocale.entrySet();
			Iterator<Map.Entry<String, String>> iterator = messageLocaleSet.iterator();
			while (iterator.hasNext()) {
				// Reset for each locale so that one entry's fallback does not change how the next
				// entry is saved.
				boolean searchByMessageKey = false;
				Map.Entry<String, String> entry = iterator.next();
				ApI18nL10NMessageResourceEntity messagesResource = null;
				// An unknown locale code aborts the whole edit, and rows saved for earlier entries
				// are rolled back.
				ApI18nL10NLocaleEntity apI18nL10NLocale = apI18nL10NLocaleRepository.findByLocale(entry.getKey());
				if (apI18nL10NLocale == null) {
					throw new EntityNotFoundException(ApI18nL10NModuleConstants.LOCALE_NOT_FOUND_MESSAGE);
				}
				// The first search is restricted to the old category-subcategory link, so that
				// only rows really under the old link get moved.
				messagesResource = apI18nL10NmessagesResourceRepository.findByMessageKeyAndLocaleIdAndCategorySubcategoryId(
						messageKey, apI18nL10NLocale.getId(),
						oldCategorySubCategory.getId());
				// Fallback search that ignores the link, so a key stored under another link still
				// gets its value updated.
				if (messagesResource == null) {
					/* fall back to searching by message key and locale only */
					messagesResource = apI18nL10NmessagesResourceRepository.findByMessageKeyAndLocaleId(messageKey,
							apI18nL10NLocale.getId());
					searchByMessageKey = true;
					if (messagesResource == null) {
						throw new EntityNotFoundException(
								ApI18nL10NModuleConstants.MESSAGE_KEY_NOT_FOUND_FOR_LOCALE);
					}
				}

				// Key and locale are set to the same values the row was found with; the value is
				// the only field that always changes.
				messagesResource.setMessageKey(messageKey);
				messagesResource.setLocaleId(apI18nL10NLocale.getId());
				messagesResource.setMessageValue(entry.getValue());
				// Example: a row found under old link 5 with new link 9 gets 9, while a row found
				// through the fallback with link 3 keeps 3.
				messagesResource.setCategorySubcategoryId(
						searchByMessageKey ? messagesResource.getCategorySubcategoryId() : newCategorySubcategory.getId());
				apI18nL10NmessagesResourceRepository.save(messagesResource);
				// Only rows matched under the old link are handed on for relinking.
				if(!searchByMessageKey) {
					messageResourceEntityList.add(messagesResource);
				}

			}
		}
		return messageResourceEntityList;
	}

	/**
	 * 
	 * @param messagesResourceExistForKey
	 * @param oldMessageCategories
	 * @param oldCategorySubcategory
	 * @param newMessageCategories
	 * @param newCategorySubcategory
	 */
	private void editMessageCategoryAndSubcatgory(List<ApI18nL10NMessageResourceEntity> messagesResourceExistForKey,
			ApI18nL10NMessageCategoryEntity oldMessageCategories, ApI18nL10NCategorySubcategoryEntity oldCategorySubcategory,
			ApI18nL10NMessageCategoryEntity newMessageCategories, ApI18nL10NCategorySubcategoryEntity newCategorySubcategory) {
		// Runs once per returned resource, which is at most once per locale in the request.
		for (int i = 0; i < messagesResourceExistForKey.size(); i++) {
			if (oldMessageCategories != null && newMessageCategories != null) {
				// When a new link was resolved, both the category and the sub-category are
				// replaced; otherwise only the category id is changed.
				if (newCategorySubcategory != null) {
					replaceOldSubcategoryWithNew(messagesResourceExistForKey.get(i), oldMessageCategories, oldCategorySubcategory,
							newMessageCategories, newCategorySubcategory);
				} else {
					replaceOldCategoryWithNew(messagesResourceExistForKey.get(i).getId(),
							messagesResourceExistForKey.get(i).getLocaleId(), oldMessageCategories, newMessageCategories);
				}

			}
		}
	}

	/**
	 * 
	 * @param messageResource
	 * @param oldMessageCategories
	 * @param oldCategorySubcategory
	 * @param newMessageCategories
	 * @param newCategorySubcategory
	 */
	private void replaceOldSubcategoryWithNew(ApI18nL10NMessageResourceEntity messageResource,
			ApI18nL10NMessageCategoryEntity oldMessageCategories, ApI18nL10NCategorySubcategoryEntity oldCategorySubcategory,
			ApI18nL10NMessageCategoryEntity newMessageCategories, ApI18nL10NCategorySubcategoryEntity newCategorySubcategory) {

		// Finds this resource's rows for the old category and old link, then points each one at
		// the new category and new link.
		List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoriesOld = apI18nL10NMessageResourceCategoryRepository
				.findByMessageResourceIdAndCategoryIdAndCategorySubcategoryId(messageResource.getId(), oldMessageCategories.getId(), oldCategorySubcategory.getId());
		if (messageResourceCategoriesOld != null && !messageResourceCategoriesOld.isEmpty()) {
			for (int j = 0; j < messageResourceCategoriesOld.size(); j++) {
				messageResourceCategoriesOld.get(j).setCategoryId(newMessageCategories.getId());
				messageResourceCategoriesOld.get(j).setCategorySubcategoryId(newCategorySubcategory.getId());
				apI18nL10NMessageResourceCategoryRepository.save(messageResourceCategoriesOld.get(j));
			}
		} else {
			// A resource that has no row for the old pair aborts the edit, which rolls back the
			// value updates made by saveEditMessageToDb.
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.OLD_SUB_CATEGORY_NOT_FOUND_FOR_KEY);
		}
	}

	/**
	 * 
	 * @param messageReourceId
	 * @param localeId
	 * @param oldMessageCategories
	 * @param newMessageCategories
	 */
	private void replaceOldCategoryWithNew(Long messageReourceId, Long localeId,
			ApI18nL10NMessageCategoryEntity oldMessageCategories, ApI18nL10NMessageCategoryEntity newMessageCategories) {
		/**
		 * message_resource_category table
		 */
		List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoriesOld = apI18nL10NMessageResourceCategoryRepository
				.findByMessageResourceIdAndCategoryIdAndCategorySubcategoryId(messageReourceId, oldMessageCategories.getId(), null);
		if (messageResourceCategoriesOld != null && !messageResourceCategoriesOld.isEmpty()) {
			for (int j = 0; j < messageResourceCategoriesOld.size(); j++) {
				// Refuses the move if this resource already has a row in the new category for this
				// locale, so the resource is not linked to the same category twice.
				if (apI18nL10NMessageResourceCategoryRepository.findByMessageResourceIdAndCategoryIdAndLocaleIdAndCategorySubcategoryId(messageReourceId,
						newMessageCategories.getId(), localeId, null) != null) {
					throw new EntityExistsException(ApI18nL10NModuleConstants.NEW_CATEGORY_ALREADY_EXIST);
				} else {
					messageResourceCategoriesOld.get(j).setCategoryId(newMessageCategories.getId());
					apI18nL10NMessageResourceCategoryRepository.save(messageResourceCategoriesOld.get(j));
				}
			}

		} else {
			// A resource with no row under the old category cannot be moved, so the whole edit
			// fails.
			throw new EntityNotFoundException(
					ApI18nL10NModuleConstants.CATEGORY_NOT_FOUND_FOR_MSG);
		}
	}

	/**
	 * 
	 * @param oldMessageCategories
	 * @param oldSubCategoryName
	 * @param newSubCategoryName
	 * @return ApI18nL10NCategorySubcategoryEntity
	 * @throws ApI18nL10NInvalidDataException
	 */
	private ApI18nL10NCategorySubcategoryEntity validateAndRetrieveOldCategorySubcategory(
			ApI18nL10NMessageCategoryEntity oldMessageCategories, String oldSubCategoryName, String newSubCategoryName)
			throws ApI18nL10NInvalidDataException {

		// Stays null, meaning no old link, when the old sub-category name is blank.
		ApI18nL10NCategorySubcategoryEntity oldCategorySubcategory = null;
		if (oldSubCategoryName != null && !oldSubCategoryName.trim().isEmpty()) {
			// An old sub-category without a new one is rejected with the checked invalid-data
			// exception.
			if (newSubCategoryName == null || newSubCategoryName.trim().isEmpty()) {
				throw new ApI18nL10NInvalidDataException(
						ApI18nL10NModuleConstants.PROVIDE_SUBCATEGORY);
			}

			ApI18nL10NMessageSubcategoryEntity oldMessageSubcategories = apI18nL10NMessageSubCategoryRepository
					.findBysubCategoryName(oldSubCategoryName);
			if (oldMessageSubcategories == null) {
				throw new EntityNotFoundException(ApI18nL10NModuleConstants.OLD_SUB_CATEGORY_NAME_NOT_FOUND_MESSAGE);
			}
			// The sub-category must be linked to the old category, not just exist; the link's id
			// is what resource rows store.
			oldCategorySubcategory = apI18nL10NCategorySubCategoryRepository.findByCategoryIdAndSubcategoryId(
					oldMessageCategories.getId(), oldMessageSubcategories.getId());
			if (oldCategorySubcategory == null) {
				throw new EntityNotFoundException(ApI18nL10NModuleConstants.OLD_SUBCATEGORY_NOT_BELONG_CATEGORY);
			}

		}
		return oldCategorySubcategory;

	}

	/**
	 * 
	 * @param newMessageCategories
	 * @param oldSubCategoryName
	 * @param newSubCategoryName
	 * @return ApI18nL10NCategorySubcategoryEntity
	 */
	private ApI18nL10NCategorySubcategoryEntity validateAndRetrieveNewCategorySubcategory(
			ApI18nL10NMessageCategoryEntity newMessageCategories, String oldSubCategoryName, String newSubCategoryName) {

		// Stays null when the new sub-category name is blank, which leads to the category-only
		// move.
		ApI18nL10NCategorySubcategoryEntity newCategorySubcategory = null;
		if (newMessageCategories != null) {
			if (newSubCategoryName != null && !newSubCategoryName.trim().isEmpty()) {
				// Mirrors the old-side rule, but throws the unchecked EntityNotFoundException
				// rather than the checked invalid-data exception.
				if (oldSubCategoryName == null || oldSubCategoryName.trim().isEmpty()) {
					throw new EntityNotFoundException(
							ApI18nL10NModuleConstants.PROVIDE_SUBCATEGORY);
				}
				ApI18nL10NMessageSubcategoryEntity newMessageSubcategories = apI18nL10NMessageSubCategoryRepository
						.findBysubCategoryName(newSubCategoryName);
				log.debug("newSubCategoryName {}", newSubCategoryName);
				// The lookup result can be null; validateNewCategory turns that case into an
				// error.
				newCategorySubcategory = validateNewCategory(newMessageCategories, newMessageSubcategories);
			}
		} else {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.NEW_CATEGORY_NAME_NOT_FOUND_MESSAGE);
		}
		return newCategorySubcategory;

	}

	/**
	 * 
	 * @param newMessageCategories
	 * @param newMessageSubcategories
	 * @return ApI18nL10NCategorySubcategoryEntity
	 */
	private ApI18nL10NCategorySubcategoryEntity validateNewCategory(
			ApI18nL10NMessageCategoryEntity newMessageCategories, ApI18nL10NMessageSubcategoryEntity newMessageSubcategories) {
		ApI18nL10NCategorySubcategoryEntity newCategorySubcategory;
		// Fails in two separate ways: the sub-category name is unknown, or the sub-category exists
		// but is not linked to the new category.
		if (newMessageSubcategories != null) {
			newCategorySubcategory = apI18nL10NCategorySubCategoryRepository
					.findByCategoryIdAndSubcategoryId(newMessageCategories.getId(), newMessageSubcategories.getId());
			log.debug("newCategorySubcategory {}", newCategorySubcategory);
			if (newCategorySubcategory == null) {
				throw new EntityNotFoundException(ApI18nL10NModuleConstants.NEW_SUBCATEGORY_NOT_BELONG_CATEGORY);
			}
		} else {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.NEW_SUB_CATEGORY_NAME_NOT_FOUND_MESSAGE);
		}
		return newCategorySubcategory;
	}

	/**
	 * Passes when at least one locale value survived filtering, or when a non-blank old category
	 * name was given.
	 */
	private void validateLocaleAndOldcategory(Map<String, String> msgValuesWithLocale, String oldCategoryName)
			throws ApI18nL10NInvalidDataException {
		if (msgValuesWithLocale.isEmpty() && (oldCategoryName == null || oldCategoryName.trim().isEmpty())) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.ENTER_LOCALE_OR_CATEGORY);
		}
	}
}
