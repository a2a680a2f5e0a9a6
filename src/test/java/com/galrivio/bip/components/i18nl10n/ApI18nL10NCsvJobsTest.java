/*
 * Drives the CSV export and import endpoints through the MockMvc and helpers of
 * ApI18nL10NTestSupport, after making sure en_US exists. The tests export and reimport, import
 * header and row variants, and send bad uploads, checking exact 400 texts. The expected strings
 * pin the CSV layout: every exported cell quoted, a $ADD$ header suffix that adds a locale, and
 * Category:Sub;Sub| in the subcategory column.
 */
package com.galrivio.bip.components.i18nl10n;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

/**
 * CSV export and import through their endpoints, and the checks an upload goes through.
 */
class ApI18nL10NCsvJobsTest extends ApI18nL10NTestSupport {

	@BeforeEach
	void defaultLocale() throws Exception {
		ensureLocale("en_US");
	}

	/**
	 * Sends csv as the multipart part named file, the name the endpoint binds; fileName is what
	 * the extension check reads.
	 */
	private ResultActions importCsv(String fileName, String csv) throws Exception {
		return mockMvc.perform(multipart(BASE + "/messages/import")
				.file(new MockMultipartFile("file", fileName, "text/csv", csv.getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	void exportWithCategoriesIsReadBackByImport() throws Exception {
		ensureLocale("nl_NL");
		addCategories("\"Travel\"", "\"Flight\"");
		addMessage("board", "nl_NL", "Instappen", "Travel", "Flight").andExpect(status().isCreated());
		// The subcategory cell is exported as category, colon, subcategory and a trailing bar,
		// e.g. Travel:Flight|.
		String csv = postJson("/messages/export", "{\"locales\":[\"nl_NL\"],\"exportWithCategories\":true}")
				.andExpect(status().isOk()).andExpect(content().contentTypeCompatibleWith("text/csv"))
				.andExpect(header().string("Content-Disposition", "attachment; filename=\"messages.csv\""))
				.andReturn().getResponse().getContentAsString();
		assertThat(csv).startsWith("\"messageKey\",\"nl_NL\",\"categoryName\",\"subcategoryName\"\n")
				.contains("\"board\",\"Instappen\",\"Travel\",\"Travel:Flight|\"");
		// The message is deleted first so the import has to recreate it.
		mockMvc.perform(delete(BASE + "/messages").param("messageKey", "board").param("locale", "nl_NL")
				.param("categoryName", "Travel").param("subcategoryName", "Flight")).andExpect(status().isOk());
		importCsv("messages.csv", csv).andExpect(status().isOk()).andExpect(content().string("true"));
		retrieve("board", "nl_NL", "Travel", "Flight").andExpect(jsonPath("$.messageValue").value("Instappen"));
	}

	@Test
	void exportRejectsMalformedAndUnknownLocales() throws Exception {
		// xx_YY is not a valid code, so 400; fi_FI is valid but never added, so 404 with the code
		// prefixed to the message.
		postJson("/messages/export", "{\"locales\":[\"xx_YY\"]}").andExpect(status().isBadRequest());
		postJson("/messages/export", "{\"locales\":[\"fi_FI\"]}").andExpect(status().isNotFound())
				.andExpect(content().string("fi_FI Locale not found in system"));
	}

	@Test
	void importAddsNewLocaleColumnAndUpdatesExistingValue() throws Exception {
		// The header cell sv_SE$ADD$ creates that locale first, and the row then stores Valkommen
		// under it.
		importCsv("new.csv", "messageKey,en_US,sv_SE$ADD$\nwelcome,Welcome,Valkommen\n").andExpect(status().isOk())
				.andExpect(content().string("true"));
		retrieve("welcome", "sv_SE", null, null).andExpect(jsonPath("$.messageValue").value("Valkommen"));
		importCsv("update.csv", "messageKey,en_US\nwelcome,Welcome back\n").andExpect(status().isOk());
		retrieve("welcome", "en_US", null, null).andExpect(jsonPath("$.messageValue").value("Welcome back"));
		// One file with the same key twice is accepted, and a single delete by key and locale then
		// succeeds.
		importCsv("twice.csv", "messageKey,en_US\nrepeated,One\nrepeated,Two\n").andExpect(status().isOk());
		mockMvc.perform(delete(BASE + "/messages").param("messageKey", "repeated").param("locale", "en_US"))
				.andExpect(status().isOk());
	}

	@Test
	void importStoresRowUnderEachSubcategoryOfItsCategory() throws Exception {
		// The part before the colon must repeat the category cell and semicolons separate
		// subcategories; with an empty category cell North;South alone names them, and the row is
		// stored under each.
		importCsv("thanks.csv", "messageKey,en_US,categoryName,subcategoryName\nthanks,Thank you,Greetings,Greetings:Formal;Casual|\n"
				+ "note,Note,,North;South\n").andExpect(status().isOk());
		retrieve("note", "en_US", null, "North").andExpect(jsonPath("$.messageValue").value("Note"));
		retrieve("note", "en_US", null, "South").andExpect(jsonPath("$.messageValue").value("Note"));
		retrieve("thanks", "en_US", "Greetings", "Formal").andExpect(jsonPath("$.messageValue").value("Thank you"));
		retrieve("thanks", "en_US", "Greetings", "Casual").andExpect(jsonPath("$.messageValue").value("Thank you"));
	}

	@Test
	void importRejectsBadHeadersAndRows() throws Exception {
		// The first header cell must read messageKey, so key fails.
		importCsv("bad.csv", "key,en_US\nk,v\n").andExpect(status().isBadRequest()).andExpect(content().string(
				"Provided header is not in Format, It should be in this order (MessageKey,locale1,locale2,categoryName,subcategoryName)"));
		// The extra columns must be named categoryName and subcategoryName.
		importCsv("bad.csv", "messageKey,en_US,category,subcategory\nk,v,A,A:b|\n").andExpect(status().isBadRequest());
		// Header errors give row and column counting from 1, so xx_YY as the second header cell is
		// 1,2.
		importCsv("bad.csv", "messageKey,xx_YY\nk,v\n").andExpect(status().isBadRequest())
				.andExpect(content().string("xx_YY Locale format is not valid Error at row,column 1,2"));
		importCsv("bad.csv", "messageKey, \nk,v\n").andExpect(status().isBadRequest());
		// B:b| names category B while the category cell says A; data rows are counted from 1 after
		// the header, so this is row 1.
		importCsv("bad.csv", "messageKey,en_US,categoryName,subcategoryName\nk,v,A,B:b|\n").andExpect(status().isBadRequest())
				.andExpect(content().string(
						"categories passed in category column does not match with categories passed in subcategory column k Error at row 1"));
	}

	@Test
	void failedRowRollsBackTheWholeImport() throws Exception {
		// secondRow has no value and fails as data row 2; firstRow came earlier but is not
		// retrievable afterwards, so the file is stored all or nothing.
		importCsv("partial.csv", "messageKey,en_US\nfirstRow,First\nsecondRow,\n").andExpect(status().isBadRequest())
				.andExpect(content().string("Please provide message value for message key secondRow at row 2"));
		retrieve("firstRow", "en_US", null, null).andExpect(status().isNotFound());
	}

	@Test
	void importRejectsMissingWrongTypeAndUnreadableFiles() throws Exception {
		// No file part at all, so the controller fails before any parsing.
		mockMvc.perform(multipart(BASE + "/messages/import")).andExpect(status().isBadRequest())
				.andExpect(content().string("No file found in request"));
		importCsv("messages.txt", "messageKey,en_US\n").andExpect(status().isBadRequest())
				.andExpect(content().string("Provided file is not .csv file"));
		// An unclosed quote makes OpenCSV throw while reading, which ends as the read-error
		// message.
		importCsv("broken.csv", "messageKey,en_US\n\"unclosed,quote\n").andExpect(status().isBadRequest())
				.andExpect(content().string("Problem in reading file"));
	}

}
