/*
 * Adds, deletes and lists locales through the locale repository. The message resource and
 * resource-category repositories are used to clear a locale's messages before the locale is
 * removed. Adding and deleting both pass the input through validateLocaleFormat first, then look
 * the locale up by its code, and run in a transaction on the module's transaction manager that
 * rolls back on any exception.
 */
package com.galrivio.bip.components.i18nl10n.service;

import com.galrivio.bip.components.i18nl10n.constants.ApI18nL10NModuleConstants;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NLocaleEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageResourceCategoryEntity;
import com.galrivio.bip.components.i18nl10n.entity.ApI18nL10NMessageResourceEntity;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NRetrieveLocales;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NLocaleRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceCategoryRepository;
import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceRepository;
import com.galrivio.bip.components.i18nl10n.utility.ApI18nL10NGlobalMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApI18nL10NLocaleService implements IApI18nL10NLocaleService {

	
	@Autowired
	private IApI18nL10NLocaleRepository apI18nL10NLocaleRepository;
	@Autowired
	private IApI18nL10NMessageResourceRepository apI18nL10NmessagesResourceRepository;
	
	@Autowired
	private IApI18nL10NMessageResourceCategoryRepository apI18nL10NMessageResourceCategoryRepository;
	
	
	/**
	 * Rejects blank or malformed input, then stores a new locale whose language and country names
	 * come from ApI18nL10NGlobalMethod. The lookup and the save both use the trimmed code, so
	 * input with surrounding spaces is matched against the stored code. An existing code throws
	 * EntityExistsException and nothing is saved. Returns true whenever it completes.
	 */
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = { Exception.class, RuntimeException.class })
	public boolean addLocale(String locale) throws ApI18nL10NInvalidDataException {
		
		validateLocaleFormat(locale);
		
		String countryName = ApI18nL10NGlobalMethod.getCountryLocale(locale);
		String localeName = ApI18nL10NGlobalMethod.getLanguageLocale(locale);
		
		ApI18nL10NLocaleEntity localExist = apI18nL10NLocaleRepository.findByLocale(locale.trim());
		
		if(localExist != null) {
			throw new EntityExistsException(ApI18nL10NModuleConstants.LOCALE_EXIST_ERROR_MESSAGE);
		}
		
		ApI18nL10NLocaleEntity localeObj = createLocale(locale.trim(), localeName.trim(), countryName.trim());
		
		apI18nL10NLocaleRepository.save(localeObj);
		return true;
	}
	
	

	

	/**
	 * Deletes the category links of the locale's message resources, then those resources, then the
	 * locale itself. This order leaves no link naming a removed resource and no resource naming a
	 * removed locale. The lookup uses the code as given, without trimming, and an unknown code
	 * throws EntityNotFoundException. Because the transaction rolls back on any exception, a
	 * failure in a later delete undoes the earlier ones.
	 */
	@Override
	@Transactional(transactionManager = ApI18nL10NModuleConstants.I18NL10N_TX_MANAGER, propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public boolean deleteLocale(String locale) throws ApI18nL10NInvalidDataException {

		validateLocaleFormat(locale);

		ApI18nL10NLocaleEntity localExist = apI18nL10NLocaleRepository.findByLocale(locale);

		if (localExist != null) {
			List<ApI18nL10NMessageResourceEntity> messagesResourcesList = apI18nL10NmessagesResourceRepository
					.findByLocaleId(localExist.getId());

			if (messagesResourcesList != null && !messagesResourcesList.isEmpty()) {
				List<Long> messageResourceIds = messagesResourcesList.stream()
						.map(ApI18nL10NMessageResourceEntity::getId)
						.collect(Collectors.toCollection(ArrayList::new));

				List<ApI18nL10NMessageResourceCategoryEntity> messageResourceCategoryList = apI18nL10NMessageResourceCategoryRepository
						.findByMessageResourceIdIn(messageResourceIds);

				if (messageResourceCategoryList != null && !messageResourceCategoryList.isEmpty()) {
					apI18nL10NMessageResourceCategoryRepository.deleteAll(messageResourceCategoryList);
				}

				apI18nL10NmessagesResourceRepository.deleteAll(messagesResourcesList);
			}

			apI18nL10NLocaleRepository.delete(localExist);

			return true;
		} else {
			throw new EntityNotFoundException(ApI18nL10NModuleConstants.LOCALE_NOT_FOUND_MESSAGE);
		}

	}
	
	
	/**
	 * Null, empty or all-whitespace input throws with LOCALE_CAN_NOT_EMPTY; any other input that
	 * fails the format check throws with LOCALE_FORMAT_NOT_VALID_MESSAGE.
	 */
	private void validateLocaleFormat(String locale) throws ApI18nL10NInvalidDataException {
		
		if(locale != null && !locale.trim().isEmpty()) {
		if(!ApI18nL10NGlobalMethod.isLocaleFormatValid(locale)) {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.LOCALE_FORMAT_NOT_VALID_MESSAGE);
		}}else {
			throw new ApI18nL10NInvalidDataException(ApI18nL10NModuleConstants.LOCALE_CAN_NOT_EMPTY);
		}
		
	}
	private ApI18nL10NLocaleEntity createLocale(String locale, String localeName, String countryName){
		
		ApI18nL10NLocaleEntity localeObj = new ApI18nL10NLocaleEntity();
		localeObj.setLocale(locale);
		localeObj.setLocaleName(localeName);
		localeObj.setCountryName(countryName);
		
		return localeObj;
		
	}
	
	/**
	 * Copies every stored locale into a response object, with its id turned into text, and returns
	 * an empty list when there are none. This method carries no transactional annotation of its
	 * own.
	 */
	@Override
	public List<ApI18nL10NRetrieveLocales> retrieveLocales(){		
		List<ApI18nL10NLocaleEntity> apI18nL10NLocales = (List<ApI18nL10NLocaleEntity>) apI18nL10NLocaleRepository.findAll();
		ApI18nL10NRetrieveLocales locale ;
		List<ApI18nL10NRetrieveLocales> locales = new ArrayList<ApI18nL10NRetrieveLocales>();
		if(apI18nL10NLocales != null && !apI18nL10NLocales.isEmpty()) {
			for(ApI18nL10NLocaleEntity localeEntity : apI18nL10NLocales) {
				locale = new ApI18nL10NRetrieveLocales();
				locale.setId(String.valueOf(localeEntity.getId()));
			    locale.setLocale(localeEntity.getLocale());
			    locale.setCountryName(localeEntity.getCountryName());
			    locale.setLocaleName(localeEntity.getLocaleName());
			    
			    locales.add(locale);
		}
	  }
		return locales; 
	   
}	
}
