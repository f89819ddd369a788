package com.galrinia.helpers.cte;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class CteLerXml {

	/**
	 * Reads as UTF-8 and appends lines without separators, so line breaks
	 * are dropped. An empty file gives "".
	 */
	public String lerXML(String fileXML) throws IOException {
		String linha = "";

		StringBuilder xml = new StringBuilder();

		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileXML), StandardCharsets.UTF_8))){
			while ((linha = in.readLine()) != null) {
				xml.append(linha);
			}
		}
		return xml.toString();
	}

}
