package com.galrivio.bip.components.i18nl10n.utility;

import com.galrivio.bip.components.i18nl10n.constants.ApI18nL10NModuleConstants;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NCsvDataValidationException;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApI18nL10NGlobalMethod {


    private ApI18nL10NGlobalMethod() {
    }

    private static final Logger log = LoggerFactory.getLogger(ApI18nL10NGlobalMethod.class);


    /**
     * Given locale is valid or not
     *
     * @param locale locale code
     * @return true if given locale is valid
     */
    public static boolean isLocaleFormatValid(String locale) {
        boolean localeExist = false;
        log.debug("locale input for validation  {}", locale);
        for (Locale localeName : Locale.getAvailableLocales()) {

            // Codes are compared after trimming the input, so " en_US " matches; a null input
            // throws NullPointerException. A blank input never matches, although the root locale's
            // code is empty. The loop stops at the first available locale with the same code.
            if (!locale.trim().isEmpty() && getLocaleCodeFromLocale(localeName).equals(locale.trim())) {
                localeExist = true;
                break;
            }
        }
        return localeExist;
    }

    /***
     *
     * @param locale valid locale format
     * @return name of the language of given locale code
     */
    public static String getLanguageLocale(String locale) {
        for (Locale localeName : Locale.getAvailableLocales()) {
            // The two Chinese codes get fixed names instead of the display language. They are
            // checked inside the loop, so they only return when at least one locale is available.
            if (ApI18nL10NModuleConstants.TRADITIONAL_CHINESE_CODE.equals(locale.trim())) {
                return ApI18nL10NModuleConstants.TRADITIONAL_CHINESE_DISPLAY_NAME;
            }
            else if (ApI18nL10NModuleConstants.SIMPLIFIED_CHINESE_CODE.equals(locale.trim())) {
                return ApI18nL10NModuleConstants.SIMPLIFIED_CHINESE_DISPLAY_NAME;
            }
            else if (getLocaleCodeFromLocale(localeName).equals(locale.trim())) {
                // The name is in the JVM default locale's language.
                return localeName.getDisplayLanguage();
            }
        }
        return ApI18nL10NModuleConstants.EMPTY_STRING;
    }
    /**
     *
     * @param locale valid locale format
     * @return name of the country of given locale code
     */
    public static String getCountryLocale(String locale) {
        for (Locale localeName : Locale.getAvailableLocales()) {
            // A language-only code like "en" yields an empty country name, since its matching
            // locale has no country.
            if (getLocaleCodeFromLocale(localeName).equals(locale.trim())) {
                return localeName.getDisplayCountry();
            }
        }
        return ApI18nL10NModuleConstants.EMPTY_STRING;

    }

    /**
     * Validates the list of messages
     *
     * @param messages list of messages
     * @throws ApI18nL10NCsvDataValidationException if the list or its first message is {@code null} or empty
     */
    public static void validateMessageList(List<String[]> messages) throws ApI18nL10NCsvDataValidationException {
        // Only the first row is checked; later rows may still be null or empty.
        if (messages == null || messages.isEmpty()
                || messages.get(0) == null || ArrayUtils.isEmpty(messages.get(0)))
            throw new ApI18nL10NCsvDataValidationException(ApI18nL10NModuleConstants.NO_DATA_FOUND_INCSV);
    }
    /**
     * If the language of the Locale is not empty then it returns the language code,
     * followed by an underscore and the country code if a country is set.
     * If the language is empty then it will return empty String.
     *
     * @param locale locale code
     * @return language and country code of given locale joined with underscore
     */
    private static String getLocaleCodeFromLocale(Locale locale) {
        // Script and variant are dropped, so Locale("en","US") and an en_US variant both give
        // "en_US".
        if (!locale.getLanguage().isEmpty()) {
        return locale.getCountry().isEmpty() ?
                        locale.getLanguage() :
                        locale.getLanguage() + ApI18nL10NModuleConstants.LOCALE_LANG_COUNTRY_SEPARATOR + locale.getCountry();
        }
        return ApI18nL10NModuleConstants.EMPTY_STRING;
    }
}
