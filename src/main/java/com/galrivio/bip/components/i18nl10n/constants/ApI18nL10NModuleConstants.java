/*
 * Holds the fixed values the i18nl10n module shares: response codes with the message texts that go
 * with them, timeouts, request field names, the annotation markers and separators used when
 * reading category data, format suffixes, and default names. Every member is public static final,
 * and the private constructor means the class is never instantiated, so callers read the values
 * straight from the class. Codes are strings rather than ints, and several constants share one
 * code, so a code alone does not show which message went with it.
 */
package com.galrivio.bip.components.i18nl10n.constants;

/**
 * Only static constants live here; no state is ever created or changed at run time.
 */
public class ApI18nL10NModuleConstants {

    /**
     * Private Constructor
     */
    private ApI18nL10NModuleConstants() {
    }

    /* HTTP CODES */
    public static final String SUCCESS_RESPONSE_CODE = "200";
    /**
     * Each response code is paired with a message constant by its callers, for example "200" with
     * this success text.
     */
    public static final String SUCCESS_RESPONSE_MESSAGE = "Your request processed succesfully";
    /**
     * "404" is also held by NOT_FOUND_CODE, so the two can be used interchangeably.
     */
    public static final String RESOURCE_NOT_FOUND_ERROR_CODE = "404";
    public static final String MESSAGE_KEY_NOT_FOUND_MESSAGE = "Message key is not found in system";
    public static final String LOCALE_NOT_FOUND_MESSAGE = "Locale not found in system";
    public static final String CATEGORY_NAME_NOT_FOUND_MESSAGE = "Category Name is not found in system";
    public static final String SUB_CATEGORY_NAME_NOT_FOUND_MESSAGE = "Sub Category Name is not found in system";
    /**
     * This and INVALID_FORMAT_ERROR_CODE, VALIDATION_ERROR_CODE, REQUIRED_INPUT_NOT_FOUND and
     * BAD_REQUEST_CODE all hold "400", so comparing a returned code by value cannot tell which of
     * them produced it.
     */
    public static final String INVALID_FORMAT_NOT_FOUND_ERROR_CODE = "400";
    public static final String INVALID_FORMAT_ERROR_CODE = "400";
    public static final String LOCALE_FORMAT_NOT_VALID_MESSAGE = "Locale format is not valid";
    public static final String INTERNAL_SERVER_ERROR_CODE = "500";

    public static final String INTERNAL_SERVER_ERROR_MESSAGE = "Something went wrong please try again";
    public static final String LOCALE_EXIST_ERROR_MESSAGE = "Locale already exist";
    /**
     * "409" is shared with RESOURCE_ALREADY_EXIST_ERROR_CODE and CONFLICT_CODE.
     */
    public static final String LOCALE_EXIST_ERROR_CODE = "409";

    public static final String MESSAGE_KEY_NOT_FOUND_FOR_LOCALE = "Message key is not found in the system for passed combination of locale, category and subcategory";

    public static final String CATEGORY_ALREADY_EXIST = "Category already exist";
    public static final String SUBCATEGORY_ALREADY_EXIST = "Subcategory already exist";

    public static final String CATEGORY_NOT_VALID = "category is not valid";
    public static final String SUBCATEGORY_NOT_VALID = "Subcategory is not valid";
    public static final String SUBCATEGORY_NOT_BELONG_CATEGORY = "subcategory does not belong to Category";

    public static final String SWAGGER_PROJECT_NAME = "i18nl10n Module- A Java Backend Project";

    /* Timeouts values */
    public static final int TIMEOUT_ADD_LOCALE = 2000;
    /**
     * The single-item operations all get 2000, while the three bulk operations further down
     * (retrieve, export and import messages) get 3000; no unit is stated here.
     */
    public static final int TIMEOUT_DELETE_LOCALE = 2000;
    public static final int TIMEOUT_ADD_MESSAGE_CATEGORY = 2000;

    public static final String RESOURCE_ALREADY_EXIST_ERROR_CODE = "409";

    public static final int TIMEOUT_ADD_MESSAGE = 2000;

    public static final int TIMEOUT_EDIT_MESSAGE = 2000;
    public static final int TIMEOUT_RETRIEVE_MESSAGE = 2000;
    public static final int TIMEOUT_DELETE_MESSAGE = 2000;
    public static final int TIMEOUT_RETRIEVE_MESSAGES = 3000;
    public static final int TIMEOUT_EXPORT_MESSAGES = 3000;
    public static final int TIMEOUT_IMPORT_MESSAGES = 3000;

    /**
     * Text tells the caller that for an existing key only the key, category name and subcategory
     * name should be sent, not the message value again.
     */
    public static final String MESSAGE_KEY_EXIST_FOR_LOCALE = "Message key alreay exist for locale,if you want to add category and subcategory to message key then send message key,category name,subcategory name only";

    /**
     * Field names are in camelCase and must match the names used in requests exactly, since they
     * are plain string keys.
     */
    public static final String MESSAGE_KEY = "messageKey";
    public static final String MESSAGE_VALUE = "messageValue";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String SUBCATEGORY_NAME = "subcategoryName";

    /**
     * Each marker is wrapped in dollar signs on both sides; the same literal "$UPDATE$" and
     * "$ADD$" are also written inside the message texts further down, so renaming a marker here
     * does not update those texts.
     */
    public static final String ADD_ANNOTAION = "$ADD$";
    public static final String UPDATE_ANNOTAION = "$UPDATE$";
    public static final String DELETE_ANNOTAION = "$DELETE$";

    public static final String OLD_CATEGORY_NAME_NOT_FOUND_MESSAGE = "Old Category Name is not found in system";
    public static final String OLD_SUB_CATEGORY_NAME_NOT_FOUND_MESSAGE = "Old Sub Category Name is not found in system";
    public static final String NEW_CATEGORY_NAME_NOT_FOUND_MESSAGE = "New Category Name is not found in system";
    public static final String NEW_SUB_CATEGORY_NAME_NOT_FOUND_MESSAGE = "New Sub Category Name is not found in system";

    public static final String OLD_SUBCATEGORY_NOT_BELONG_CATEGORY = "old subcategory does not belong to old Category";
    public static final String NEW_SUBCATEGORY_NOT_BELONG_CATEGORY = "new subcategory does not belong to new Category";

    public static final String MESSAGE_KEY_NOT_EXIST = "Message key not exist";
    public static final String LOCALE_CODE_MESSAGE_NOT_VALID = "Locale code or message value is not valid";
    public static final String ENTER_LOCALE_OR_CATEGORY = "Please enter values of locale or category";

    public static final String CATEGORY_NOT_FOUND_FOR_KEY = "Category not found for message key";

    public static final String OLD_SUB_CATEGORY_NOT_FOUND_FOR_KEY = "Old Sub Category not found for message key";
    public static final String OLD_SUBCATEGORY_ALREADY_EXIST = "old subcategory already exist for message key";
    public static final String NEW_SUBCATEGORY_ALREADY_EXIST = "New subcategory already exist for message key";

    public static final String OLD_CATEGORY_ALREADY_EXIST = "old category already exist for message key";
    public static final String NEW_CATEGORY_ALREADY_EXIST = "New category already exist for message key";

    public static final String CATEGORY_ALREADY_EXIST_FOR_MESSAGEKEY = "Category already exist For message key";
    public static final String SUBCATEGORY_ALREADY_EXIST_FOR_MESSAGEKEY = "Sub Category already exist For message key";

    public static final String ADD_ANNOTATION_MSG = "ADD $ADD$ Annotation if you want to add new locale";
    public static final String DATA_NOT_MATCH = "Povided data is not matched with existing data if want to change add $UPDATE$ annotation";
    public static final String NOT_MATCH = "does not match with provided value for message key";

    public static final String ADD_UPDATE_ANNOTATION = "Add update annotation for edit the message";
    public static final String CATEGORY_SUBCATEGORY_NOT_VALID_FORMAT = "categories and subcategories is not in vaid format for message key";

    /**
     * The header order spelled out in this text is message key first, then one column per locale,
     * then category name and subcategory name last.
     */
    public static final String HEADER_VALUE_INVALID = "Provided header is not in Format, It should be in this order (MessageKey,locale1,locale2,categoryName,subcategoryName)";
    public static final String DUPLICATE_NOT_ALLOWED = "Dulicate values are not allowed in column";
    public static final String FOR_MSG = "for message key";
    public static final String SUBCAT_NOT_MATCH = "Passed subcategories are not matched with existing subcategories for message key";
    public static final String CAT_NOT_MATCH = "Passed categories are not matched with existing categories for message key";
    public static final String CAT_SUBCAT_NOT_MATCH = "Passed categories and respective subcategories are not matched with existing categories and subcategories for message key";
    public static final String CAT_NOT_VALID_FOR_MSG = "categories passed in category column does not match with categories passed in subcategory column ";
    /**
     * The format in this text is built from the separators below: "|" between categories, ":"
     * between a category and its subcategories, ";" between subcategories.
     */
    public static final String CAT_SUBCAT_FORMAT_INVALID_FOR_MSG = "Passed subcategories with category are not in format it should be in categoryName1:subcategory1;subcategory2|categoryName2:subcategory1;subcategory2 ";
    public static final String VALIDATION_MSG = "Validation Error";
    public static final String VALIDATION_ERROR_CODE = "400";
    /**
     * Leading and trailing spaces let these be concatenated directly between other text and a
     * position without adding spaces.
     */
    public static final String AT_ROW_COL = " Error at row,column ";
    public static final String AT_ROW = " Error at row ";

    public static final String INVALID_ANNOTAION = "Invalid annotation found";

    /**
     * Category and subcategory separators are both ";", so one split call handles either list.
     */
    public static final String CATEGORY_SEPARATOR = ";";
    public static final String SUB_CATEGORY_SEPARATOR = ";";
    public static final String CATEGORY_SUBCAT_SEPARATOR = ":";
    public static final String COMMA_SEPARATOR = ",";
    public static final String EMPTY_SPACE = " ";
    /**
     * The pipe is escaped because String.split takes a regex, where a bare "|" is alternation and
     * matches the empty string; for example "a:x|b:y".split("\\|") gives "a:x" and "b:y", and each
     * part split on ":" gives the category and its subcategory list. The unescaped form below is
     * for joining or searching text.
     */
    public static final String MULTI_CAT_WITH_SUBCAT_SEPARATOR = "\\|";
    public static final String PIPE_SEPARATOR = "|";

    public static final String ADD_CATEGORY_NAME = "Data found in categories and subcategories column but in header category name lable not found";

    public static final String NO_CHANGE_FOUND = "Passed message and existing message is same, remove $UPDATE$ annotation";

    public static final String REQUIRED_INPUT_NOT_FOUND = "400";
    public static final String REQUIRED_INPUT_NOT_MSG = "Country name or locale name is empty";

    public static final String DUPLICATE_VALUES_FOUND = "Duplicate value found in request";
    public static final String EMPTY_MESSAGE = "Message is empty for provided locale";
    public static final String MESSAGE_KEY_INVALID = "Message key can not be null or empty";
    public static final String CATEGORY_INVALID = "category name is not valid";
    public static final String SUBCATEGORY_INVALID = "sub category name is not valid";

    public static final String NO_FILE_FOUND = "No file found in request";
    public static final String ERROR_IN_FILE = "Problem in reading file";
    public static final String ERROR_IN_FILE_TYPE = "Provided file is not .csv file";

    public static final String PROVIDE_CATEGORY = "Provide new catgory name and old category name if you want to edit old category ";
    public static final String PROVIDE_SUBCATEGORY = "Provide old subcatgory name and new subcategory name if you want to edit old subcategory";
    public static final String CATEGORY_NOT_FOUND_FOR_MSG = "message key is not associated with category. it may associated with subcategory of category";

    public static final String NO_DATA_FOUND_INCSV = "file is empty";

    public static final String NOT_FOUND_CODE = "404";
    public static final String BAD_REQUEST_CODE = "400";
    public static final String CONFLICT_CODE = "409";

    public static final String CREATED_CODE = "201";

    public static final String LOCALE_CAN_NOT_EMPTY = "Locale can not be empty";

    public static final String MESSAGE_KEY_CAN_NOT_EMPTY = "Message key can not be empty";
    public static final String PASSED_CAT_SAME = "Passed categories are same as existing categories please remove $UPDATE$ annotation";

    public static final String CSV_TYPE = "csv";
    public static final String FILE_NOT_CSV_TYPE = "File is not csv type";

    /**
     * Each suffix ends with the same "}" as CLOSE_BRACKET, so appending one to text opened with
     * INDEX_BRACKET closes the placeholder, for example "{0" + ",number}" gives "{0,number}".
     */
    public static final String NUMBER_FORMAT_STRING = ",number}";
    public static final String CURRENCY_FORMAT_STRING = ",currency}";
    public static final String DATE_FORMAT_STRING = ",date}";

    public static final String EMPTY_REQUEST = "Request can not be empty";


    /**
     * Name string under which the module's transaction manager is referred to.
     */
    public static final String I18NL10N_TX_MANAGER = "i18nl10nTransactionManager";

    /**
     * The two trailing header columns are category name and subcategory name, matching the order
     * in HEADER_VALUE_INVALID; the subcategory-only count is one.
     */
    public static final int NUMBER_OF_CATEGORY_SUBCATEGORY_COLUMN = 2;
    public static final int NUMBER_OF_SUBCATEGORY_COLUMN = 1;
    public static final int MESSAGE_KEY_INDEX = 1;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int CATEGORY_SUBCATORY_MIN_SIZE = 2;
    /**
     * Joins language and country, for example "zh" + "_" + "TW" gives "zh_TW", the form used by
     * DEFAULT_LOCALE and the Chinese codes below.
     */
    public static final String LOCALE_LANG_COUNTRY_SEPARATOR = "_";
    public static final String DOT = ".";
    public static final String INDEX_BRACKET = "{";
    public static final String CLOSE_BRACKET = "}";
    public static final String DOUBLE_QUOTES = "\"";
    public static final String EMPTY_STRING = "";

    /**
     * The 30-character limit appears only inside these message texts; no numeric constant for it
     * is defined here, so changing the limit means editing the texts as well.
     */
    public static final String LOCALE_LENGTH = "Locale length should be maximum to 30 characters";
    public static final String LOCALE_NAME_LENGTH = "Locale name length should be maximum to 30 characters";
    public static final String COUNTRY_LENGTH = "Country name length should be maximum to 30 characters";
    /**
     * Names used when no category or subcategory is given.
     */
    public static final String DEFAULT_CATEGORY_NAME = "DEFAULT_CATEGORY";
    public static final String DEFAULT_SUB_CATEGORY_NAME = "DEFAULT_SUB_CATEGORY";
    /**
     * Written with "_" as the separator, like the other locale codes here.
     */
    public static final String DEFAULT_LOCALE = "en_US";


    /**
     * Traditional Chinese code ,language code for traditional chinese is zh and
     * country code is TW
     */
    public static final String TRADITIONAL_CHINESE_CODE = "zh_TW";
    /**
     * Simplified Chinese code,language code for simplified chinese is zh and
     * country code is CN
     */
    public static final String SIMPLIFIED_CHINESE_CODE = "zh_CN";
    /**
     * Display names pair with TRADITIONAL_CHINESE_CODE and SIMPLIFIED_CHINESE_CODE, which both use
     * language "zh" and differ only in country.
     */
    public static final String TRADITIONAL_CHINESE_DISPLAY_NAME = "Chinese (Traditional)";
    public static final String SIMPLIFIED_CHINESE_DISPLAY_NAME = "Chinese (Simplified)";

    /**
     * Matches all non-alphanumeric characters
     */
    public static final String NON_ALPHA_NUMERIC_CHARACTERS = "[^a-zA-Z0-9]";
}
