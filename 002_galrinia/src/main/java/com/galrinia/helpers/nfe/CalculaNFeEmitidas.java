/*
 * Reports today's NFe total as currency text: calcular delegates to valorNFeEmissaoDia, which
 * formats the BigDecimal that valor obtains from a fresh NFeRepository for LocalDate.now().
 */
package com.galrinia.helpers.nfe;

import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.time.LocalDate;

public class CalculaNFeEmitidas {

    public static String calcular() {
        return valorNFeEmissaoDia();
    }

    public static String valorNFeEmissaoDia(){
        return CampoUtil.converteBigDecimal2StringMoedaReal(valor());
    }

    public static BigDecimal valor(){
        NFeRepository repository = new NFeRepository();
        BigDecimal valorNFCeNFeHoje = repository.nfeEmitidasNoDia(LocalDate.now());
        return valorNFCeNFeHoje;
    }
}
