package com.obvelor.util;

import com.obvelor.lisa.annotations.NonNls;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utility for tools with a View JSON results function.
 * <p>
 * The View JSON results function must:
 * 1. Format JSON if not already formatted
 */
public class ViewJSONResultsUtils {
	public @NonNls static final String copyrightNotice = "Copyright 2015 Example Corp.  All rights reserved";

	/** The size of the white space indent for the JSON format */
	private static int DEFAULT_INDENT_SIZE = 4;

	/** A private constructor since there are only static utilities */
	private ViewJSONResultsUtils() { }

	/**
	 * Format the specified JSON content utilizing pretty-print with a default indent size of 4 spaces.
	 * @param content - The JSON content to format via pretty-print.
	 * @return The trimmed content is returned if it did not look like JSON. Otherwise, the
	 * JSON content formatted via pretty-print with a default indent size of 4 spaces is returned.
	 */
	public static String formatJSON(String content) {
		return formatJSON(content, DEFAULT_INDENT_SIZE);
	}	

	/**
	 * Format the specified JSON content utilizing pretty-print with the specified indent size.
	 * @param content The JSON content to format via pretty-print.
	 * @param indentSize The size of the white space indent for the JSON format.
	 * @return The trimmed content is returned if it did not look like JSON. Otherwise, the
	 * JSON content formatted via pretty-print with the specified indent size is returned.
	 */
	public static String formatJSON(String content, int indentSize) {
		// A null input returns null. Text not wrapped in braces or brackets comes back trimmed. A
		// parse failure returns the original untrimmed input, for example " {x} " stays " {x} ".
		String result = content;

        // Make sure JSON provided.
        if (result != null) {
        	try {
	            result = result.trim();
	            // Both ends are checked so that text with leading or trailing extra characters is
	            // not handed to the parser.
	            if (result.startsWith("{") && result.endsWith("}")) {
	                result = (new JSONObject(result)).toString(indentSize);
	            }
	            else if (result.startsWith("[") && result.endsWith("]")) {
	                result = (new JSONArray(result)).toString(indentSize);
	            }
        	}
        	catch (Exception ex) {
        		// We caught an exception.
        		// Defaults to equal the call's passed content parameter.
        		// I.e. this means, we didn't have valid JSON but returned
        		// the specified content.
        		result = content;
        	}
        }

		return result;
	}

	/**
	 * Method used to determine if the passed content is JSON. It attempts to convert to JSONObject or
	 * JSONArray which if successful regardless of contents in the JSON content, true is returned.
	 * Otherwise, false is returned.
	 * @param content Contains a possible JSON string.
	 * @return True if the passed string content was able to be converted to a JSONObject or JSONArray.
	 * False otherwise.
	 */
	public static boolean isJSON(String content) {
		// The parse is only a test, and the objects built are discarded. Null, blank or other
		// shapes give false, and so does any parse error.
		boolean result = false;

        if (content != null) {
        	try {
	            content = content.trim();
	            if (content.startsWith("{") && content.endsWith("}")) {
	                // JSON object starts and ends with a curly brace { ... }
	                @SuppressWarnings("unused")
	                JSONObject jsonObject = new JSONObject(content);
	                result = true;
	            }
	            else if (content.startsWith("[") && content.endsWith("]")) {
	                // JSON Array starts and ends with a square brace [ ... ]
	                @SuppressWarnings("unused")
	                JSONArray jsonArray = new JSONArray(content);
	                result = true;
	            }
        	}
        	catch (Exception ex) {
        		// We caught an exception. No usable JSON convertible string provided, thus
        		// the default response of false remains.
        		result = false;
        	}
        }

        return result;
	}
}
