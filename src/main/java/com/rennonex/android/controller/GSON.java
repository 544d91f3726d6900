package com.rennonex.android.controller;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Turns a reply text into the Reader that Gson.fromJson reads in the web services.
 */
public class GSON {

	public static InputStreamReader getInputStreamReader(String response) {
		return new InputStreamReader(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
	}
}
