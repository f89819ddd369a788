/*
 * Recomputes the ICMS-total "other charges" field of an NFe schema object as the sum of every
 * item's product vOutro.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;

public class NotaFiscalVerificarAcrescimo {

    /**
     * Static so the forEach lambda can accumulate into it; reset each call. Example: 1.00 and 2.50
     * give 3.50.
     */
    private static BigDecimal acrescimos = BigDecimal.ZERO;

    public static void verificar(TNFe.InfNFe nota) {
        acrescimos = BigDecimal.ZERO;
        nota.getDet().forEach((det) -> {
            BigDecimal acrescimo = CampoUtil.retornaBigDecimalNFe(det.getProd().getVOutro());
            acrescimos = acrescimos.add(acrescimo);
        });
        nota.getTotal().getICMSTot().setVOutro(CampoUtil.retornaBigDecimalNFe(acrescimos));
    }
}
