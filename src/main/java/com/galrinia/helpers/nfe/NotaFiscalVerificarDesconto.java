/*
 * Recomputes the ICMS-total discount field of an NFe schema object as the sum of every item's
 * product vDesc.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;

public class NotaFiscalVerificarDesconto {

    /**
     * Static so the forEach lambda can accumulate into it; reset each call. Example: 0.50 and 1.25
     * give 1.75.
     */
    private static BigDecimal descontos = BigDecimal.ZERO;

    public static void verificar(TNFe.InfNFe nota) {
        descontos = BigDecimal.ZERO;
        nota.getDet().forEach((det) -> {
            BigDecimal desconto = CampoUtil.retornaBigDecimalNFe(det.getProd().getVDesc());
            descontos = descontos.add(desconto);
        });
        nota.getTotal().getICMSTot().setVDesc(CampoUtil.retornaBigDecimalNFe(descontos));
    }
}
