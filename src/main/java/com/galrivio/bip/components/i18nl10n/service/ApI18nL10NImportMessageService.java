/*
 * Imports translated messages from CSV-style rows into the database inside one transaction. Row 0
 * is a header with the message key column, one column per locale, and optional trailing category
 * and subcategory columns; every later row gives a key and its per-locale values. importMessage
 * loads every locale, category, subcategory, category-subcategory link, message resource and
 * resource link into static lookup maps, then processMessages checks the header and passes each
 * row to validateAndAddMessage. Rows go through category parsing and then to saveNewMessages,
 * which creates missing category, subcategory and link rows, stores or updates one resource per
 * locale and links it to its category. New ids go back into the shared maps so later rows reuse
 * them, and errors build up as text joined with PIPE_SEPARATOR that stops the import at the first
 * failing row.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.constants.ApI18nL10NModuleConstants;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NCategorySubcategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NLocaleEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageCategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageResourceCategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageResourceEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageSubcategoryEntity;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NCsvDataValidationException;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NDataMisMatchexception;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NHeaderValidationException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NImportMessage;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NCategorySubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NLocaleRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageSubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.utility.ApI18nL10NGlobalMethod;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Spring service whose lookup maps are static, so they are shared by every instance of the class
 * and are only read or written while LOCK is held.
 */
@Service
public class ApI18nL10NImportMessageService implements IApI18nL10NImportMessageService {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(ApI18nL10NImportMessageService.class);

	@Autowired
	private IApI18nL10NMessageResourceRepository apI18nL10NmessagesResourceRepository;

	@Autowired
	private IApI18nL10NLocaleRepository apI18nL10NLocaleRepository;

	@Autowired
	private IApI18nL10NMessageCategoryRepository apI18nL10NMessageCategoryRepository;

	@Autowired
	private IApI18nL10NMessageSubCategoryRepository apI18nL10NMessageSubCategoryRepository;

	@Autowired
	IApI18nL10NMessageResourceCategoryRepository apI18nL10NMessageResourceCategoryRepository;

	@Autowired
	private IApI18nL10NCategorySubCategoryRepository apI18nL10NCategorySubCategoryRepository;

	/**
	 * Maps a locale code, as written in the header after ADD_ANNOTAION is stripped, to its saved
	 * entity; prepareMaps fills it and validateImportHeader adds locales it creates.
	 */
	private static final Map<String, ApI18nL10NLocaleEntity> LOCALE_NAME_MAP = new HashMap<>();

	/**
	 * Id-to-name and name-to-id views of categories, with the same pair for subcategories below;
	 * the name-to-id maps resolve the names that rows give.
	 */
	private static final Map<Long, String> CATEGORY_MAP = new HashMap<>();

	private static final Map<String, Long> CATEGORY_NAME_MAP = new HashMap<>();

	private static final Map<Long, String> SUB_CATEGORY_MAP = new HashMap<>();

	private static final Map<String, Long> SUB_CATEGORY_NAME_MAP = new HashMap<>();

	/**
	 * Maps a (category id, subcategory id) pair to the id of their link row, which is the
	 * categorySubcategoryId a message resource is stored under.
	 */
	private static final Map<CategoryKey, Long> CATEGORY_SUBCATEGORY_MAP = new HashMap<>();

	/**
	 * Maps (locale id, link id, message key) to the resource entity itself rather than an id, so a
	 * later row with the same key can overwrite the value on the same object instead of inserting
	 * a second row.
	 */
	private static final Map<ResourceKey, ApI18nL10NMessageResourceEntity> RESOURCE_MAP = new HashMap<>();

	/**
	 * Maps (resource id, locale id, category id, link id) to the resource-category link id, so
	 * links that already exist are not written again.
	 */
	private static final Map<ResourceCategoryKey, Long> RESOURCE_CATEGORY_MAP = new HashMap<>();

	/**
	 * Clearing, loading, processing and clearing again all run while this lock is held, so only
	 * one import at a time in the process uses the static maps.
	 */
	private static final Object LOCK = new Object();

	/**
	 * Runs the whole import in one transaction that rolls back on any exception, so the writes of
	 * a failed import are undone, including locales and categories saved before the failing row;
	 * the i18nMessages cache is emptied after a successful run.
	 */
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	@CacheEvict(value = "i18nMessages", allEntries = true)
	public boolean importMessage(List<String[]> messages)
			throws ApI18nL10NCsvDataValidationException, ApI18nL10NHeaderValidationException {
		ApI18nL10NGlobalMethod.validateMessageList(messages);

		LOGGER.info("Messages to process: {}", messages.size());

		boolean result;
		// Clearing first, and again in finally, means each import works from a fresh load of the
		// database and the loaded rows are not kept in memory afterwards, even when processing
		// throws.
		synchronized (LOCK) {
			clearMaps();
			prepareMaps();

			try {
				result = processMessages(messages);
			} finally {
				clearMaps();
			}
		}

		return result;
	}

	private void clearMaps() {
		LOCALE_NAME_MAP.clear();
		CATEGORY_MAP.clear();
		CATEGORY_NAME_MAP.clear();
		SUB_CATEGORY_MAP.clear();
		SUB_CATEGORY_NAME_MAP.clear();
		CATEGORY_SUBCATEGORY_MAP.clear();
		RESOURCE_MAP.clear();
		RESOURCE_CATEGORY_MAP.clear();
	}

	/**
	 * Reads every row of the six tables into the maps so that processing can find rows without
	 * further queries; it must run after clearMaps and before processMessages. When two rows share
	 * a map key, the one iterated later replaces the earlier one.
	 */
	private void prepareMaps() {
		Iterable<ApI18nL10NLocaleEntity> localeList = apI18nL10NLocaleRepository.findAll();
		Iterable<ApI18nL10NMessageCategoryEntity> messageCategoryList = apI18nL10NMessageCategoryRepository.findAll();
		Iterable<ApI18nL10NMessageSubcategoryEntity> messagesubCategoryList = apI18nL10NMessageSubCategoryRepository
				.findAll();
		Iterable<ApI18nL10NCategorySubcategoryEntity> categorySubCategoryList = apI18nL10NCategorySubCategoryRepository
				.findAll();

		Iterable<ApI18nL10NMessageResourceEntity> resourceList = apI18nL10NmessagesResourceRepository.findAll();
		Iterable<ApI18nL10NMessageResourceCategoryEntity> resourceCategoryList = apI18nL10NMessageResourceCategoryRepository
				.findAll();

		// A null result is skipped; an empty result adds nothing.
		if (!ObjectUtils.isEmpty(localeList)) {
			for (ApI18nL10NLocaleEntity entity : localeList) {
				LOCALE_NAME_MAP.put(entity.getLocale(), entity);
			}
		}
		if (!ObjectUtils.isEmpty(messageCategoryList)) {
			for (ApI18nL10NMessageCategoryEntity entity : messageCategoryList) {
				CATEGORY_MAP.put(entity.getId(), entity.getCategoryName());
				CATEGORY_NAME_MAP.put(entity.getCategoryName(), entity.getId());
			}
		}
		if (!ObjectUtils.isEmpty(messagesubCategoryList)) {
			for (ApI18nL10NMessageSubcategoryEntity entity : messagesubCategoryList) {
				SUB_CATEGORY_MAP.put(entity.getId(), entity.getSubCategoryName());
				SUB_CATEGORY_NAME_MAP.put(entity.getSubCategoryName(), entity.getId());
			}
		}
		if (!ObjectUtils.isEmpty(categorySubCategoryList)) {
			for (ApI18nL10NCategorySubcategoryEntity entity : categorySubCategoryList) {
				// Link rows are indexed by their two ids so processMessageForStoreInDB can reach a
				// link id from a category name and a subcategory name through the name maps.
				CategoryKey key = new CategoryKey(entity.getCategoryId(), entity.getSubcategoryId());
				CATEGORY_SUBCATEGORY_MAP.put(key, entity.getId());
			}
		}

		if (!ObjectUtils.isEmpty(resourceList)) {
			for (ApI18nL10NMessageResourceEntity entity : resourceList) {
				ResourceKey key = new ResourceKey(entity.getLocaleId(), entity.getCategorySubcategoryId(),
						entity.getMessageKey());
				RESOURCE_MAP.put(key, entity);
			}
		}
		if (!ObjectUtils.isEmpty(resourceCategoryList)) {
			for (ApI18nL10NMessageResourceCategoryEntity entity : resourceCategoryList) {
				ResourceCategoryKey key = new ResourceCategoryKey(entity.getMessageResourceId(), entity.getLocaleId(),
						entity.getCategoryId(), entity.getCategorySubcategoryId());
				RESOURCE_CATEGORY_MAP.put(key, entity.getId());
			}
		}

	}

	/**
	 * Reads the header, then walks the data rows from index 1 in order and stops at the first row
	 * that reports an error. Rows before it have already been written, so the exception thrown
	 * here has to reach the transactional importMessage for those writes to be undone.
	 */
	private boolean processMessages(List<String[]> messages)
			throws ApI18nL10NCsvDataValidationException, ApI18nL10NHeaderValidationException {
		Instant start = Instant.now();

		String exceptionList = null;

		String[] header = messages.get(0);
		boolean processCategory = false;
		// Category columns are used only when the header contains CATEGORY_NAME somewhere;
		// validateImportHeader then requires it to sit at its fixed position near the end.
		if (Arrays.asList(header).contains(ApI18nL10NModuleConstants.CATEGORY_NAME)) {
			processCategory = true;
		}
		// The category column is counted from the end. If NUMBER_OF_CATEGORY_SUBCATEGORY_COLUMN
		// were 2, a five-column header would put the category at index 3 and the subcategory at
		// index 4, leaving locales in columns 1 and 2.
		int categoryIndex = header.length - ApI18nL10NModuleConstants.NUMBER_OF_CATEGORY_SUBCATEGORY_COLUMN;
		// Header validation can save new locales, and it throws before any data row is read if the
		// header is invalid.
		Map<Integer, ApI18nL10NLocaleEntity> localeIndexMap = validateImportHeader(header);
		for (int i = 1; i < messages.size(); i++) {
			String[] row = messages.get(i);
			ApI18nL10NImportMessage apI18nL10NImportMessage = new ApI18nL10NImportMessage();
			// Column 0 holds the message key; because it is trimmed here, a key made only of
			// spaces is later reported as not found.
			apI18nL10NImportMessage.setMessageKey(row[0].trim());
			// Category cells are taken only from rows with exactly as many cells as the header. A
			// shorter or longer row leaves categories null, and validateAndAddMessage then files
			// it under the default category.
			if (processCategory && header[categoryIndex] != null && !header[categoryIndex].trim().isEmpty()
					&& row.length == header.length) {
				apI18nL10NImportMessage.setCategories(row[categoryIndex]);
				apI18nL10NImportMessage.setSubcategories(row[categoryIndex + 1]);
			}
			apI18nL10NImportMessage.setProcessCatFlag(processCategory);
			apI18nL10NImportMessage.setRowNum(i);
			apI18nL10NImportMessage.setLocaleIndexMap(localeIndexMap);
			// A non-null return means this row failed: its errors are kept and the loop ends, so
			// later rows are never read.
			String newExceptionList = validateAndAddMessage(row, apI18nL10NImportMessage);
			if (newExceptionList != null) {
				exceptionList = addExceptionMessge(newExceptionList, exceptionList);
				break;
			}

		}

		long millis = Duration.between(start, Instant.now()).toMillis();
		LOGGER.info("processMessages - Duration: {}ms", millis);

		// Because the loop stops at the first failing row, this exception carries the errors of
		// that one row only.
		if (exceptionList != null) {
			throw new ApI18nL10NCsvDataValidationException(exceptionList);
		}

		return true;
	}

	/**
	 * Checks the header and maps each locale column index to its locale entity, creating locales
	 * the database does not have yet. A bad key column or bad category columns throw at once;
	 * problems in locale columns are collected and thrown together after every column has been
	 * checked.
	 */
	private Map<Integer, ApI18nL10NLocaleEntity> validateImportHeader(String[] header)
			throws ApI18nL10NHeaderValidationException {
		final int LOCALE_COLUMN_INDEX_START = 1;
		int headerSize = header.length;
		int localeSize;
		String categoryName = null;
		String subcategoryName = null;
		if (Arrays.asList(header).contains(ApI18nL10NModuleConstants.CATEGORY_NAME)) {
			// The category and subcategory names are read at fixed offsets from the end, not from
			// wherever CATEGORY_NAME was found.
			categoryName = header[headerSize - ApI18nL10NModuleConstants.NUMBER_OF_CATEGORY_SUBCATEGORY_COLUMN];
			subcategoryName = header[headerSize - ApI18nL10NModuleConstants.NUMBER_OF_SUBCATEGORY_COLUMN];
			// Locale columns run from index 1 up to, but not including, the first category column;
			// without category columns, every column after the key is a locale.
			localeSize = header.length - ApI18nL10NModuleConstants.NUMBER_OF_CATEGORY_SUBCATEGORY_COLUMN;
		} else
			localeSize = header.length;

		LOGGER.debug("header size is {}", localeSize);
		LOGGER.debug("header  is {}", Arrays.asList(header));
		// Characters matched by NON_ALPHA_NUMERIC_CHARACTERS are removed from the first cell
		// before it is compared with MESSAGE_KEY, so symbols around that cell do not fail the
		// check.
		String messageKey = header[0].replaceAll(ApI18nL10NModuleConstants.NON_ALPHA_NUMERIC_CHARACTERS, ApI18nL10NModuleConstants.EMPTY_STRING);
		Map<Integer, ApI18nL10NLocaleEntity> localeIndexMap = new HashMap<>();
		String exceptionMessage = null;
		LOGGER.debug("KEY IS {} ", messageKey);
		LOGGER.debug("categoryName IS {}", categoryName);
		LOGGER.debug("subcategoryName IS {}", subcategoryName);
		// Header problems are reported as row 1, with the column counted from 1 as i + 1.
		int row = 1;

		if (!(ApI18nL10NModuleConstants.MESSAGE_KEY.equals(messageKey))) {
			throw new ApI18nL10NHeaderValidationException(
					ApI18nL10NModuleConstants.HEADER_VALUE_INVALID);
		}
		// Passes when there are no category columns, or when the two trailing cells hold exactly
		// CATEGORY_NAME and SUBCATEGORY_NAME; anything else in those positions rejects the header.
		if (!((categoryName == null || categoryName.trim().isEmpty()) ||

				((ApI18nL10NModuleConstants.CATEGORY_NAME.equals(categoryName)) && (ApI18nL10NModuleConstants.SUBCATEGORY_NAME.equals(subcategoryName))))) {
			throw new ApI18nL10NHeaderValidationException(
					ApI18nL10NModuleConstants.HEADER_VALUE_INVALID);
		}

		for (int i = LOCALE_COLUMN_INDEX_START; i < localeSize; i++) {

			if (header[i] == null || header[i].isEmpty()) {
				exceptionMessage = addExceptionMessge(
						header[i] + " Locale format is not valid Error at row,column " + row + "," + (i + 1),
						exceptionMessage);
			} else {
				// ADD_ANNOTAION is stripped before the code is validated and looked up, so an
				// annotated header and a plain header for the same locale resolve to the same
				// entity.
				String locale = header[i].replace(ApI18nL10NModuleConstants.ADD_ANNOTAION, ApI18nL10NModuleConstants.EMPTY_STRING).trim();
				if (!ApI18nL10NGlobalMethod.isLocaleFormatValid(locale)) {
					exceptionMessage = addExceptionMessge(
							header[i] + " Locale format is not valid Error at row,column " + row + "," + (i + 1),
							exceptionMessage);
				}
				// An unknown code is saved as a new locale, with language and country names
				// derived from the code, and then cached, so a repeated column for that code
				// reuses the saved entity instead of saving it again.
				if (!LOCALE_NAME_MAP.containsKey(locale)) {
					ApI18nL10NLocaleEntity localeObj = createLocale(locale,
							ApI18nL10NGlobalMethod.getLanguageLocale(locale), ApI18nL10NGlobalMethod.getCountryLocale(locale));
					ApI18nL10NLocaleEntity result = apI18nL10NLocaleRepository.save(localeObj);
					// A save that returns no entity or no id ends the header check with an
					// exception.
					if (result == null || result.getId() == null) {
						throw new ApI18nL10NHeaderValidationException("Did not save new locale, " + locale + ", successfully");
					}
					LOCALE_NAME_MAP.put(locale, result);
				}
				ApI18nL10NLocaleEntity apI18nL10NLocale = LOCALE_NAME_MAP.get(locale);
				localeIndexMap.put(i, apI18nL10NLocale);
			}
		}

		if (exceptionMessage != null) {
			throw new ApI18nL10NHeaderValidationException(exceptionMessage);
		}
		return localeIndexMap;
	}

	/**
	 * Fills in default category and subcategory text where the row gave none, then stores the
	 * row's values. Returns the row's joined error text, or null when the row succeeded.
	 */
	private String validateAndAddMessage(String[] row, ApI18nL10NImportMessage apI18nL10NImportMessage)
			throws ApI18nL10NCsvDataValidationException {
		String exceptionMessage = null;
		String messageKey = apI18nL10NImportMessage.getMessageKey();
		String categories = apI18nL10NImportMessage.getCategories();
		String subcategories = apI18nL10NImportMessage.getSubcategories();
		boolean isUpdate = false;
		Map<Integer, ApI18nL10NLocaleEntity> localeIndexMap = apI18nL10NImportMessage.getLocaleIndexMap();
		int rowNum = apI18nL10NImportMessage.getRowNum();
		// Three cases. No category cells, or both cells empty, give the default category with its
		// default subcategory. An empty category with subcategories keeps those subcategories
		// under the default category. Otherwise the row's own text is used. isUpdate marks the two
		// defaulted cases, and getProcessedCategoryWithSubCategory uses it to wrap bare
		// subcategory names.
		if (categories == null || (categories.isEmpty() && (subcategories == null || subcategories.isEmpty()))) {
			categories = ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME;
			subcategories = categories + ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR + ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME + ApI18nL10NModuleConstants.PIPE_SEPARATOR;
			isUpdate = true;
		} else if (categories.isEmpty()) {
			categories = ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME;
			isUpdate = true;
		}
		if (messageKey != null && !messageKey.trim().isEmpty()) {
			exceptionMessage = addLocaleMessageValue(categories, subcategories, isUpdate, localeIndexMap, messageKey,
					apI18nL10NImportMessage, exceptionMessage, rowNum, row);
		}

		else {
			// Reached when column 0 is empty or only spaces, since the key was trimmed when it was
			// read.
			exceptionMessage = addExceptionMessge(
					"Message key is not found in system " + messageKey + ApI18nL10NModuleConstants.AT_ROW_COL + rowNum + ",1",
					exceptionMessage);
		}
		return exceptionMessage;

	}

	/**
	 * Saves only when the row produced at least one category name; otherwise the incoming error
	 * text is returned unchanged.
	 */
	private String addnewMessageWithCategory(List<String> csvCatList,
			Map<String, List<String>> passedCategorySubcategory, String exceptionMessage, String messageKey,
			ApI18nL10NImportMessage apI18nL10NImportMessage, int rowNum,
			Map<Long, String> localeIdAndMsgValueMap) throws ApI18nL10NCsvDataValidationException {
		if (csvCatList != null && !csvCatList.isEmpty()) {

			exceptionMessage = saveNewMessages(apI18nL10NImportMessage, csvCatList, passedCategorySubcategory,
					messageKey, rowNum, exceptionMessage, localeIdAndMsgValueMap);
		}
		return exceptionMessage;
	}

	/**
	 * Turns the row's category list and subcategory text into a map from each category name to its
	 * subcategory names, adding default subcategories where none are given. Returns null for an
	 * empty category list. Format problems are raised as ApI18nL10NDataMisMatchexception by
	 * getCategoryWithSubcat.
	 */
	private Map<String, List<String>> getProcessedCategoryWithSubCategory(List<String> csvCatList, String subcategories,
			boolean isUpdate) throws ApI18nL10NDataMisMatchexception {
		Map<String, List<String>> passedCategorySubcategory = null;
		if (csvCatList != null && !csvCatList.isEmpty()) {
			/**
			 * Set Default sub category for category with no subcategory passed
			 **/
			String modifiedSubcategoryNames = null;
			if (subcategories == null || subcategories.isEmpty()) {
				Iterator<String> itr = csvCatList.iterator();
				while (itr.hasNext()) {
					String csvCategoryName = itr.next();
					// Without subcategory text, each category gets one group holding the default
					// subcategory. In the notation of the comment below, categories A and B give
					// A:<default>|B:<default>|.
					String subcategoryName = csvCategoryName + ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR + ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME + ApI18nL10NModuleConstants.PIPE_SEPARATOR;
					modifiedSubcategoryNames = (modifiedSubcategoryNames != null)
							? (modifiedSubcategoryNames + subcategoryName)
							: subcategoryName;
				}
				subcategories = modifiedSubcategoryNames;
			} else if ((csvCatList.size() == 1) && (csvCatList.get(0).equals(ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME))
					&& (subcategories != null) && (isUpdate)
					&& (!subcategories.equals(ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME + ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR
							+ ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME + ApI18nL10NModuleConstants.PIPE_SEPARATOR))) {
				// Reached only for rows that named subcategories but no category. A plain list
				// like "x; y" becomes "DEFAULT_CATEGORY:x;y|".
				subcategories = getCategorySubcategoryString(subcategories, ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME);
			}

			// Text that is still empty here leaves the map null, and saveNewMessages then stores
			// nothing for the row.
			if (subcategories != null && !subcategories.isEmpty()) {
				passedCategorySubcategory = getCategoryWithSubcat(subcategories, csvCatList);
			}

		}
		return passedCategorySubcategory;
	}

	/**
	 * Trims each name between SUB_CATEGORY_SEPARATOR, joins them again, and wraps the result as a
	 * single group for categoryName that ends with PIPE_SEPARATOR.
	 */
	private String getCategorySubcategoryString(String subcategories, String categoryName) {
		List<String> csvSubCatList = Arrays.asList(subcategories.split(ApI18nL10NModuleConstants.SUB_CATEGORY_SEPARATOR)).stream().map(String::trim)
				.collect(Collectors.toList());
		Iterator<String> itr = csvSubCatList.iterator();
		String modifiedSubcategoryNames = null;
		while (itr.hasNext()) {
			String csvSubCategoryName = itr.next();
			modifiedSubcategoryNames = (modifiedSubcategoryNames != null)
					? (modifiedSubcategoryNames + ApI18nL10NModuleConstants.SUB_CATEGORY_SEPARATOR + csvSubCategoryName)
					: csvSubCategoryName;
		}
		return categoryName + ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR + modifiedSubcategoryNames + ApI18nL10NModuleConstants.PIPE_SEPARATOR;
	}

	/**
	 * Splits the category text, parses the subcategories, gathers the non-blank value of each
	 * locale column, then saves. A parse failure returns its error at once, and nothing is written
	 * for the row.
	 */
	private String addLocaleMessageValue(String categories, String subcategories, boolean isUpdate,
			Map<Integer, ApI18nL10NLocaleEntity> localeIndexMap, String messageKey,
			ApI18nL10NImportMessage apI18nL10NImportMessage, String exceptionMessage, int rowNum, String[] row)
			throws ApI18nL10NCsvDataValidationException {
		Map<String, List<String>> processedCategory = null;
		// Names are split on CATEGORY_SEPARATOR and trimmed, so A and B written with spaces around
		// the separator give [A, B].
		List<String> csvCatList = Arrays.asList(categories.split(ApI18nL10NModuleConstants.CATEGORY_SEPARATOR)).stream().map(String::trim)
				.collect(Collectors.toList());

		try {
			processedCategory = getProcessedCategoryWithSubCategory(csvCatList, subcategories, isUpdate);
		} catch (Exception e) {
			// Any exception from parsing, not only ApI18nL10NDataMisMatchexception, becomes row
			// error text here, followed by the key and the row number.
			exceptionMessage = addExceptionMessge(e.getMessage() + messageKey + ApI18nL10NModuleConstants.AT_ROW + rowNum,
					exceptionMessage);
			return exceptionMessage;
		}

		// The only caller passes null, so the row's error text starts empty for the save step.
		exceptionMessage = null;
		Iterator<Map.Entry<Integer, ApI18nL10NLocaleEntity>> localeIterator = localeIndexMap.entrySet().iterator();
		boolean isMessageValueProvided = false;
		Map<Long, String> localeIdAndMsgValueMap = new HashMap<>();
		while (localeIterator.hasNext()) {
			Map.Entry<Integer, ApI18nL10NLocaleEntity> localeEntry = localeIterator
					.next();
			// A locale column past the end of a short row adds nothing instead of failing. Blank
			// cells are skipped, and non-blank values are stored as written, without trimming.
			if (localeEntry.getKey() < row.length) {
				String messageValue = row[localeEntry.getKey()];
				if (messageValue != null && !messageValue.trim().isEmpty()) {
					// The map is keyed by locale id, so two header columns naming the same locale
					// keep only the value of the column iterated last.
					localeIdAndMsgValueMap.put(localeEntry.getValue().getId(), messageValue);
					isMessageValueProvided = true;
				}

			}
		}
		exceptionMessage = addnewMessageWithCategory(csvCatList, processedCategory, exceptionMessage, messageKey,
				apI18nL10NImportMessage, rowNum,localeIdAndMsgValueMap);
		// This check runs after the save step; the error it adds makes processMessages stop and
		// throw, and the transaction then undoes whatever the row wrote.
		if (!isMessageValueProvided) {
			exceptionMessage = addExceptionMessge(
					"Please provide message value for message key " + messageKey + " at row " + rowNum,
					exceptionMessage);
		}
		return exceptionMessage;
	}

	/**
	 * For each category of the row, makes sure the category exists, makes sure each of its
	 * subcategories and link rows exist, then stores the values under every subcategory. Errors
	 * from the storage step are collected. An exception from addCsvSubcatToCat is not caught here
	 * and ends the import.
	 */
	private String saveNewMessages(ApI18nL10NImportMessage apI18nL10NImportMessage, List<String> csvCatList,
			Map<String, List<String>> passedCategorySubcategory, String messageKey, int rowNum, String exceptionMessage,Map<Long, String> localeIdAndMsgValueMap)
			throws ApI18nL10NCsvDataValidationException {

		for (int i = 0; i < csvCatList.size(); i++) {

			Long messageCategoryId = null;
			// An unknown category name is saved and cached under the id read from the entity that
			// was passed to save.
			if (!CATEGORY_NAME_MAP.containsKey(csvCatList.get(i).trim())) {

				ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategory = new ApI18nL10NMessageCategoryEntity();
				apI18nL10NMessageCategory.setCategoryName(csvCatList.get(i).trim());
				apI18nL10NMessageCategoryRepository.save(apI18nL10NMessageCategory);
				CATEGORY_NAME_MAP.put(csvCatList.get(i).trim(), apI18nL10NMessageCategory.getId());

			}

			// A category without a subcategory entry returns at once, so any categories listed
			// after it in the row are not processed either.
			if (passedCategorySubcategory == null || passedCategorySubcategory.isEmpty()
					|| passedCategorySubcategory.get(csvCatList.get(i).trim()) == null) {
				return exceptionMessage;
			}

			int size = passedCategorySubcategory.get(csvCatList.get(i).trim()).size();
			String[] subcatArray = passedCategorySubcategory.get(csvCatList.get(i).trim()).toArray(new String[size]);
			// Must run before storing: processMessageForStoreInDB finds a link id only through
			// CATEGORY_SUBCATEGORY_MAP, which this call fills for new subcategories and links.
			addCsvSubcatToCat(subcatArray, csvCatList.get(i).trim(), messageCategoryId);
			try {
				// A failure for one category is recorded and logged, and the loop carries on with
				// the next category. The values are stored under each subcategory of the category.
				for (String csvSubcategory : subcatArray) {
					exceptionMessage = processMessageForStoreInDB(csvCatList.get(i).trim(),csvSubcategory,messageKey,rowNum,exceptionMessage,localeIdAndMsgValueMap);
				}

			} catch (Exception e) {
				exceptionMessage = addExceptionMessge(
						e.getMessage() + messageKey + ApI18nL10NModuleConstants.AT_ROW_COL + rowNum,
						exceptionMessage);

				if (LOGGER.isErrorEnabled()) {
					LOGGER.error(exceptionMessage, e);
				}
			}

		}
		return exceptionMessage;
	}

	/**
	 * Resolves the category and subcategory names to the id of their link row through the maps,
	 * then upserts the per-locale resources under that link and links them to the category.
	 * Missing ids become row error text instead of an exception.
	 */
	private String processMessageForStoreInDB(String categoryName, String subCategoryName,String messageKey,int rowNum,String exceptionMessage, Map<Long, String> localeIdAndMsgValueMap) {
		Long categoryId = CATEGORY_NAME_MAP.get(categoryName);
		Long subCategoryId = SUB_CATEGORY_NAME_MAP.get(subCategoryName);
		List<ApI18nL10NMessageResourceEntity> savedMessageResource;
		if (categoryId != null && subCategoryId != null) {
			CategoryKey key = new CategoryKey(categoryId, subCategoryId);
			Long categorySubCategoryId = CATEGORY_SUBCATEGORY_MAP.get(key);

			if (categorySubCategoryId != null) {

				savedMessageResource = addMessageInMessageResource(messageKey, categorySubCategoryId,
						localeIdAndMsgValueMap);

				exceptionMessage = saveMessageInDB(messageKey, categorySubCategoryId, savedMessageResource, categoryId, exceptionMessage,
						rowNum);
			} else {
				exceptionMessage = addExceptionMessge(
						"category subcategory id not found for categroy " + categoryName + " And subcategory "
								+ subCategoryName + ApI18nL10NModuleConstants.AT_ROW_COL + rowNum,
						exceptionMessage);
			}
		} else {
			exceptionMessage = addExceptionMessge(
					"category subcategory id not found for categroy" + categoryName + " And subcategory "
							+ subCategoryName + ApI18nL10NModuleConstants.AT_ROW_COL + rowNum,
					exceptionMessage);
		}
		return exceptionMessage;
	}

	/**
	 * Builds one resource per locale value for this key and link, reusing the mapped entity when
	 * there is one so its value is overwritten, and saves them all in one saveAll. It returns the
	 * same instances that are registered in RESOURCE_MAP. Example: if rows 2 and 5 both give key k
	 * for locale 1 under link 7, row 5 finds the object added for row 2 and replaces its value, so
	 * the later row wins.
	 */
	private List<ApI18nL10NMessageResourceEntity> addMessageInMessageResource(String messageKey,
			Long categroySubCategoryId, Map<Long, String> localeIdAndMsgValueMap) {
		Iterator<Map.Entry<Long, String>> localeIterator = localeIdAndMsgValueMap.entrySet().iterator();
		List<ApI18nL10NMessageResourceEntity> listOfMessageResource = new ArrayList<ApI18nL10NMessageResourceEntity>();
		Map.Entry<Long, String> localeEntry;
		while (localeIterator.hasNext()) {
			 localeEntry = localeIterator.next();
			ResourceKey key = new ResourceKey(localeEntry.getKey(), categroySubCategoryId, messageKey);
			final ApI18nL10NMessageResourceEntity messaageResource = RESOURCE_MAP.get(key);
			if(messaageResource==null) {
			ApI18nL10NMessageResourceEntity messageResouceEntity = new ApI18nL10NMessageResourceEntity();
				messageResouceEntity.setLocaleId(localeEntry.getKey());
				messageResouceEntity.setMessageKey(messageKey);
				messageResouceEntity.setMessageValue(localeEntry.getValue());
				messageResouceEntity.setCategorySubcategoryId(categroySubCategoryId);
				listOfMessageResource.add(messageResouceEntity);
				RESOURCE_MAP.put(key, messageResouceEntity);
			}else {
				messaageResource.setMessageValue(localeEntry.getValue());
				listOfMessageResource.add(messaageResource);
				RESOURCE_MAP.put(key, messaageResource);
			}
		}
		apI18nL10NmessagesResourceRepository.saveAll(listOfMessageResource);
		return listOfMessageResource;
	}

	/**
	 * Any exception while linking is logged at debug level and reported as an already-exists error
	 * for the row instead of being thrown on.
	 */
	private String saveMessageInDB(String messageKey, Long categorySubCategoryId,
			List<ApI18nL10NMessageResourceEntity> savedMessageResourceList, Long categoryId,
			String exceptionMessage, int rowNum) {
		try {
			exceptionMessage = addCategoryAndSubCategoryInMessage(categorySubCategoryId, categoryId, messageKey,
					exceptionMessage, rowNum, savedMessageResourceList);
		} catch (Exception e) {
			LOGGER.debug("Exception in saving message in DB ", e);

			exceptionMessage = addExceptionMessge(
					messageKey + " is already exist Error at row,column " + rowNum, exceptionMessage);
		}
		return exceptionMessage;
	}

	/**
	 * Creates one resource-category link for each resource that has none yet for this category and
	 * link id, saves the new links together and records them. The lookup key uses the id of the
	 * entity found in RESOURCE_MAP under the resource's locale, link and key.
	 */
	private String addCategoryAndSubCategoryInMessage(Long categorySubCategoryId, Long categoryId, String messageKey,
			String exceptionMessage, int rowNum,
			List<ApI18nL10NMessageResourceEntity> savedMessageResourceList) {
		List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoryList = new ArrayList<>();
		for (ApI18nL10NMessageResourceEntity apI18nL10NMessageResourceEntity : savedMessageResourceList) {
			ResourceKey resourceKey = new ResourceKey(apI18nL10NMessageResourceEntity.getLocaleId(),
					apI18nL10NMessageResourceEntity.getCategorySubcategoryId(),
					apI18nL10NMessageResourceEntity.getMessageKey());

			ApI18nL10NMessageResourceEntity messageResource = RESOURCE_MAP.get(resourceKey);
			if (messageResource != null) {
				ResourceCategoryKey key = new ResourceCategoryKey(messageResource.getId(),
						messageResource.getLocaleId(), categoryId, categorySubCategoryId);
				Long messageResourceCategoryId = RESOURCE_CATEGORY_MAP.get(key);
				// Links already loaded in prepareMaps or saved earlier in this import are not
				// written again. Only new ones go into the batch below.
				if (messageResourceCategoryId == null) {
					ApI18nL10NMessageResourceCategoryEntity messageResourceCategory = new ApI18nL10NMessageResourceCategoryEntity();
					messageResourceCategory.setCategoryId(categoryId);
					messageResourceCategory.setLocaleId(apI18nL10NMessageResourceEntity.getLocaleId());
					messageResourceCategory.setMessageResourceId(apI18nL10NMessageResourceEntity.getId());
					messageResourceCategory.setCategorySubcategoryId(categorySubCategoryId);
					messageResourceCategoryList.add(messageResourceCategory);
				}
			} else
				exceptionMessage = addExceptionMessge(
						messageKey + " with locale " + apI18nL10NMessageResourceEntity.getLocaleId()
								+ " is already exist Error at row,column " + rowNum,
						exceptionMessage);

		}
		if (!messageResourceCategoryList.isEmpty()) {
			apI18nL10NMessageResourceCategoryRepository.saveAll(messageResourceCategoryList);
			// Recording each saved link by its four ids means a later subcategory or row with the
			// same combination finds the link and adds no second one.
			for (ApI18nL10NMessageResourceCategoryEntity savedLink : messageResourceCategoryList) {
				RESOURCE_CATEGORY_MAP.put(new ResourceCategoryKey(savedLink.getMessageResourceId(), savedLink.getLocaleId(),
						savedLink.getCategoryId(), savedLink.getCategorySubcategoryId()), savedLink.getId());
			}
		}
		return exceptionMessage;
	}

	/**
	 * Ensures that every named subcategory exists and is linked to the category, saving missing
	 * subcategory and link rows and recording their ids in the maps. Returns the handled names
	 * joined with COMMA_SEPARATOR. A save that yields no id throws
	 * ApI18nL10NCsvDataValidationException, which passes up through the row and rolls the import
	 * back.
	 */
	private String addCsvSubcatToCat(String[] subcatArr, String catName, Long newCategoryId)
			throws ApI18nL10NCsvDataValidationException {
		String csvSubcategory = null;

		for (int i = 0; i < subcatArr.length; i++) {

			// Three paths: a known subcategory already linked to the category needs nothing; a
			// known subcategory without a link gets a new link row; an unknown subcategory is
			// saved first and then linked.
			if (SUB_CATEGORY_NAME_MAP.get(subcatArr[i]) != null) {
				CategoryKey key = new CategoryKey(CATEGORY_NAME_MAP.get(catName),
						SUB_CATEGORY_NAME_MAP.get(subcatArr[i]));
				Long categorySubCategoryExist = CATEGORY_SUBCATEGORY_MAP.get(key);
				if (categorySubCategoryExist != null) {
					if (csvSubcategory != null) {
						csvSubcategory = csvSubcategory + ApI18nL10NModuleConstants.COMMA_SEPARATOR + subcatArr[i];
					} else {
						csvSubcategory = subcatArr[i];
					}
				} else {

					ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory = new ApI18nL10NCategorySubcategoryEntity();

					// The category id comes from CATEGORY_NAME_MAP when it is there, and
					// saveNewMessages adds every category to that map before calling here;
					// newCategoryId is used only otherwise.
					if (CATEGORY_NAME_MAP.get(catName) != null) {
						apI18nL10NCategorySubcategory.setCategoryId(CATEGORY_NAME_MAP.get(catName));
					} else {
						apI18nL10NCategorySubcategory.setCategoryId(newCategoryId);
					}

					apI18nL10NCategorySubcategory.setSubcategoryId(SUB_CATEGORY_NAME_MAP.get(subcatArr[i]));
					ApI18nL10NCategorySubcategoryEntity result = apI18nL10NCategorySubCategoryRepository
							.save(apI18nL10NCategorySubcategory);

					if (result == null || result.getId() == null) {
						throw new ApI18nL10NCsvDataValidationException("Did not save Category Subcategory entity");
					}

					if (csvSubcategory != null) {
						csvSubcategory = csvSubcategory + ApI18nL10NModuleConstants.COMMA_SEPARATOR + subcatArr[i];
					} else {
						csvSubcategory = subcatArr[i];
					}
					CATEGORY_SUBCATEGORY_MAP.put(key, result.getId());
				}

			} else {
				ApI18nL10NMessageSubcategoryEntity messageSubcategoryNew = new ApI18nL10NMessageSubcategoryEntity();
				messageSubcategoryNew.setSubCategoryName(subcatArr[i]);
				ApI18nL10NMessageSubcategoryEntity result = apI18nL10NMessageSubCategoryRepository
						.save(messageSubcategoryNew);
				if (result == null || result.getId() == null) {
					throw new ApI18nL10NCsvDataValidationException(
							"Failed to save Sub Category Entity for sub-category "
									+ messageSubcategoryNew.getSubCategoryName());
				}
				// Caching the new subcategory by name lets later subcategories and rows take the
				// known-subcategory path instead of saving it again.
				SUB_CATEGORY_NAME_MAP.put(subcatArr[i], result.getId());

				ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory = new ApI18nL10NCategorySubcategoryEntity();
				if (newCategoryId != null) {
					apI18nL10NCategorySubcategory.setCategoryId(newCategoryId);
				} else {
					apI18nL10NCategorySubcategory.setCategoryId(CATEGORY_NAME_MAP.get(catName));
				}
				apI18nL10NCategorySubcategory.setSubcategoryId(messageSubcategoryNew.getId());
				ApI18nL10NCategorySubcategoryEntity catSubCatresult = apI18nL10NCategorySubCategoryRepository
						.save(apI18nL10NCategorySubcategory);
				if (result == null || result.getId() == null) {
					throw new ApI18nL10NCsvDataValidationException("Did not save Category Subcategory entity");
				}

				if (csvSubcategory != null) {
					csvSubcategory = csvSubcategory + ApI18nL10NModuleConstants.COMMA_SEPARATOR + subcatArr[i];
				} else {
					csvSubcategory = subcatArr[i];
				}
				// The key is built from the saved link's own ids, so it matches the lookup that
				// processMessageForStoreInDB makes from the two name maps.
				CategoryKey key = new CategoryKey(catSubCatresult.getCategoryId(), catSubCatresult.getSubcategoryId());
				CATEGORY_SUBCATEGORY_MAP.put(key, catSubCatresult.getId());
			}
		}
		return csvSubcategory;
	}

	/**
	 * Parses the subcategory text into a map from category to subcategories, after adding default
	 * groups for categories the text does not mention. Blank text gives an empty map, and text
	 * containing UPDATE_ANNOTAION or DELETE_ANNOTAION is rejected with INVALID_ANNOTAION.
	 */
	private Map<String, List<String>> getCategoryWithSubcat(String subcategories, List<String> catList)
			throws ApI18nL10NDataMisMatchexception {

		if (subcategories != null && !subcategories.trim().isEmpty()) {
			LOGGER.debug("subcategories is {}", subcategories);
			if (subcategories.contains(ApI18nL10NModuleConstants.UPDATE_ANNOTAION) || subcategories.contains(ApI18nL10NModuleConstants.DELETE_ANNOTAION)) {
				throw new ApI18nL10NDataMisMatchexception(ApI18nL10NModuleConstants.INVALID_ANNOTAION);
			}

			String categoriesWithSub[] = addDefaultsubCategoryForMissingCategory(catList, subcategories);

			if (categoriesWithSub != null && categoriesWithSub.length > 0) {
				// isUpdate is passed as false here, so the category of every group must be one of
				// the row's categories.
				return setCategoryAndsubcategoryToMap(categoriesWithSub, catList, false);
			}

		}
		return new HashMap<>();
	}

	/**
	 * When the number of groups differs from the number of categories, appends a default group for
	 * each category whose name followed by CATEGORY_SUBCAT_SEPARATOR appears nowhere in the text.
	 * In the notation of the comment above, categories [A, B] with the text A:x| gain B:<default>|
	 * and become A:x|B:<default>|. When the counts match, the text is only split.
	 */
	private String[] addDefaultsubCategoryForMissingCategory(List<String> catList, String subcategories) {
		String[] categoriesWithSub = subcategories.split(ApI18nL10NModuleConstants.MULTI_CAT_WITH_SUBCAT_SEPARATOR);
		if (categoriesWithSub.length != catList.size()) {
			StringBuilder modifiedCategoryWithSubCat = new StringBuilder();
			Iterator<String> itr = catList.iterator();
			while (itr.hasNext()) {
				String categoryName = itr.next();
				if (!subcategories.contains(categoryName + ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR)) {
					modifiedCategoryWithSubCat = modifiedCategoryWithSubCat
							.append(categoryName + ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR
							+ ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME + ApI18nL10NModuleConstants.PIPE_SEPARATOR);
				}
			}
			subcategories = subcategories + modifiedCategoryWithSubCat.toString();
		}
		return subcategories.split(ApI18nL10NModuleConstants.MULTI_CAT_WITH_SUBCAT_SEPARATOR);
	}

	/**
	 * Each group must split into exactly one category part and one subcategory part, or the row
	 * fails with CAT_SUBCAT_FORMAT_INVALID_FOR_MSG. Unless isUpdate is set, the trimmed category
	 * must be in catList, or the row fails with CAT_NOT_VALID_FOR_MSG. Example: A: x ; y gives A
	 * mapped to [x, y]. The key keeps the category part as written, and a second group for the
	 * same category replaces the first.
	 */
	private Map<String, List<String>> setCategoryAndsubcategoryToMap(String[] categoriesWithSub, List<String> catList,
			boolean isUpdate) throws ApI18nL10NDataMisMatchexception {
		Map<String, List<String>> map = new HashMap<>();
		for (int i = 0; i < categoriesWithSub.length; i++) {
			String[] categoryWithSubcat = categoriesWithSub[i].split(ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR);
			if (categoryWithSubcat != null && categoryWithSubcat.length > 0 && categoryWithSubcat.length == 2) {
				if (isUpdate || (catList.contains(categoryWithSubcat[0].trim()))) {
					// A subcategory part made only of separators splits into an empty array and is
					// rejected as a format error.
					if (categoryWithSubcat[1].split(ApI18nL10NModuleConstants.SUB_CATEGORY_SEPARATOR) != null && categoryWithSubcat[1].split(ApI18nL10NModuleConstants.SUB_CATEGORY_SEPARATOR).length > 0) {
						map.put(categoryWithSubcat[0], Arrays.asList(categoryWithSubcat[1].split(ApI18nL10NModuleConstants.SUB_CATEGORY_SEPARATOR)).stream()
								.map(String::trim).collect(Collectors.toList()));
					} else {
						throw new ApI18nL10NDataMisMatchexception(
								ApI18nL10NModuleConstants.CAT_SUBCAT_FORMAT_INVALID_FOR_MSG);
					}

				} else {
					throw new ApI18nL10NDataMisMatchexception(
							ApI18nL10NModuleConstants.CAT_NOT_VALID_FOR_MSG);
				}
			} else {
				throw new ApI18nL10NDataMisMatchexception(
						ApI18nL10NModuleConstants.CAT_SUBCAT_FORMAT_INVALID_FOR_MSG);
			}
		}
		return map;
	}

	/**
	 * When both texts are present, appends the new one after PIPE_SEPARATOR unless the accumulated
	 * text already contains it, so a repeated error is reported once; when nothing has been
	 * accumulated yet, the new text is returned.
	 */
	private String addExceptionMessge(String newMessage, String exceptionMessage) {

		if (exceptionMessage != null && newMessage != null) {
			if (!exceptionMessage.contains(newMessage)) {
				exceptionMessage = exceptionMessage + ApI18nL10NModuleConstants.PIPE_SEPARATOR + newMessage;
			}
			return exceptionMessage;
		} else {
			return newMessage;
		}
	}

	/**
	 * Builds a locale entity that is not saved yet; validateImportHeader saves it and checks the
	 * id it gets back.
	 */
	private ApI18nL10NLocaleEntity createLocale(String locale, String localeName, String countryName) {
		ApI18nL10NLocaleEntity localeObj = new ApI18nL10NLocaleEntity();
		localeObj.setLocale(locale);
		localeObj.setLocaleName(localeName);
		localeObj.setCountryName(countryName);
		return localeObj;
	}

	/**
	 * Map key for a category id and subcategory id pair, compared by value and with null fields
	 * handled. As an inner class, its equals and hashCode also include the enclosing service, so
	 * only keys created by the same service instance match.
	 */
	@SuppressWarnings("unused")
	private class CategoryKey {
		private final Long categoryId;
		private final Long subCategoryId;

		public CategoryKey(Long categoryId, Long subCategoryId) {
			this.categoryId = categoryId;
			this.subCategoryId = subCategoryId;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getEnclosingInstance().hashCode();
			result = prime * result + ((categoryId == null) ? 0 : categoryId.hashCode());
			result = prime * result + ((subCategoryId == null) ? 0 : subCategoryId.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final CategoryKey other = (CategoryKey) obj;
			if (!getEnclosingInstance().equals(other.getEnclosingInstance())) {
				return false;
			}
			if (categoryId == null) {
				if (other.categoryId != null) {
					return false;
				}
			} else if (!categoryId.equals(other.categoryId)) {
				return false;
			}
			if (subCategoryId == null) {
				if (other.subCategoryId != null) {
					return false;
				}
			} else if (!subCategoryId.equals(other.subCategoryId)) {
				return false;
			}
			return true;
		}

		private ApI18nL10NImportMessageService getEnclosingInstance() {
			return ApI18nL10NImportMessageService.this;
		}
	}

	/**
	 * Key of a message resource made of locale id, link id and message key, compared by value
	 * under the same enclosing-instance rule as CategoryKey.
	 */
	@SuppressWarnings("unused")
	private class ResourceKey {
		private final Long localeId;
		private final Long categorySubCateoryId;
		private final String messageKey;

		public ResourceKey(Long localeId, Long categorySubCategoryId, String messageKey) {
			this.localeId = localeId;
			this.categorySubCateoryId = categorySubCategoryId;
			this.messageKey = messageKey;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getEnclosingInstance().hashCode();
			result = prime * result + ((categorySubCateoryId == null) ? 0 : categorySubCateoryId.hashCode());
			result = prime * result + ((localeId == null) ? 0 : localeId.hashCode());
			result = prime * result + ((messageKey == null) ? 0 : messageKey.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final ResourceKey other = (ResourceKey) obj;
			if (!getEnclosingInstance().equals(other.getEnclosingInstance())) {
				return false;
			}
			if (categorySubCateoryId == null) {
				if (other.categorySubCateoryId != null) {
					return false;
				}
			} else if (!categorySubCateoryId.equals(other.categorySubCateoryId)) {
				return false;
			}
			if (localeId == null) {
				if (other.localeId != null) {
					return false;
				}
			} else if (!localeId.equals(other.localeId)) {
				return false;
			}
			if (messageKey == null) {
				if (other.messageKey != null) {
					return false;
				}
			} else if (!messageKey.equals(other.messageKey)) {
				return false;
			}
			return true;
		}

		private ApI18nL10NImportMessageService getEnclosingInstance() {
			return ApI18nL10NImportMessageService.this;
		}
	}

	/**
	 * Key of a resource-category link made of resource, locale, category and link ids; equality
	 * follows the same pattern as the other keys, so a null id matches only another null.
	 */
	@SuppressWarnings("unused")
	private class ResourceCategoryKey {
		private final Long resourceId;
		private final Long localeId;
		private final Long categoryId;
		private final Long categorySubCategoryId;

		public ResourceCategoryKey(Long resourceId, Long localeId, Long categoryId, Long categorySubCategoryId) {
			this.resourceId = resourceId;
			this.localeId = localeId;
			this.categoryId = categoryId;
			this.categorySubCategoryId = categorySubCategoryId;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getEnclosingInstance().hashCode();
			result = prime * result + ((categoryId == null) ? 0 : categoryId.hashCode());
			result = prime * result + ((categorySubCategoryId == null) ? 0 : categorySubCategoryId.hashCode());
			result = prime * result + ((localeId == null) ? 0 : localeId.hashCode());
			result = prime * result + ((resourceId == null) ? 0 : resourceId.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final ResourceCategoryKey other = (ResourceCategoryKey) obj;
			if (!getEnclosingInstance().equals(other.getEnclosingInstance())) {
				return false;
			}
			if (categoryId == null) {
				if (other.categoryId != null) {
					return false;
				}
			} else if (!categoryId.equals(other.categoryId)) {
				return false;
			}
			if (categorySubCategoryId == null) {
				if (other.categorySubCategoryId != null) {
					return false;
				}
			} else if (!categorySubCategoryId.equals(other.categorySubCategoryId)) {
				return false;
			}
			if (localeId == null) {
				if (other.localeId != null) {
					return false;
				}
			} else if (!localeId.equals(other.localeId)) {
				return false;
			}
			if (resourceId == null) {
				if (other.resourceId != null) {
					return false;
				}
			} else if (!resourceId.equals(other.resourceId)) {
				return false;
			}
			return true;
		}

		private ApI18nL10NImportMessageService getEnclosingInstance() {
			return ApI18nL10NImportMessageService.this;
		}
	}
}
