/*
 * Test base that calls the application's i18nl10n HTTP endpoints through MockMvc. It builds each
 * JSON body by joining strings. Helpers return the ResultActions so tests can assert on the
 * response, except ensureLocale, which discards it.
 */
package com.galrivio.bip.components.i18nl10n;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Runs requests against the whole application on an in-memory database. The test classes share
 * one context and so one database: each uses its own locales, keys and categories.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:i18nl10n;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
abstract class ApI18nL10NTestSupport {

	static final String BASE = "/i18nl10n";

	@Autowired
	MockMvc mockMvc;

	ResultActions postJson(String path, String json) throws Exception {
		return mockMvc.perform(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	/** Adds the locale if it is not there yet. */
	void ensureLocale(String locale) throws Exception {
		// The response is neither returned nor checked, so posting a locale that already exists
		// never fails the calling test.
		mockMvc.perform(post(BASE + "/locales").param("locale", locale));
	}

	ResultActions addCategories(String categories, String subcategories) throws Exception {
		// Both arguments go into the arrays as they are, so callers pass items that are already
		// quoted and comma-separated: "\"a\",\"b\"" yields "categories":["a","b"].
		return postJson("/categories", "[{\"categories\":[" + categories + "],\"subcategories\":[" + subcategories + "]}]");
	}

	ResultActions addMessage(String key, String locale, String value, String category, String subcategory)
			throws Exception {
		// Key, locale and value are put in without escaping, so they must not contain quotes;
		// category and subcategory go through quote, so null becomes JSON null.
		return postJson("/messages", "{\"messageKey\":\"" + key + "\",\"msgValuesWithLocale\":[{\"localeCode\":\"" + locale
				+ "\",\"messageValue\":\"" + value + "\"}],\"categoryName\":" + quote(category)
				+ ",\"subCategoryName\":" + quote(subcategory) + "}");
	}

	ResultActions retrieve(String key, String locale, String category, String subcategory, String... args)
			throws Exception {
		// A null category or subcategory is sent as an empty parameter value, not left out.
		MockHttpServletRequestBuilder request = get(BASE + "/message").param("messageKey", key).param("locale", locale)
				.param("categoryName", category == null ? "" : category)
				.param("subcategoryName", subcategory == null ? "" : subcategory);
		// Each arg becomes a repeated "args" parameter; with no args the parameter is not added at
		// all.
		return mockMvc.perform(args.length == 0 ? request : request.param("args", args));
	}

	static String quote(String value) {
		// For example, quote("x") gives "\"x\"" and quote(null) gives the bare word null.
		return value == null ? "null" : "\"" + value + "\"";
	}

}
