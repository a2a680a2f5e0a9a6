/*
 * Builds a CSV-style table of translated messages as a list of string arrays: a header row
 * followed by one row per message key and category-subcategory pairing. Each row has one column
 * per chosen locale and, on request, category and subcategory columns. exportMessages resolves the
 * locales, sizes the header, loads those locales' message resources and their category links, then
 * fills rows through a map keyed by message key and pairing id. When categories are requested,
 * exportMessageWithCategory resolves names and the two separator helpers write them into each
 * row's category and subcategory cells in place. All repository calls run inside one transaction
 * on the module's transaction manager.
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
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NCsvResponse;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NCategorySubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NLocaleRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageSubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.utility.ApI18nL10NGlobalMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityNotFoundException;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApI18nL10NExportMessageService implements IApI18nL10NExportMessageService {

	private static final Logger log = LoggerFactory
			.getLogger(ApI18nL10NExportMessageService.class);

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
	 * Returns the header followed by the data rows. The trailing EntityNotFoundException can only
	 * come from an empty locale table when no locales were requested, since a requested locale
	 * that is missing already throws inside retrieveLocaleObjects. The transaction rolls back on
	 * checked exceptions as well as runtime ones.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public List<String[]> exportMessages(List<String> locales,
			boolean exportWithCategories) throws ApI18nL10NInvalidDataException {

		List<ApI18nL10NLocaleEntity> localeObjList = null;
		List<String[]> allData = new ArrayList<>();

		// Locale order fixes column order: the i-th locale in this list fills column i + 1 of
		// every row.
		localeObjList = retrieveLocaleObjects(locales);
		// The header is sized here, but the locale names are written into it by the loop below.
		String[] headerArray = createHeader(exportWithCategories,
				localeObjList.size());

		List<ApI18nL10NMessageResourceEntity> messagesResourcesList = null;
		List<ApI18nL10NCsvResponse> csvResponseList = null;

		if (!localeObjList.isEmpty()) {
			List<Long> localeIds = localeObjList.stream()
					.map(ApI18nL10NLocaleEntity::getId)
					.collect(Collectors.toCollection(ArrayList::new));
			messagesResourcesList = apI18nL10NmessagesResourceRepository
					.findByLocaleIdIn(localeIds);

			List<Long> messageResourceIds = messagesResourcesList.stream()
					.map(ApI18nL10NMessageResourceEntity::getId)
					.collect(Collectors.toCollection(ArrayList::new));
			// Links from message resources to category-subcategory pairings; they are read only
			// when categories are exported.
			List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoryList = apI18nL10NMessageResourceCategoryRepository
					.findByMessageResourceIdIn(messageResourceIds);

			Map<String, ApI18nL10NCsvResponse> messageResourceMap = new HashMap<>();
			// Maps a locale id to the column its values take in each row.
			Map<Long, Long> csvLocaleIndex = new HashMap<>();

			for (int i = 0; i < localeObjList.size(); i++) {
				// 1st element fix in csv
				// for 1st localeid it will be 1 and so on.
				csvLocaleIndex.put(localeObjList.get(i).getId(), (long) i + 1);
				// Each locale column is headed by that locale's code, so header and data cells
				// line up.
				headerArray[i + 1] = localeObjList.get(i).getLocale();
			}
			// The category column sits right after the last locale column and the subcategory
			// column follows it; with 2 locales the key is in 0, the locales in 1-2, the category
			// in 3 and the subcategory in 4.
			int categoryIndex = localeObjList.size() + 1;

			messagesResourcesList.forEach(messagesResources -> {
				ApI18nL10NCsvResponse apI18nL10NCsvResponse;
				// Rows are grouped by message key plus category-subcategory id, so the same key
				// linked to different pairings gives separate rows. Each locale fills its own
				// column of the shared row. For example, key "title" with pairing 7 gives
				// "title:7"; the numeric id after the last ":" keeps keys like "a1" + 1 and "a" + 11 apart.
				String resourceKey = messagesResources.getMessageKey() + ":"
						+ messagesResources.getCategorySubcategoryId();
				// The first message seen for a key and pairing creates a row with one cell per
				// header column; messages in other locales then fill the same row.
				if (!messageResourceMap.containsKey(resourceKey)) {
					apI18nL10NCsvResponse = new ApI18nL10NCsvResponse(
							messagesResources.getMessageKey(), new ArrayList<>(),
							null, null, null);
					apI18nL10NCsvResponse.setRowData(new String[headerArray.length]);
				} else {
					apI18nL10NCsvResponse = messageResourceMap.get(resourceKey);
				}
				// data mapping here..
				apI18nL10NCsvResponse.getRowData()[0] = messagesResources
						.getMessageKey();
				Long localeId = messagesResources.getLocaleId();
				apI18nL10NCsvResponse.setCategorySubCategoryId(messagesResources.getCategorySubcategoryId());
				// findByLocaleIdIn returns messages for the ids in localeIds only, and
				// csvLocaleIndex holds each of those ids, so the lookup finds a column.
				apI18nL10NCsvResponse.getRowData()[csvLocaleIndex.get(localeId)
						.intValue()] = messagesResources.getMessageValue();
				messageResourceMap.put(resourceKey, apI18nL10NCsvResponse);
			});

			// Without categories the rows are returned as built, and the header has no category
			// columns either.
			if (messageResourceCategoryList != null && exportWithCategories) {

				Map<String, ApI18nL10NCsvResponse> messageResourcesMap = exportMessageWithCategory(
						messageResourceCategoryList, messagesResourcesList,
						messageResourceMap, categoryIndex);

				csvResponseList = messageResourcesMap.values().stream()
						.collect(Collectors.toList());
			} else {
				// Rows follow HashMap iteration order, which is sorted neither by key nor by
				// locale.
				csvResponseList = messageResourceMap.values().stream()
						.collect(Collectors.toList());
			}

			// The header is always the first entry, ahead of the data rows.
			allData.add(headerArray);
			for (int i = 0; i < csvResponseList.size(); i++) {
				allData.add(csvResponseList.get(i).getRowData());
			}
		} else {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.LOCALE_NOT_FOUND_MESSAGE);
		}
		return allData;
	}

	/**
	 * Adds category and subcategory names to the rows already held in messageResourceMap and
	 * returns that same map. A row whose pairing has no link, or whose link has no category id,
	 * keeps empty category cells. messagesResourcesList is not read here.
	 */
	private Map<String, ApI18nL10NCsvResponse> exportMessageWithCategory(
			List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoryList,
			List<ApI18nL10NMessageResourceEntity> messagesResourcesList,
			Map<String, ApI18nL10NCsvResponse> messageResourceMap,
			int categoryIndex) {
		int subcategoryIndex = categoryIndex + 1;
		// All categories and subcategories are loaded once and turned into id-to-name maps, so no
		// row needs its own name lookup.
		List<ApI18nL10NMessageCategoryEntity> messageCategoryList = (List<ApI18nL10NMessageCategoryEntity>) apI18nL10NMessageCategoryRepository
				.findAll();
		List<ApI18nL10NMessageSubcategoryEntity> messagesubCategoryList = (List<ApI18nL10NMessageSubcategoryEntity>) apI18nL10NMessageSubCategoryRepository
				.findAll();

		Map<Long, String> categoryMap = messageCategoryList.stream().collect(
				Collectors.toMap(ApI18nL10NMessageCategoryEntity::getId,
						ApI18nL10NMessageCategoryEntity::getCategoryName));
		Map<Long, String> subcategoryMap = messagesubCategoryList
				.stream()
				.collect(
						Collectors
								.toMap(ApI18nL10NMessageSubcategoryEntity::getId,
										ApI18nL10NMessageSubcategoryEntity::getSubCategoryName));

		// Links are indexed by pairing id. When several links share one pairing id, the last one
		// in the list wins, because populateMap puts each link into the HashMap in turn.
		Map<Long, ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoryMap = new HashMap<Long, ApI18nL10NMessageResourceCategoryEntity>();
		MapUtils.populateMap(messageResourceCategoryMap,
				messageResourceCategoryList,
				ApI18nL10NMessageResourceCategoryEntity::getCategorySubcategoryId);

		messageResourceMap
				.forEach((key, csvResponse) -> {
					ApI18nL10NMessageResourceCategoryEntity messageResourceCategory = messageResourceCategoryMap
							.get(csvResponse.getCategorySubCategoryId());

					// The category cell is filled before the subcategory cell, and both writes
					// change the row object held in the map.
					if (messageResourceCategory != null && messageResourceCategory.getCategoryId() != null) {
						csvResponse = addCategorySeparator(
								csvResponse, categoryIndex, categoryMap,
								messageResourceCategory.getCategoryId());
						csvResponse = getCsvResponseAfterAddingCategorySubCategorySeparator(
								messageResourceCategory, csvResponse,
								subcategoryIndex, categoryMap, subcategoryMap);
					}
				});
		return messageResourceMap;
	}

	/**
	 * Writes a segment into the subcategory cell made of the category name,
	 * CATEGORY_SUBCAT_SEPARATOR, the subcategory name and PIPE_SEPARATOR. The subcategory id comes
	 * from the pairing entity loaded by the link's pairing id. An empty cell takes the segment
	 * directly, while a filled cell is merged by addCategorySubcategorySeparator. A link with no
	 * pairing id leaves the row unchanged.
	 */
	private ApI18nL10NCsvResponse getCsvResponseAfterAddingCategorySubCategorySeparator(
			ApI18nL10NMessageResourceCategoryEntity messagesResourceCategory,
			ApI18nL10NCsvResponse apI18nL10NCsvResponse, int subcategoryIndex,
			Map<Long, String> categoryMap, Map<Long, String> subcategoryMap) {
		if (messagesResourceCategory.getCategorySubcategoryId() != null) {
			Optional<ApI18nL10NCategorySubcategoryEntity> apI18nL10NCategorySubcategory = apI18nL10NCategorySubCategoryRepository
					.findById(messagesResourceCategory
							.getCategorySubcategoryId());
			if (apI18nL10NCsvResponse.getRowData()[subcategoryIndex] != null) {
				apI18nL10NCsvResponse = addCategorySubcategorySeparator(
						apI18nL10NCsvResponse, subcategoryIndex,
						messagesResourceCategory.getCategoryId(),
						apI18nL10NCategorySubcategory.get().getSubcategoryId(),
						subcategoryMap, categoryMap);
			} else {
				apI18nL10NCsvResponse.getRowData()[subcategoryIndex] = categoryMap
						.get(messagesResourceCategory.getCategoryId())
						+ ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR
						+ subcategoryMap.get(apI18nL10NCategorySubcategory
								.get().getSubcategoryId()) + ApI18nL10NModuleConstants.PIPE_SEPARATOR;
			}
		}
		return apI18nL10NCsvResponse;
	}

	/**
	 * Null or empty input exports every locale in the system. Otherwise each string is checked in
	 * order: a bad format throws ApI18nL10NInvalidDataException and an unknown locale throws
	 * EntityNotFoundException. The call either returns one entity per requested string or fails on
	 * the first bad one.
	 */
	private List<ApI18nL10NLocaleEntity> retrieveLocaleObjects(
			List<String> locales) throws ApI18nL10NInvalidDataException {
		List<ApI18nL10NLocaleEntity> localeObjList = new ArrayList<>();
		if (locales == null || locales.isEmpty()) {
			localeObjList = (List<ApI18nL10NLocaleEntity>) apI18nL10NLocaleRepository
					.findAll();
		} else {
			ApI18nL10NLocaleEntity localeObj;
			for (int i = 0; i < locales.size(); i++) {
				if (ApI18nL10NGlobalMethod.isLocaleFormatValid(locales.get(i))) {
					localeObj = apI18nL10NLocaleRepository.findByLocale(locales
							.get(i));
					if (localeObj != null) {
						localeObjList.add(localeObj);
					} else {
						throw new EntityNotFoundException(locales.get(i)
								+ " Locale not found in system");
					}
				} else {
					throw new ApI18nL10NInvalidDataException(locales.get(i)
							+ " Locale format is not valid");
				}
			}
		}

		return localeObjList;
	}

	/**
	 * Sets cell 0 to MESSAGE_KEY and leaves cells 1 to localeSize null for the caller to fill.
	 * With categories there are two extra cells at the end; for 3 locales that makes 6 cells, with
	 * the category in 4 and the subcategory in 5.
	 */
	private String[] createHeader(boolean exportWithCategories, int localeSize) {
		String[] headerArray = null;
		if (exportWithCategories) {
			headerArray = new String[localeSize + 3];
			headerArray[localeSize + 1] = ApI18nL10NModuleConstants.CATEGORY_NAME;
			headerArray[localeSize + 2] = ApI18nL10NModuleConstants.SUBCATEGORY_NAME;
		} else {
			headerArray = new String[localeSize + 1];
		}
		headerArray[0] = ApI18nL10NModuleConstants.MESSAGE_KEY;
		return headerArray;
	}

	/**
	 * Adds a category name to the category cell at most once. An empty cell simply takes the name.
	 * Otherwise the cell is split on CATEGORY_SEPARATOR, which String.split treats as a regex, and
	 * the name is appended after a separator only when no part equals it. For example, a cell
	 * holding Billing stays as it is when given Billing again, and given Auth it becomes Billing,
	 * the separator, then Auth.
	 */
	private ApI18nL10NCsvResponse addCategorySeparator(
			ApI18nL10NCsvResponse apI18nL10NCsvResponse, int categoryIndex,
			Map<Long, String> categoryMap, Long categoryId) {
		boolean categoryExist = false;
		if (apI18nL10NCsvResponse.getRowData()[categoryIndex] != null) {
			String[] categoriesExist = apI18nL10NCsvResponse.getRowData()[categoryIndex]
					.split(ApI18nL10NModuleConstants.CATEGORY_SEPARATOR);
			for (int i = 0; i < categoriesExist.length; i++) {
				if (categoriesExist[i].equals(categoryMap.get(categoryId))) {
					categoryExist = true;
					break;
				}
			}
			if (!categoryExist) {
				apI18nL10NCsvResponse.getRowData()[categoryIndex] = apI18nL10NCsvResponse
						.getRowData()[categoryIndex]
						+ ApI18nL10NModuleConstants.CATEGORY_SEPARATOR + categoryMap.get(categoryId);
			}
			log.debug("setting category for in if {}",
					apI18nL10NCsvResponse.getRowData()[categoryIndex]);
		} else {
			apI18nL10NCsvResponse.getRowData()[categoryIndex] = categoryMap
					.get(categoryId);
			log.debug("setting category for in ELSE {}",
					apI18nL10NCsvResponse.getRowData()[categoryIndex]);
		}
		return apI18nL10NCsvResponse;
	}

	/**
	 * Merges one category and subcategory pair into a subcategory cell that already holds
	 * segments. The cell is split on MULTI_CAT_WITH_SUBCAT_SEPARATOR, and for each segment the
	 * part before CATEGORY_SUBCAT_SEPARATOR is compared with the category name.
	 */
	private ApI18nL10NCsvResponse addCategorySubcategorySeparator(
			ApI18nL10NCsvResponse apI18nL10NCsvResponse,
			int subcategoryIndex, Long categoryId, Long subCategoryId,
			Map<Long, String> subcategoryMap, Map<Long, String> categoryMap) {
		String[] subcategoriesExist = apI18nL10NCsvResponse.getRowData()[subcategoryIndex]
				.split(ApI18nL10NModuleConstants.MULTI_CAT_WITH_SUBCAT_SEPARATOR);
		log.debug("subcategoriesExist {}", subcategoriesExist[0]);
		boolean catNameExist = false;
		boolean complete = false;
		for (int i = 0; i < subcategoriesExist.length; i++) {
			// The segment's subcategory list, taken from one character past the point where
			// CATEGORY_SUBCAT_SEPARATOR starts.
			String subcatofcat = subcategoriesExist[i]
					.substring(subcategoriesExist[i].indexOf(ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR) + 1);

			String[] cateName = subcategoriesExist[i].split(ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR);
			// Category matches: if the subcategory is already listed, the loop stops with the cell
			// unchanged. Otherwise, once the last listed name has been checked, the subcategory is
			// appended to this segment, and the cell is rebuilt by joining all segments with
			// PIPE_SEPARATOR and adding one more at the end.
			if (cateName[0].equals(categoryMap.get(categoryId))) {
				catNameExist = true;
				String[] subcatArray = subcatofcat.split(ApI18nL10NModuleConstants.SUB_CATEGORY_SEPARATOR);
				for (int j = 0; j < subcatArray.length; j++) {
					if (subcatArray[j].equals(subcategoryMap.get(subCategoryId))) {
						complete = true;
						break;
					}

					if (j == (subcatArray.length - 1)) {
						subcategoriesExist[i] = subcategoriesExist[i]
								+ ApI18nL10NModuleConstants.SUB_CATEGORY_SEPARATOR + subcategoryMap.get(subCategoryId);
						apI18nL10NCsvResponse.getRowData()[subcategoryIndex] = String
								.join(ApI18nL10NModuleConstants.PIPE_SEPARATOR, subcategoriesExist) + ApI18nL10NModuleConstants.PIPE_SEPARATOR;
						log.debug("new subcateAdded {}",
								apI18nL10NCsvResponse.getRowData()[subcategoryIndex]);
						complete = true;
						break;
					}

				}
			} else {
				// No segment has matched so far: a new segment of category, separator, subcategory
				// and pipe is appended to the whole cell only on reaching the last segment, so it
				// is added once.
				if (!catNameExist) {
					if (i == subcategoriesExist.length - 1) {
						// its not the existing categories.
						apI18nL10NCsvResponse.getRowData()[subcategoryIndex] += categoryMap
								.get(categoryId)
								+ ApI18nL10NModuleConstants.CATEGORY_SUBCAT_SEPARATOR
								+ subcategoryMap.get(subCategoryId) + ApI18nL10NModuleConstants.PIPE_SEPARATOR;
						complete = true;

					}
				}
			}
			// Stops after the first segment that either already holds the pair or was changed.
			if (complete) {
				break;
			}
		}

		return apI18nL10NCsvResponse;
	}

}
