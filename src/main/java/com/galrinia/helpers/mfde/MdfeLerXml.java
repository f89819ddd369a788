package com.galrinia.helpers.mfde;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class MdfeLerXml {

	/**
	 * Reads the stored MDF-e XML as one line, as CteLerXml does for the CT-e.
	 */
	public static String lerXML(String fileXML) throws IOException {
		String linha;

		StringBuilder xml = new StringBuilder();

		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileXML), StandardCharsets.UTF_8))) {
			while ((linha = in.readLine()) != null) {
				xml.append(linha);
			}
		}
		return xml.toString();
	}

}
