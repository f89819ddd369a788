/*
 * Returns today's total of issued NF-e/NFC-e as text with a comma decimal separator, either for
 * all notes or for one cash register. Both methods store into the same static fields, so the last
 * call decides what they hold.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.util.List;

public class CalculaNFeEmitidas {


    private static BigDecimal valorNFCeNFeHoje = BigDecimal.ZERO;
    private static NotaFiscalRepository repository;

    public static String calcular() {
        repository = new NotaFiscalRepository();
        List<NotaFiscal> notasEmitidasHoje = repository.emitidasHoje();

        valorNFCeNFeHoje =
                notasEmitidasHoje.stream()
                        .filter(nf -> nf != null)
                        .map(NotaFiscal::getTotal)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);


        // setScale(2) without a rounding mode throws ArithmeticException if a total has more than
        // two decimals. For example, 1234.5 becomes "1234,50".
        return valorNFCeNFeHoje.setScale(2).toString().replace(".", ",");
    }

    public static String calcularPorCaixa(Long id) {
        repository = new NotaFiscalRepository();
        // Here the repository does the summing. Formatting goes through CampoUtil rather than the
        // comma replacement used above.
        valorNFCeNFeHoje = repository.somarNotasEmitidasPorCaixaHoje(id);
        return CampoUtil.converteBigDecimal2String(valorNFCeNFeHoje);
    }
}
