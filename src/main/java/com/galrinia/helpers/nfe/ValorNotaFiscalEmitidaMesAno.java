/*
 * Static helpers that return note totals for a period from NotaFiscalRepository, creating a new
 * repository on each call. The current-date variants format today with
 * DataUtil.asStringBancoDIAMESANO and pass the result to the month-year query or the
 * day-month-year query. The other two pass the caller's string straight through.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ValorNotaFiscalEmitidaMesAno {

	public static BigDecimal mesAtual() {
		String MES_ANO = "";
		MES_ANO = DataUtil.asStringBancoDIAMESANO(LocalDate.now());

		BigDecimal valorTotal = BigDecimal.ZERO;
		NotaFiscalRepository repository = new NotaFiscalRepository();
		// The value returned is whatever the repository gives; the ZERO set above is always
		// overwritten.
		valorTotal = repository.totalNotasFiscalPorMesAno(MES_ANO);

		return valorTotal;
	}

	public static BigDecimal diaAtual() {
		String DIA_MES_ANO = "";
		DIA_MES_ANO = DIA_MES_ANO = DataUtil.asStringBancoDIAMESANO(LocalDate.now());

		BigDecimal valorTotal = BigDecimal.ZERO;
		NotaFiscalRepository repository = new NotaFiscalRepository();
		valorTotal = repository.totalNotasFiscalPorDiaMesAno(DIA_MES_ANO);

		return valorTotal;
	}

	/**
	 * The string must already be in the format the repository's month-year query expects.
	 */
	public static BigDecimal informandoMesAno(String MES_ANO) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		NotaFiscalRepository repository = new NotaFiscalRepository();
		valorTotal = repository.totalNotasFiscalPorMesAno(MES_ANO);

		return valorTotal;
	}

	public static BigDecimal informandoDiaMesAno(String DIA_MES_ANO) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		NotaFiscalRepository repository = new NotaFiscalRepository();
		valorTotal = repository.totalNotasFiscalPorDiaMesAno(DIA_MES_ANO);

		return valorTotal;
	}

}
