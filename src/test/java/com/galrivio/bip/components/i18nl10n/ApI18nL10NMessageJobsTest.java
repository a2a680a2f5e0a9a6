/*
 * Exercises the locale, category and message endpoints through MockMvc, each test adding its own
 * data after making sure en_US exists. Besides the normal paths, the tests fix the status and
 * exact text of each failure, deletion of a locale's messages with fallback to en_US, moving a
 * message between subcategories, and lists that reflect deletes and adds made after an earlier
 * read. Placeholder patterns such as {0}, {1,number}, {2,date} and {1,currency} are checked as
 * formatted for the asked locale. One test reads the message repository directly to count stored
 * rows.
 */
package com.galrivio.bip.components.i18nl10n;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.galrivio.bip.components.i18nl10n.repository.IApI18nL10NMessageResourceRepository;

import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * The locale, category and message jobs, each through its endpoint, and the rules they rest on.
 */
class ApI18nL10NMessageJobsTest extends ApI18nL10NTestSupport {

	/**
	 * Lets a test count stored rows, which the endpoints do not expose.
	 */
	@Autowired
	private IApI18nL10NMessageResourceRepository messageResourceRepository;

	@BeforeEach
	void defaultLocale() throws Exception {
		ensureLocale("en_US");
	}

	@Test
	void addsAndListsLocale() throws Exception {
		// The expected display names are computed with java.util.Locale in the test too, so they
		// match whatever the JVM's default display language is.
		mockMvc.perform(post(BASE + "/locales").param("locale", "pt_BR")).andExpect(status().isCreated())
				.andExpect(content().string("true"));
		mockMvc.perform(get(BASE + "/locales")).andExpect(status().isOk())
				.andExpect(jsonPath("$[?(@.locale == 'pt_BR')].countryName")
						.value(new Locale("pt", "BR").getDisplayCountry()))
				.andExpect(jsonPath("$[?(@.locale == 'pt_BR')].localeName")
						.value(new Locale("pt", "BR").getDisplayLanguage()));
	}

	@Test
	void rejectsMalformedEmptyDuplicateAndUnknownLocales() throws Exception {
		// Malformed and empty codes are 400, an existing one is 409, and deleting a well-formed
		// code that was never added is 404.
		mockMvc.perform(post(BASE + "/locales").param("locale", "xx_YY")).andExpect(status().isBadRequest())
				.andExpect(content().string("Locale format is not valid"));
		mockMvc.perform(post(BASE + "/locales")).andExpect(status().isBadRequest())
				.andExpect(content().string("Locale can not be empty"));
		mockMvc.perform(post(BASE + "/locales").param("locale", "en_US")).andExpect(status().isConflict())
				.andExpect(content().string("Locale already exist"));
		mockMvc.perform(delete(BASE + "/locales").param("locale", "ko_KR")).andExpect(status().isNotFound());
	}

	@Test
	void deletesLocaleWithItsMessagesAndFallsBackToEnUs() throws Exception {
		ensureLocale("es_ES");
		// The key exists in two locales, so deleting es_ES must leave exactly one row.
		addMessage("farewell", "es_ES", "Adios", null, null).andExpect(status().isCreated());
		addMessage("farewell", "en_US", "Goodbye", null, null).andExpect(status().isCreated());
		mockMvc.perform(delete(BASE + "/locales").param("locale", "es_ES")).andExpect(status().isOk())
				.andExpect(content().string("true"));
		assertThat(messageResourceRepository.findByMessageKey("farewell")).hasSize(1);
		// Asking in the deleted es_ES still answers 200 with the en_US text, so lookups fall back
		// to en_US.
		retrieve("farewell", "es_ES", null, null).andExpect(status().isOk())
				.andExpect(jsonPath("$.messageValue").value("Goodbye"));
	}

	@Test
	void addsCategoriesAndRejectsExistingOnes() throws Exception {
		// Billing gets Invoice and Reminder, and a message can then be filed under Billing and
		// Reminder.
		addCategories("\"Billing\"", "\"Invoice\",\"Reminder\"").andExpect(status().isCreated())
				.andExpect(content().string("true"));
		addMessage("due", "en_US", "Due", "Billing", "Reminder").andExpect(status().isCreated());
		// Re-adding an existing category is 409 with or without subcategories.
		addCategories("\"Billing\"", "").andExpect(status().isConflict())
				.andExpect(content().string("Category already exist"));
		addCategories("\"Billing\"", "\"Invoice\"").andExpect(status().isConflict());
		// A category sent with a leading space is later found as Padded without it.
		addCategories("\" Padded\"", "\"Left\",\"Right\"").andExpect(status().isCreated());
		addMessage("left", "en_US", "Left", "Padded", "Left").andExpect(status().isCreated());
		addMessage("right", "en_US", "Right", "Padded", "Right").andExpect(status().isCreated());
	}

	@Test
	void addsMessageAndAttachesCategoryToExistingKey() throws Exception {
		addCategories("\"Shop\"", "\"Cart\"");
		addMessage("checkout", "en_US", "Checkout", null, null).andExpect(status().isCreated())
				.andExpect(content().string("true"));
		// Only key and category pair: the existing key is attached to Shop and Cart, is then
		// listed there, and is still found with no category.
		postJson("/messages", "{\"messageKey\":\"checkout\",\"categoryName\":\"Shop\",\"subCategoryName\":\"Cart\"}")
				.andExpect(status().isCreated());
		mockMvc.perform(get(BASE + "/messages").param("locale", "en_US").param("categoryName", "Shop")
				.param("subcategoryName", "Cart")).andExpect(jsonPath("$[0].messageValue").value("Checkout"));
		retrieve("checkout", "en_US", null, null).andExpect(jsonPath("$.messageValue").value("Checkout"));
	}

	@Test
	void mapsDuplicateUnknownInvalidAndUnexpectedErrors() throws Exception {
		// Same key and locale twice is 409, an unknown category 404, an unknown key without values
		// 404, an empty key 400, and a body that is not JSON falls to the 500 catch-all.
		addMessage("twice", "en_US", "Once", null, null).andExpect(status().isCreated());
		addMessage("twice", "en_US", "Again", null, null).andExpect(status().isConflict())
				.andExpect(content().string("twice with locale en_US already exists"));
		addMessage("lost", "en_US", "Lost", "NoSuchCategory", null).andExpect(status().isNotFound())
				.andExpect(content().string("Category Name is not found in system"));
		retrieve("neverAdded", "en_US", null, null).andExpect(status().isNotFound());
		postJson("/messages", "{\"messageKey\":\"neverAdded\"}").andExpect(status().isNotFound())
				.andExpect(content().string("Message key not exist"));
		addMessage("", "en_US", "Empty", null, null).andExpect(status().isBadRequest());
		postJson("/messages", "{").andExpect(status().isInternalServerError())
				.andExpect(content().string("Something went wrong please try again"));
	}

	@Test
	void editMovesMessageToAnotherSubcategory() throws Exception {
		addCategories("\"Mail\"", "\"Inbox\",\"Archive\"");
		addMessage("subject", "en_US", "Subject", "Mail", "Inbox").andExpect(status().isCreated());
		// The edit names both the old and the new pair; afterwards the value is Topic under
		// Archive and Inbox has nothing, so the message moves rather than copies.
		mockMvc.perform(put(BASE + "/messages").contentType(MediaType.APPLICATION_JSON)
				.content("{\"messageKey\":\"subject\",\"msgValuesWithLocale\":[{\"localeCode\":\"en_US\",\"messageValue\":\"Topic\"}],"
						+ "\"oldCategoryName\":\"Mail\",\"oldSubCategoryName\":\"Inbox\",\"newCategoryName\":\"Mail\",\"newSubCategoryName\":\"Archive\"}"))
				.andExpect(status().isOk()).andExpect(content().string("true"));
		retrieve("subject", "en_US", "Mail", "Archive").andExpect(jsonPath("$.messageValue").value("Topic"));
		retrieve("subject", "en_US", "Mail", "Inbox").andExpect(status().isNotFound());
	}

	@Test
	void deletesMessageAndEvictsCachedList() throws Exception {
		ensureLocale("ja_JP");
		addMessage("gone", "ja_JP", "Sayonara", null, null).andExpect(status().isCreated());
		// Listing before the delete means the later length of 0 shows deletion leaves no stale
		// list behind.
		mockMvc.perform(get(BASE + "/messages").param("locale", "ja_JP")).andExpect(jsonPath("$.length()").value(1));
		// el_GR is well-formed but not in the system, so the delete is 404 with the locale
		// message.
		mockMvc.perform(delete(BASE + "/messages").param("messageKey", "gone").param("locale", "el_GR"))
				.andExpect(status().isNotFound()).andExpect(content().string("Locale not found in system"));
		mockMvc.perform(delete(BASE + "/messages").param("messageKey", "gone").param("locale", "ja_JP"))
				.andExpect(status().isOk()).andExpect(content().string("true"));
		mockMvc.perform(get(BASE + "/messages").param("locale", "ja_JP")).andExpect(jsonPath("$.length()").value(0));
		// A second delete of the same message is 404.
		mockMvc.perform(delete(BASE + "/messages").param("messageKey", "gone").param("locale", "ja_JP"))
				.andExpect(status().isNotFound());
	}

	@Test
	void fillsPlaceholdersForTheAskedLocale() throws Exception {
		ensureLocale("de_DE");
		// {1,number} and {2,date} follow de_DE: 1234.5 comes back as 1.234,5, and the date
		// argument is parsed and printed in the locale's short form with day and month
		// zero-padded.
		addMessage("owed", "de_DE", "{0} schuldet {1,number} bis {2,date}", null, null).andExpect(status().isCreated());
		retrieve("owed", "de_DE", null, null, "Anna", "1234.5", "15.12.26").andExpect(status().isOk())
				.andExpect(jsonPath("$.messageKey").value("owed"))
				.andExpect(jsonPath("$.messageValue").value("Anna schuldet 1.234,5 bis 15.12.26"));
		retrieve("owed", "de_DE", null, null, "Ben", "7", "1.2.27")
				.andExpect(jsonPath("$.messageValue").value("Ben schuldet 7 bis 01.02.27"));
		// {1,currency} uses the locale's currency: en_US gives $12.50, de_DE 7,00 then a no-break
		// space and the euro sign; an apostrophe in an argument comes back unchanged.
		addMessage("total", "en_US", "{0} pays {1,currency}", null, null).andExpect(status().isCreated());
		addMessage("total", "de_DE", "{0} zahlt {1,currency}", null, null).andExpect(status().isCreated());
		retrieve("total", "en_US", null, null, "Ann", "12.50").andExpect(jsonPath("$.messageValue").value("Ann pays $12.50"));
		retrieve("total", "de_DE", null, null, "Ben", "7").andExpect(jsonPath("$.messageValue").value("Ben zahlt 7,00\u00a0€"));
		retrieve("total", "en_US", null, null, "O'Neil", "3").andExpect(jsonPath("$.messageValue").value("O'Neil pays $3.00"));
	}

	@Test
	void listsLocaleMessagesByCategoryAndSeesNewOnes() throws Exception {
		ensureLocale("it_IT");
		addCategories("\"Menu\"", "\"Main\"");
		addMessage("one", "it_IT", "Uno", null, null).andExpect(status().isCreated());
		// The count rises from 1 to 2, so a list read earlier does not hide a message added after
		// it.
		mockMvc.perform(get(BASE + "/messages").param("locale", "it_IT")).andExpect(jsonPath("$.length()").value(1));
		addMessage("two", "it_IT", "Due", "Menu", "Main").andExpect(status().isCreated());
		mockMvc.perform(get(BASE + "/messages").param("locale", "it_IT")).andExpect(jsonPath("$.length()").value(2));
		// With category and subcategory the list narrows to the one message filed there, and each
		// element carries its category and subcategory names.
		mockMvc.perform(get(BASE + "/messages").param("locale", "it_IT").param("categoryName", "Menu")
				.param("subcategoryName", "Main")).andExpect(status().isOk())
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].messageKey").value("two"))
				.andExpect(jsonPath("$[0].messageValue").value("Due"))
				.andExpect(jsonPath("$[0].categoryName").value("Menu"))
				.andExpect(jsonPath("$[0].subCategoryName").value("Main"));
	}

}
