/*
 * Builds an eight-digit numeric code from the current year's last two digits, the unpadded month
 * and a random int from 0 to 9998.
 */
package com.galrinia.helpers.nfe.parametro.nfe;

import java.time.LocalDateTime;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class GeradorNumeroRandomico {


	public static String numero() {
		// Get current date time
		LocalDateTime dataHora = LocalDateTime.now();

		String ano = String.valueOf(dataHora.getYear()).substring(2, 4);
		String mes = String.valueOf(dataHora.getMonth().getValue());
		Random r = new Random();
		// The longest case is 2+2+4 = 8 digits, so leftPad only adds zeros: month 7 with draw 42
		// gives five digits and three leading zeros.
		String cNf = StringUtils.leftPad(ano + mes + String.valueOf(r.nextInt(9999)) + "", 8, "0");
		return cNf;
	}
}
