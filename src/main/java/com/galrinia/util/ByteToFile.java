/*
 * Writes the bytes to the path, replacing any existing file; returns TRUE, or on IOException shows
 * the error and returns FALSE.
 */
package com.galrinia.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ByteToFile {

	
	public static Boolean byteToFile(byte[] arquivoByte, String localSalvar) {
		File file;
		FileOutputStream in;
		try {
			file = new File(localSalvar);
			in = new FileOutputStream(file);
			// The inner finally closes the stream even when write throws.
			try {
				in.write(arquivoByte);
			} finally {
				in.close();
			}

			return Boolean.TRUE;
		} catch (IOException e) {
			DialogExcecao.show(e);
			return Boolean.FALSE;
		}
		
	}

}
