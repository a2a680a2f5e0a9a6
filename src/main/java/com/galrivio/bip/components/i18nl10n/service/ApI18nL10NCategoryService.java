/*
 * Registers message categories and their subcategories from a batch request inside one
 * transaction. Blank names in the request are first overwritten in place with default names. Each
 * item is then validated into a map from trimmed category name to a separator-joined string of its
 * subcategory names. Categories are saved first, deduplicated through a set, because subcategory
 * linking later looks each category up by name and fails if it is missing. Each subcategory is
 * then found or created by name and linked through a category-subcategory row; an existing link
 * aborts with EntityExistsException, and any exception rolls back every save.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.constants.ApI18nL10NModuleConstants;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NCategorySubcategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageCategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageSubcategoryEntity;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NAddCatAndSubcat;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NCategorySubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageSubCategoryRepository;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityExistsException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApI18nL10NCategoryService implements IApI18nL10NCategoryService {

	private static final Logger log = LoggerFactory.getLogger(ApI18nL10NCategoryService.class);


	@Autowired
	private IApI18nL10NMessageCategoryRepository apI18nL10NMessageCategoryRepository;

	@Autowired
	private IApI18nL10NMessageSubCategoryRepository apI18nL10NMessageSubCategoryRepository;

	@Autowired
	private IApI18nL10NCategorySubCategoryRepository apI18nL10NCategorySubCategoryRepository;


	/**
	 * Uses the module's transaction manager and rolls back on any exception, so one bad item or
	 * duplicate undoes categories already saved in this call. Returns true on success and throws
	 * on every failure, so it never returns false.
	 */
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public boolean addMsgCategoriesAndSubcategories(List<ApI18nL10NAddCatAndSubcat> apI18nL10NAddCatAndSubcatRequest)
			throws ApI18nL10NInvalidDataException {
		// Stays null only on the null-request path, which throws, so addCategoriesAndSubcategories
		// is always given a non-null map.
		Map<String, String> subcategories = null;
		Set<String> categories = new HashSet<>();
		if (apI18nL10NAddCatAndSubcatRequest != null) {
			subcategories = new HashMap<>();
			// Must run before validation; it rewrites blank but non-null names inside the
			// request's own lists, so those lists must support set.
			replaceEmptyWithDefault(apI18nL10NAddCatAndSubcatRequest);
			for (int i = 0; i < apI18nL10NAddCatAndSubcatRequest.size(); i++)

			{
				if (apI18nL10NAddCatAndSubcatRequest.get(i).getCategories() == null
						|| apI18nL10NAddCatAndSubcatRequest.get(i).getCategories().isEmpty()) {
					throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.CATEGORY_INVALID);
				} else {
					Map<String, String> subcategoriesMap = validateCategories(
							apI18nL10NAddCatAndSubcatRequest.get(i).getCategories(),
							apI18nL10NAddCatAndSubcatRequest.get(i).getSubcategories());
					// The set makes a repeated category name save only once. putAll replaces by
					// key, so a category named in a later item takes that item's subcategory
					// string: {A: "x"} followed by {A: "y"} leaves A mapped to "y".
					categories.addAll(apI18nL10NAddCatAndSubcatRequest.get(i).getCategories());
				subcategories.putAll(subcategoriesMap);
				}
			}
			addCategoriesAndSubcategories(categories.toArray(new String[]{}), subcategories);
			return true;
		} else {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.CATEGORY_INVALID);
		}
	}

	/**
	 * Changes each item's category and subcategory lists in place. Null entries are left as they
	 * are, for the validators to reject.
	 */
	private void replaceEmptyWithDefault(List<ApI18nL10NAddCatAndSubcat> apI18nL10NAddCatAndSubcatRequest) {

		for (ApI18nL10NAddCatAndSubcat apI18nL10NAddCatAndSubcat : apI18nL10NAddCatAndSubcatRequest) {
			List<String> requestCategories = apI18nL10NAddCatAndSubcat.getCategories();
			List<String> requestSubCategories = apI18nL10NAddCatAndSubcat.getSubcategories();

			if (requestCategories != null && !requestCategories.isEmpty()) {
				Iterator<String> categoriesIterator = requestCategories.iterator();
				replaceEmptyCategoriesWithDefault(categoriesIterator, requestCategories);
			}
			if (requestSubCategories != null && !requestSubCategories.isEmpty()) {
				Iterator<String> subCategoriesIterator = requestSubCategories.iterator();
				replaceEmptySubCategoriesWithDefault(subCategoriesIterator, requestSubCategories);
			}
		}

	}

	/**
	 * Replaces whitespace-only entries with the default subcategory name at index j, which follows
	 * the iterator's position. Because set does not change the list's structure, the iterator
	 * stays valid. Example: ["x", " ", null] becomes ["x", default, null].
	 */
	private void replaceEmptySubCategoriesWithDefault(Iterator<String> subCategoriesIterator,
			List<String> requestSubCategories) {
		int j = 0;
		while (subCategoriesIterator.hasNext()) {
			String subCategory = subCategoriesIterator.next();
			if (subCategory != null && subCategory.trim().isEmpty()) {
				requestSubCategories.set(j, ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME);

			}
			j++;
		}
	}

	/**
	 * Works like the subcategory variant, but substitutes the default category name.
	 */
	private void replaceEmptyCategoriesWithDefault(Iterator<String> categoriesIterator,
			List<String> requestCategories) {
		int j = 0;
		while (categoriesIterator.hasNext()) {
			String category = categoriesIterator.next();
			if (category != null && category.trim().isEmpty()) {
				requestCategories.set(j, ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME);
			}
			j++;
		}
	}

	/**
	 * Saves each trimmed category name, then links the subcategories. A name that is already
	 * stored is rejected with EntityExistsException when no subcategories were supplied; otherwise
	 * the stored entity is re-saved so subcategories can be added to it. The map must not be null,
	 * because addSubcategories reads its entries, and categories must be saved first because
	 * linking looks them up by name.
	 */
	public boolean addCategoriesAndSubcategories(String categories[], Map<String, String> subcategories)
			throws ApI18nL10NInvalidDataException {

		for (int i = 0; i < categories.length; i++) {
			ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategory = new ApI18nL10NMessageCategoryEntity();
			if (categories[i] == null || categories[i].trim().isEmpty()) {
				throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.CATEGORY_INVALID);
			}
			// An existing category is accepted only when the request also adds subcategories; with
			// a null or empty map it counts as a duplicate.
			if (apI18nL10NMessageCategoryRepository.findByCategoryName(categories[i].trim()) != null) {

				apI18nL10NMessageCategory = apI18nL10NMessageCategoryRepository
						.findByCategoryName(categories[i].trim());
				if (apI18nL10NMessageCategory != null
						&& (subcategories == null || subcategories.isEmpty())) {
					throw new EntityExistsException(ApI18nL10NModuleConstants.CATEGORY_ALREADY_EXIST);
				}
			}
			// For a new name this saves a fresh entity; for an existing name it re-saves the found
			// entity under the same trimmed name.
			if (apI18nL10NMessageCategory != null) {
				apI18nL10NMessageCategory.setCategoryName(categories[i].trim());
				apI18nL10NMessageCategoryRepository.save(apI18nL10NMessageCategory);
			}
		}

		addSubcategories(subcategories);
		log.debug("success");
		return true;

	}

	/**
	 * Rejects a null or blank category and maps every category of the item to the same joined
	 * subcategory string. For example, categories [A, B] with subcategories [x, y] give A and B
	 * each mapped to x, then the separator, then y. An item with no subcategories yields an empty
	 * map.
	 */
	private Map<String, String> validateCategories(List<String> categoryList, List<String> subcategoryList)
			throws ApI18nL10NInvalidDataException {
		Map<String, String> subcategories = new HashMap<>();
		for (int j = 0; j < categoryList.size(); j++) {
			if (categoryList.get(j) == null || categoryList.get(j).trim().isEmpty()) {
				throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.CATEGORY_INVALID);
			}
			subcategories.putAll(validateSubcategories(categoryList.get(j), subcategoryList));
		}
		return subcategories;
	}

	/**
	 * Builds a map with one entry, from the trimmed category to its trimmed subcategory names
	 * joined with COMMA_SEPARATOR in list order; the first name starts the value and each later
	 * name is appended. A null or empty list gives an empty map.
	 */
	private Map<String, String> validateSubcategories(String category, List<String> subcategoryList) throws ApI18nL10NInvalidDataException {
        Map<String, String> subcategories = new HashMap<>();
		if (subcategoryList != null && !subcategoryList.isEmpty()) {
			for (int k = 0; k < subcategoryList.size(); k++) {
				// A null name is always rejected. The blank check applies only when there is more
				// than one subcategory; blank names were already replaced with defaults.
				if (subcategoryList.get(k) == null
						|| (subcategoryList.size() > 1 && subcategoryList.get(k).trim().isEmpty())) {
					throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.SUBCATEGORY_INVALID);
				} else {
					if (subcategories.get(category.trim()) != null) {
						subcategories.put(category.trim(),
								subcategories.get(category.trim()) + ApI18nL10NModuleConstants.COMMA_SEPARATOR + subcategoryList.get(k).trim());
					} else {
						subcategories.put(category.trim(), subcategoryList.get(k).trim());
					}
				}
			}
		}
		return subcategories;
	}

	/**
	 * Walks each category-to-subcategories entry, rejecting a blank key and passing the rest to
	 * validateCategory for splitting and saving. An empty map does nothing.
	 */
	private void addSubcategories(Map<String, String> subcategories) throws ApI18nL10NInvalidDataException {
		Iterator<Map.Entry<String, String>> iterator = subcategories.entrySet().iterator();
		if (!subcategories.isEmpty()) {
			while (iterator.hasNext()) {
				Map.Entry<String, String> catSubcatEntry = iterator.next();
				if (catSubcatEntry.getKey().trim().isEmpty()) {
					throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.CATEGORY_INVALID);
				} else {
					validateCategory(catSubcatEntry);
				}
			}
		}
	}

	/**
	 * The category must already be stored, which is why categories are saved before this runs.
	 */
	private void validateCategory(Map.Entry<String, String> catSubcatEntry) throws ApI18nL10NInvalidDataException {

		ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategory = apI18nL10NMessageCategoryRepository
				.findByCategoryName(catSubcatEntry.getKey().trim());
		if (apI18nL10NMessageCategory == null) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.CATEGORY_INVALID);
		}

		Long categoryId = apI18nL10NMessageCategory.getId();

		// String.split treats COMMA_SEPARATOR as a regular expression and drops trailing empty
		// pieces. A subcategory name that itself contains the separator is split into several
		// names here, and an empty piece in the middle is rejected in saveSubcategories.
		String splitSubcategory = catSubcatEntry.getValue();
		List<String> subcategoryList = Arrays.asList(splitSubcategory.split(ApI18nL10NModuleConstants.COMMA_SEPARATOR));
		if (subcategoryList != null && !subcategoryList.isEmpty()) {
			saveSubcategories(subcategoryList, apI18nL10NMessageCategory.getCategoryName(), categoryId);
		} else {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.SUBCATEGORY_NOT_VALID);
		}

	}

	/**
	 * For each name, reuses a stored subcategory with that exact name or creates one, then adds a
	 * category-subcategory link. A link that already exists throws EntityExistsException, which
	 * rolls back the whole request when reached through addMsgCategoriesAndSubcategories.
	 */
	private void saveSubcategories(List<String> subcategoryList, String categoryName, Long categoryId)	throws ApI18nL10NInvalidDataException {
		
		for (int i = 0; i < subcategoryList.size(); i++) {
			String subCategory = subcategoryList.get(i);
			if (subCategory == null || subCategory.trim().isEmpty()) {
				throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.SUBCATEGORY_NOT_VALID);
			}
			ApI18nL10NMessageSubcategoryEntity messageSubCategory = apI18nL10NMessageSubCategoryRepository
					.findBysubCategoryName(subCategory);
			if (messageSubCategory != null) {
				ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory = apI18nL10NCategorySubCategoryRepository
						.findByCategoryIdAndSubcategoryId(categoryId, messageSubCategory.getId());
				if (apI18nL10NCategorySubcategory != null) {
					throw new EntityExistsException(
							"Subcategory already exist category: " + categoryName + " subcategory " + subCategory);
				} else {
					ApI18nL10NCategorySubcategoryEntity categorySubCategory = new ApI18nL10NCategorySubcategoryEntity();
					categorySubCategory.setCategoryId(categoryId);
					categorySubCategory.setSubcategoryId(messageSubCategory.getId());
					apI18nL10NCategorySubCategoryRepository.save(categorySubCategory);
				}
			} else {

				ApI18nL10NMessageSubcategoryEntity apI18nL10NMessageSubcategory = new ApI18nL10NMessageSubcategoryEntity();
				apI18nL10NMessageSubcategory.setSubCategoryName(subCategory);
				apI18nL10NMessageSubCategoryRepository.save(apI18nL10NMessageSubcategory);
				ApI18nL10NCategorySubcategoryEntity categorySubCategory = new ApI18nL10NCategorySubcategoryEntity();
				categorySubCategory.setCategoryId(categoryId);
				// The link reads the subcategory id from the instance just passed to save, so it
				// relies on save setting the generated id on that same object.
				categorySubCategory.setSubcategoryId(apI18nL10NMessageSubcategory.getId());
				apI18nL10NCategorySubCategoryRepository.save(categorySubCategory);

			}

		}
	}

}
