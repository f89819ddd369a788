package com.galrinia.helpers.venda;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaQuantidadeItemPesavelFilizola {

	/**
	 * Example: characters 7-11 "01250" give 1250 / 1000 = 1.250 kg. codigo needs at least 12
	 * characters.
	 */
	public static BigDecimal quantidade(String codigo) {

		/**
		 * A quantidade na Filizola eh formatada em 12 digitos, sendo os 5 ultimos o
		 * peso. Se tiver 3 casas nao vai conter o separador de decimais.
		 *
		 */
		return new BigDecimal(codigo.substring(7, 12).replaceFirst("^0", "")).divide(new BigDecimal("1000.0")).setScale( 3, RoundingMode.UP);

	}
}
