/*
 * Looks up stored message text by key, locale, category and subcategory, and fills in its
 * arguments. retrieveMessage validates the input, swaps an unknown locale for the default one, and
 * defaults empty category and subcategory names. It then resolves the category–subcategory link
 * through getCategorySubcategory and loads the resource. formatMessageForArgs rewrites typed
 * placeholders for each argument, and a final MessageFormat pass produces the result.
 * retrieveMessages lists a locale's messages, or narrows them by category and optional subcategory
 * through retrieveMessagesWithCategories. Missing records raise EntityNotFoundException, bad input
 * raises ApI18nL10NInvalidDataException, and both public methods run read-only on the module's
 * transaction manager.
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
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NMessageResource;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NRetrieveMessageResponse;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NCategorySubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NLocaleRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageSubCategoryRepository;
import com.galrivio.bip.components.i18nl10n.utility.ApI18nL10NGlobalMethod;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.persistence.EntityNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
public class ApI18nL10NRetrieveMessageService implements IApI18nL10NRetrieveMessageService {
	private static final Logger log = LoggerFactory.getLogger(ApI18nL10NRetrieveMessageService.class);

	/**
	 * Repositories injected by Spring. Each one is only read here, through finder methods keyed by
	 * name, id or locale.
	 */
	@Autowired
	private IApI18nL10NMessageResourceRepository apI18nL10NmessagesResourceRepository;
	@Autowired
	private IApI18nL10NLocaleRepository apI18nL10NLocaleRepository;
	@Autowired
	private IApI18nL10NMessageCategoryRepository apI18nL10NMessageCategoryRepository;
	@Autowired
	private IApI18nL10NMessageSubCategoryRepository apI18nL10NMessageSubCategoryRepository;
	@Autowired
	private IApI18nL10NMessageResourceCategoryRepository apI18nL10NMessageResourceCategoryRepository;
	@Autowired
	private IApI18nL10NCategorySubCategoryRepository apI18nL10NCategorySubCategoryRepository;

	/**
	 * The result carries the requested key and the formatted text. If formatting fails partway,
	 * the text is returned with whatever placeholder rewriting had already succeeded.
	 */
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = Exception.class, readOnly = true)
	public ApI18nL10NMessageResource retrieveMessage(String messageKey, String locale, String categoryName,
			String subCategoryName, Object[] args) throws ApI18nL10NInvalidDataException {
		// Validate locale and message
		validateLocaleAndMessage(locale, messageKey);

		// An unknown locale is not an error. The method silently switches to the default locale,
		// and that locale's name then appears in the later error messages and is used for number
		// and date formatting.
		ApI18nL10NLocaleEntity localeObj = apI18nL10NLocaleRepository.findByLocale(locale);
		if (ObjectUtils.isEmpty(localeObj)) {
			locale = ApI18nL10NModuleConstants.DEFAULT_LOCALE;
			localeObj = apI18nL10NLocaleRepository.findByLocale(locale);
		}
		String errorMsgPrefix = "ApI18nL10NRetrieveMessageService::retrieveMessage : {}";
		String message;

		// Check Category and Subcategory
		if (categoryName == null || categoryName.isEmpty()) {
			// Only null and "" are defaulted here. A blank name such as "  " is passed through and
			// will fail the category lookup, whereas retrieveMessages trims before testing.
			categoryName = ApI18nL10NModuleConstants.DEFAULT_CATEGORY_NAME;
		}

		if (subCategoryName == null || subCategoryName.isEmpty()) {
			subCategoryName = ApI18nL10NModuleConstants.DEFAULT_SUB_CATEGORY_NAME;
		}

		// localeObj can only be null here when the default locale is also missing from the store.
		if (localeObj != null) {
			// This call throws instead of returning null, so the resource lookup below always has
			// a link id.
			ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory = getCategorySubcategory(categoryName,
					subCategoryName);
			ApI18nL10NMessageResourceEntity messagesResources = apI18nL10NmessagesResourceRepository
					.findByMessageKeyAndLocaleIdAndCategorySubcategoryId(messageKey, localeObj.getId(),
							apI18nL10NCategorySubcategory.getId());
			// A key that exists only under another locale or category pairing still ends up here.
			// There is no further fallback.
			if (messagesResources == null) {
				message = messageKey + " Message key is not found in the system for passed combination of locale, category and subcategory "
						+ locale + ApI18nL10NModuleConstants.EMPTY_SPACE + categoryName + ApI18nL10NModuleConstants.EMPTY_SPACE + subCategoryName;
				if (log.isWarnEnabled()) {
					log.warn(errorMsgPrefix, message);
				}
				throw new EntityNotFoundException(message);
			} else {
				try {
					// The locale is split on its separator: part 0 is the language, and part 1 (if
					// present) is the country. A locale with no separator gives an empty country.
					if (args != null && args.length > 0) {
						String localeLang = locale.split(ApI18nL10NModuleConstants.LOCALE_LANG_COUNTRY_SEPARATOR)[0];
						String localeCountry = ApI18nL10NModuleConstants.EMPTY_STRING;
						if (locale.split(ApI18nL10NModuleConstants.LOCALE_LANG_COUNTRY_SEPARATOR).length > 1) {
							localeCountry = locale.split(ApI18nL10NModuleConstants.LOCALE_LANG_COUNTRY_SEPARATOR)[1];
						}
						// Arguments are handled in index order. A null element or an unparsable
						// number or date throws, and the catch below logs it. Arguments after the
						// failing one then get no typed or quoted rewriting and are left to
						// MessageFormat alone.
						for (int i = 0; i < args.length; i++) {
							formatMessageForArgs(args[i].toString(), i, messagesResources, localeLang, localeCountry);
						}
					}
				} catch (Exception e) {
					// Formatting errors are logged but not rethrown, so the caller still receives
					// a message.
					log.error("error in parsing parameter {}", e.getMessage());
					log.trace(e.getMessage(), e);
				}

				ApI18nL10NMessageResource messageResourceData = new ApI18nL10NMessageResource();

				try {
					messageResourceData.setMessageKey(messageKey);
					// The rewritten value is parsed as a MessageFormat pattern. Single quotes in
					// the stored text therefore act as quote characters, and any {n} still left is
					// filled from args.
					messageResourceData.setMessageValue(MessageFormat.format(messagesResources.getMessageValue(), args));
				} catch (Exception e) {
					log.error(errorMsgPrefix, e);
					// Falls back to the value as rewritten by formatMessageForArgs, not to the
					// originally stored text.
					messageResourceData.setMessageValue(messagesResources.getMessageValue());
				}
				return messageResourceData;
			}
		} else {
			// Reached only when neither the requested locale nor the default locale exists.
			message = locale + " Locale not found in system";
			if (log.isWarnEnabled()) {
				log.warn(errorMsgPrefix, message);
			}
			throw new EntityNotFoundException(message);
		}
	}

	/**
	 * Resolves names to the link row in a fixed order: category, then subcategory, then the pair.
	 * Each miss throws its own EntityNotFoundException. The subcategory is looked up by name
	 * alone, so only the link check ties it to this category.
	 */
	private ApI18nL10NCategorySubcategoryEntity getCategorySubcategory(String categoryName, String subCategoryName) {
		ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategory;
		ApI18nL10NMessageSubcategoryEntity apI18nL10NMessageSubcategory;
		ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory;
		String message;
		String errorMsgPrefix = "ApI18nL10NRetrieveMessageService::getCategorySubcategory : {}";

		apI18nL10NMessageCategory = apI18nL10NMessageCategoryRepository.findByCategoryName(categoryName);
		if (apI18nL10NMessageCategory != null) {
			apI18nL10NMessageSubcategory = apI18nL10NMessageSubCategoryRepository
					.findBysubCategoryName(subCategoryName);
			if (apI18nL10NMessageSubcategory != null) {
				apI18nL10NCategorySubcategory = apI18nL10NCategorySubCategoryRepository
						.findByCategoryIdAndSubcategoryId(apI18nL10NMessageCategory.getId(),
								apI18nL10NMessageSubcategory.getId());
				// Both names exist but are not paired with each other.
				if (apI18nL10NCategorySubcategory == null) {
					message = subCategoryName + " subcategory does not belong to Category " + categoryName;
					if (log.isWarnEnabled()) {
						log.warn(errorMsgPrefix, message);
					}
					throw new EntityNotFoundException(message);
				} else {
					return apI18nL10NCategorySubcategory;
				}
			} else {
				message = subCategoryName + " Sub Category Name is not found in system";
				if (log.isWarnEnabled()) {
					log.warn(errorMsgPrefix, message);
				}
				throw new EntityNotFoundException(message);
			}

		} else {

			message = categoryName + " Category Name is not found in system";
			if (log.isWarnEnabled()) {
				log.warn(errorMsgPrefix, message);
			}
			throw new EntityNotFoundException(message);
		}
	}

	/**
	 * Only the locale is validated, and an unknown locale falls back to the default as in
	 * retrieveMessage. Each response echoes the category and subcategory exactly as passed, null
	 * or blank included.
	 */
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = Exception.class, readOnly = true)
	public List<ApI18nL10NRetrieveMessageResponse> retrieveMessages(String locale, String categoryName,
			String subCategoryName) throws ApI18nL10NInvalidDataException {

		// Validate locale
		validateLocale(locale);

		ApI18nL10NLocaleEntity localeObj = apI18nL10NLocaleRepository.findByLocale(locale);
		if (ObjectUtils.isEmpty(localeObj)) {
			locale = ApI18nL10NModuleConstants.DEFAULT_LOCALE;
			localeObj = apI18nL10NLocaleRepository.findByLocale(locale);
		}
		String message;

		if (localeObj != null) {
			// With a blank category, the subcategory is ignored for filtering and every message of
			// the locale is returned.
			if (categoryName == null || categoryName.trim().isEmpty()) {
				List<ApI18nL10NMessageResourceEntity> messagesResourcesList = apI18nL10NmessagesResourceRepository
						.findByLocaleId(localeObj.getId());
				List<ApI18nL10NRetrieveMessageResponse> retrieveMessageResponseList = new ArrayList<>();
				messagesResourcesList.forEach(messagesResources -> retrieveMessageResponseList
						.add(new ApI18nL10NRetrieveMessageResponse(messagesResources.getMessageKey(),
								messagesResources.getMessageValue(), categoryName, subCategoryName)));
				return retrieveMessageResponseList;
			} else {
				// The subcategory is passed first here, matching the helper's parameter order.
				return retrieveMessagesWithCategories(subCategoryName, categoryName, localeObj.getId());
			}
		} else {
			message = locale + " Locale not found in system";
			if (log.isWarnEnabled()) {
				log.warn("ApI18nL10NRetrieveMessageService::retrieveMessages : {}", message);
			}
			throw new EntityNotFoundException(message);
		}
	}

	/**
	 * Finds messages through the resource-to-category mapping rows for this locale. With a blank
	 * subcategory it takes all rows of the category. Otherwise it first checks that the
	 * subcategory is linked to the category, then narrows the rows by the link id. In both cases
	 * it loads the resources by the collected ids.
	 */
	private List<ApI18nL10NRetrieveMessageResponse> retrieveMessagesWithCategories(String subCategoryName,
			String categoryName, Long localeId) {
		ApI18nL10NMessageCategoryEntity apI18nL10NMessageCategory;
		List<ApI18nL10NMessageResourceEntity> messagesResourcesList;
		String message;
		List<ApI18nL10NRetrieveMessageResponse> retrieveMessageResponseList = new ArrayList<>();
		String errorMsgPrefix = "ApI18nL10NRetrieveMessageService::retrieveMessagesWithCategories : {}";

		apI18nL10NMessageCategory = apI18nL10NMessageCategoryRepository.findByCategoryName(categoryName);
		if (apI18nL10NMessageCategory != null) {
			if (subCategoryName == null || subCategoryName.trim().isEmpty()) {
				List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoryList = apI18nL10NMessageResourceCategoryRepository
						.findByCategoryIdAndLocaleId(apI18nL10NMessageCategory.getId(), localeId);
				// Only resource ids are taken from the mapping rows. The key and value come from
				// the second lookup.
				List<Long> messageResourceIds = messageResourceCategoryList.stream()
						.map(ApI18nL10NMessageResourceCategoryEntity::getMessageResourceId)
						.collect(Collectors.toCollection(ArrayList::new));
				messagesResourcesList = apI18nL10NmessagesResourceRepository.findByIdIn(messageResourceIds);
				messagesResourcesList.forEach(messagesResources -> retrieveMessageResponseList
						.add(new ApI18nL10NRetrieveMessageResponse(messagesResources.getMessageKey(),
								messagesResources.getMessageValue(), categoryName, subCategoryName)));

			} else {
				ApI18nL10NMessageSubcategoryEntity apI18nL10NMessageSubcategory = apI18nL10NMessageSubCategoryRepository
						.findBysubCategoryName(subCategoryName);
				if (apI18nL10NMessageSubcategory != null) {
					ApI18nL10NCategorySubcategoryEntity apI18nL10NCategorySubcategory = apI18nL10NCategorySubCategoryRepository
							.findByCategoryIdAndSubcategoryId(apI18nL10NMessageCategory.getId(),
									apI18nL10NMessageSubcategory.getId());
					// Both names exist but are not paired, so nothing is returned for them.
					if (apI18nL10NCategorySubcategory == null) {
						message = subCategoryName + " subcategory does not belong to Category " + categoryName;
						if (log.isWarnEnabled()) {
							log.warn(errorMsgPrefix, message);
						}
						throw new EntityNotFoundException(message);
					}
					List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoryList = apI18nL10NMessageResourceCategoryRepository
							.findByCategoryIdAndLocaleIdAndCategorySubcategoryId(apI18nL10NMessageCategory.getId(),
									localeId, apI18nL10NCategorySubcategory.getId());
					List<Long> messageResourceIds = messageResourceCategoryList.stream()
							.map(ApI18nL10NMessageResourceCategoryEntity::getMessageResourceId)
							.collect(Collectors.toCollection(ArrayList::new));
					messagesResourcesList = apI18nL10NmessagesResourceRepository.findByIdIn(messageResourceIds);
					messagesResourcesList.forEach(messagesResources -> retrieveMessageResponseList
							.add(new ApI18nL10NRetrieveMessageResponse(messagesResources.getMessageKey(),
									messagesResources.getMessageValue(), categoryName, subCategoryName)));

				} else {
					message = subCategoryName + " Sub Category Name is not found in system";
					if (log.isWarnEnabled()) {
						log.warn(errorMsgPrefix, message);
					}
					throw new EntityNotFoundException(message);
				}
			}
			// An empty list is returned when the category has no messages in this locale.
			return retrieveMessageResponseList;

		} else {
			message = categoryName + " Category Name is not found in system";
			if (log.isWarnEnabled()) {
				log.warn(errorMsgPrefix, message);
			}
			throw new EntityNotFoundException(message);
		}
	}

	/**
	 * A null or blank locale fails first. Otherwise the format rules of
	 * ApI18nL10NGlobalMethod.isLocaleFormatValid decide.
	 */
	private void validateLocale(String locale) throws ApI18nL10NInvalidDataException {
		if (locale == null || locale.trim().isEmpty()) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.LOCALE_CAN_NOT_EMPTY);
		} else if (!ApI18nL10NGlobalMethod.isLocaleFormatValid(locale)) {
			throw new ApI18nL10NInvalidDataException(locale + " Locale format is not valid");
		}
	}

	/**
	 * The locale is checked before the key, so a request with both missing reports the locale
	 * error.
	 */
	private void validateLocaleAndMessage(String locale, String messageKey) throws ApI18nL10NInvalidDataException {
		// Validate locale
		validateLocale(locale);
		// Validate message key
		if (messageKey == null || messageKey.trim().isEmpty()) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.MESSAGE_KEY_CAN_NOT_EMPTY);
		}
	}

	/**
	 * For index i, the tokens are tested in a fixed order: number, currency, date, then plain.
	 * Only the first kind found is rewritten, and String.replace changes every occurrence of that
	 * token. The entity passed in is changed and returned, and the caller ignores the return
	 * value. Parse errors propagate to the caller.
	 */
	private ApI18nL10NMessageResourceEntity formatMessageForArgs(String arg, int i,
			ApI18nL10NMessageResourceEntity messagesResources, String localeLang, String localeCountry)
			throws ParseException {
		// If arg contains the DOT marker it is parsed as a double, otherwise as a long. A
		// fractional value written without that marker, or any non-numeric text, throws
		// NumberFormatException.
		if (messagesResources.getMessageValue().contains(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.NUMBER_FORMAT_STRING)) {
			if (arg.contains(ApI18nL10NModuleConstants.DOT)) {
				messagesResources.setMessageValue(messagesResources.getMessageValue().replace(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.NUMBER_FORMAT_STRING,
						NumberFormat.getInstance(new Locale(localeLang, localeCountry)).format(Double.parseDouble(arg))));
			} else {
				messagesResources.setMessageValue(messagesResources.getMessageValue().replace(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.NUMBER_FORMAT_STRING,
						NumberFormat.getInstance(new Locale(localeLang, localeCountry)).format(Long.parseLong(arg))));
			}
		} else if (messagesResources.getMessageValue().contains(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.CURRENCY_FORMAT_STRING)) {
			// Whole and decimal amounts are both parsed as a double, so "12.50" prints as "$12.50" for en_US.
			messagesResources.setMessageValue(messagesResources.getMessageValue().replace(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.CURRENCY_FORMAT_STRING,
					NumberFormat.getCurrencyInstance(new Locale(localeLang, localeCountry)).format(Double.parseDouble(arg))));
		} else if (messagesResources.getMessageValue().contains(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.DATE_FORMAT_STRING)) {
			// Try date-time first, fall back to date only
			try {
				// Input in the locale's short date-time form keeps its time. Otherwise it is reparsed as a short date, and if that fails too the
				// ParseException leaves this method.
				Date date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, new Locale(localeLang, localeCountry)).parse(arg);
				// A parsed date-time is formatted back in the same short style for the locale,
				// which normalises input that the lenient parser accepted.
				messagesResources.setMessageValue(messagesResources.getMessageValue().replace(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.DATE_FORMAT_STRING,
						DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, new Locale(localeLang, localeCountry)).format(date)));
			} catch (Exception e) {
				// The date-time failure is traced, not logged as an error, because the date-only
				// parse below is the expected next step.
				log.trace(e.getMessage(), e);
				Date date = DateFormat.getDateInstance(DateFormat.SHORT, new Locale(localeLang, localeCountry)).parse(arg);
				messagesResources.setMessageValue(messagesResources.getMessageValue().replace(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.DATE_FORMAT_STRING,
						DateFormat.getDateInstance(DateFormat.SHORT, new Locale(localeLang, localeCountry)).format(date)));
			}
		} else if (messagesResources.getMessageValue().contains(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.CLOSE_BRACKET)) {
			// Text inserted here is read again as a MessageFormat pattern by the caller, so its
			// single quotes and braces are quoted to come out as written.
			messagesResources.setMessageValue(messagesResources.getMessageValue().replace(ApI18nL10NModuleConstants.INDEX_BRACKET + i + ApI18nL10NModuleConstants.CLOSE_BRACKET,
					arg.replace("'", "''").replace("{", "'{'").replace("}", "'}'")));
		}
		// The same instance that was passed in, now holding the rewritten value.
		return messagesResources;
	}

}
