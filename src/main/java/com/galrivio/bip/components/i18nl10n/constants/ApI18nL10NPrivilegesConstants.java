/*
 * Privilege names, one per module operation, kept as plain strings so they can be compared with
 * granted privileges by value.
 */
package com.galrivio.bip.components.i18nl10n.constants;

/**
 * Constant class to hold i18nl10n module privileges constants.
 *
 */
public class ApI18nL10NPrivilegesConstants {

    /**
     * Private so the class holds only constants and is never instantiated.
     */
    private ApI18nL10NPrivilegesConstants() {
    }

    public static final String ADD_LOCALE = "ADD_LOCALE";
    public static final String ADD_CATEGORIES = "ADD_CATEGORIES";
    public static final String ADD_MESSAGE = "ADD_MESSAGE";
    public static final String DELETE_LOCALE = "DELETE_LOCALE";
    public static final String DELETE_MESSAGE = "DELETE_MESSAGE";
    public static final String EDIT_MESSAGE = "EDIT_MESSAGE";
    public static final String EXPORT_MESSAGES = "EXPORT_MESSAGES";
    public static final String IMPORT_MESSAGES = "IMPORT_MESSAGES";
    public static final String RETRIEVE_MESSAGE = "RETRIEVE_MESSAGE";
    public static final String RETRIEVE_MESSAGES = "RETRIEVE_MESSAGES";
    /**
     * The value is "RETRIEVE_LOCALE" without a trailing S, so matching must use this value, not
     * the field name.
     */
    public static final String RETRIEVE_LOCALES = "RETRIEVE_LOCALE";

}
