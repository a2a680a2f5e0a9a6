/*
 * Each endpoint forwards to one service interface and sends back its boolean, list or object
 * unchanged. A service exception leaves the method unhandled, and ApI18nL10NExceptionHandler turns
 * it into a 400, 404 or 409 with the message as body. Only the two CSV endpoints do work of their
 * own: export renders the service's String[] rows as text, and import checks and parses the upload
 * before the service validates the rows. The services are field-injected, and the controller keeps
 * no state between requests.
 */
package com.galrivio.bip.components.i18nl10n.controller;

import com.galrivio.bip.components.i18nl10n.constants.ApI18nL10NModuleConstants;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NCsvDataValidationException;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NHeaderValidationException;
import com.galrivio.bip.components.i18nl10n.exception.ApI18nL10NInvalidDataException;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NAddCatAndSubcat;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NAddMessage;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NEditMessage;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NExportMessage;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NMessageResource;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NRetrieveLocales;
import com.galrivio.bip.components.i18nl10n.objects.ApI18nL10NRetrieveMessageResponse;
import com.galrivio.bip.components.i18nl10n.service.IApI18nL10NCategoryService;
import com.galrivio.bip.components.i18nl10n.service.IApI18nL10NEditMessageService;
import com.galrivio.bip.components.i18nl10n.service.IApI18nL10NExportMessageService;
import com.galrivio.bip.components.i18nl10n.service.IApI18nL10NImportMessageService;
import com.galrivio.bip.components.i18nl10n.service.IApI18nL10NLocaleService;
import com.galrivio.bip.components.i18nl10n.service.IApI18nL10NMessageService;
import com.galrivio.bip.components.i18nl10n.service.IApI18nL10NRetrieveMessageService;
import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.opencsv.exceptions.CsvException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Hands each HTTP request of the i18nl10n module to its service and returns what the service
 * returns. Parameters are all optional here; the services report what is missing.
 */
@RestController
@RequestMapping("/i18nl10n")
public class ApI18nL10NController {

	/**
	 * Shared request-parameter name for every endpoint that takes a locale code such as en_US.
	 */
	private static final String LOCALE = "locale";

	@Autowired
	private IApI18nL10NLocaleService apI18nL10NLocaleService;

	@Autowired
	private IApI18nL10NCategoryService apI18nL10NCategoryService;

	@Autowired
	private IApI18nL10NMessageService apI18nL10NMessageService;

	@Autowired
	private IApI18nL10NEditMessageService apI18nL10NEditMessageService;

	@Autowired
	private IApI18nL10NRetrieveMessageService apI18nL10NRetrieveMessageService;

	@Autowired
	private IApI18nL10NExportMessageService apI18nL10NExportMessageService;

	@Autowired
	private IApI18nL10NImportMessageService apI18nL10NImportMessageService;

	/**
	 * Answers 201 with true when the service accepts the code; in the tests, xx_YY gives 400 and
	 * an already present en_US gives 409.
	 */
	@PostMapping("/locales")
	@ResponseStatus(HttpStatus.CREATED)
	public boolean addLocale(@RequestParam(value = LOCALE, required = false) String locale)
			throws ApI18nL10NInvalidDataException {
		return apI18nL10NLocaleService.addLocale(locale);
	}

	@GetMapping("/locales")
	public List<ApI18nL10NRetrieveLocales> retrieveLocales() {
		return apI18nL10NLocaleService.retrieveLocales();
	}

	/**
	 * The tests show a locale's messages go with it; a well-formed code that was never added ends
	 * as 404.
	 */
	@DeleteMapping("/locales")
	public boolean deleteLocale(@RequestParam(value = LOCALE, required = false) String locale)
			throws ApI18nL10NInvalidDataException {
		return apI18nL10NLocaleService.deleteLocale(locale);
	}

	/**
	 * Takes a JSON array whose elements pair category names with subcategory names; re-adding an
	 * existing category fails with 409.
	 */
	@PostMapping("/categories")
	@ResponseStatus(HttpStatus.CREATED)
	public boolean addMsgCategoriesAndSubcategories(@RequestBody List<ApI18nL10NAddCatAndSubcat> addCatAndSubcat)
			throws ApI18nL10NInvalidDataException {
		return apI18nL10NCategoryService.addMsgCategoriesAndSubcategories(addCatAndSubcat);
	}

	@PostMapping("/messages")
	@ResponseStatus(HttpStatus.CREATED)
	public boolean addMessage(@RequestBody ApI18nL10NAddMessage addMessage) throws ApI18nL10NInvalidDataException {
		return apI18nL10NMessageService.addMessage(addMessage);
	}

	@PutMapping("/messages")
	public boolean editMessage(@RequestBody ApI18nL10NEditMessage editMessage) throws ApI18nL10NInvalidDataException {
		return apI18nL10NEditMessageService.editMessage(editMessage);
	}

	/**
	 * The tests also delete with only key and locale, leaving category and subcategory null.
	 */
	@DeleteMapping("/messages")
	public boolean deleteMessage(
			@RequestParam(value = ApI18nL10NModuleConstants.MESSAGE_KEY, required = false) String messageKey,
			@RequestParam(value = LOCALE, required = false) String locale,
			@RequestParam(value = ApI18nL10NModuleConstants.CATEGORY_NAME, required = false) String categoryName,
			@RequestParam(value = ApI18nL10NModuleConstants.SUBCATEGORY_NAME, required = false) String subcategoryName)
			throws ApI18nL10NInvalidDataException {
		return apI18nL10NMessageService.deleteMessage(messageKey, locale, categoryName, subcategoryName);
	}

	/**
	 * args fills the placeholders of the stored pattern in the asked locale, e.g. {0} schuldet
	 * {1,number} with Anna and 1234.5 under de_DE gives Anna schuldet 1.234,5.
	 */
	@GetMapping("/message")
	public ApI18nL10NMessageResource retrieveMessage(
			@RequestParam(value = ApI18nL10NModuleConstants.MESSAGE_KEY, required = false) String messageKey,
			@RequestParam(value = LOCALE, required = false) String locale,
			@RequestParam(value = ApI18nL10NModuleConstants.CATEGORY_NAME, required = false) String categoryName,
			@RequestParam(value = ApI18nL10NModuleConstants.SUBCATEGORY_NAME, required = false) String subcategoryName,
			@RequestParam(value = "args", required = false) String[] args) throws ApI18nL10NInvalidDataException {
		return apI18nL10NRetrieveMessageService.retrieveMessage(messageKey, locale, categoryName, subcategoryName,
				args);
	}

	@GetMapping("/messages")
	public List<ApI18nL10NRetrieveMessageResponse> retrieveMessages(
			@RequestParam(value = LOCALE, required = false) String locale,
			@RequestParam(value = ApI18nL10NModuleConstants.CATEGORY_NAME, required = false) String categoryName,
			@RequestParam(value = ApI18nL10NModuleConstants.SUBCATEGORY_NAME, required = false) String subcategoryName)
			throws ApI18nL10NInvalidDataException {
		return apI18nL10NRetrieveMessageService.retrieveMessages(locale, categoryName, subcategoryName);
	}

	/**
	 * Writes the rows of the export service as a CSV attachment; the first row is the header.
	 */
	@PostMapping("/messages/export")
	public ResponseEntity<String> exportMessages(@RequestBody ApI18nL10NExportMessage exportMessage)
			throws ApI18nL10NInvalidDataException, IOException {
		// The first array is the header, messageKey then one column per requested locale, e.g.
		// messageKey,nl_NL,categoryName,subcategoryName when exportWithCategories is true.
		List<String[]> rows = apI18nL10NExportMessageService.exportMessages(exportMessage.getLocales(),
				exportMessage.isExportWithCategories());
		StringWriter csv = new StringWriter();
		// The writer is closed before toString so every row is flushed into the StringWriter;
		// OpenCSV's defaults quote every cell.
		try (CSVWriter csvWriter = new CSVWriter(csv)) {
			csvWriter.writeAll(rows);
		}
		// text/csv plus the attachment header makes clients save the body as messages.csv.
		return ResponseEntity.ok().contentType(new MediaType("text", ApI18nL10NModuleConstants.CSV_TYPE))
				.header(HttpHeaders.CONTENT_DISPOSITION,
						"attachment; filename=\"messages" + ApI18nL10NModuleConstants.DOT
								+ ApI18nL10NModuleConstants.CSV_TYPE + "\"")
				.body(csv.toString());
	}

	/**
	 * Reads the uploaded CSV file into rows and hands them to the import service.
	 */
	@PostMapping("/messages/import")
	public boolean importMessage(@RequestParam(value = "file", required = false) MultipartFile file)
			throws ApI18nL10NCsvDataValidationException, ApI18nL10NHeaderValidationException {
		// A missing part and a zero-byte upload both fail here, before any reading.
		if (file == null || file.isEmpty()) {
			throw new ApI18nL10NCsvDataValidationException(ApI18nL10NModuleConstants.NO_FILE_FOUND);
		}
		String fileName = file.getOriginalFilename();
		// Only the client-supplied name is checked, so messages.txt fails whatever its content.
		if (fileName == null || !fileName.endsWith(ApI18nL10NModuleConstants.DOT + ApI18nL10NModuleConstants.CSV_TYPE)) {
			throw new ApI18nL10NCsvDataValidationException(ApI18nL10NModuleConstants.ERROR_IN_FILE_TYPE);
		}
		List<String[]> csvData;
		// Bytes are decoded as UTF-8, and readAll keeps the header as the first row for the
		// service to check.
		try (CSVReader csvReader = new CSVReader(new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8))) {
			csvData = csvReader.readAll();
		} catch (IOException | CsvException e) {
			throw new ApI18nL10NCsvDataValidationException(ApI18nL10NModuleConstants.ERROR_IN_FILE);
		}
		// Header checks, row checks and writes happen in the service; the tests show one bad row
		// leaves nothing stored.
		return apI18nL10NImportMessageService.importMessage(csvData);
	}

}
