/*
 * Returns a sale quantity, either read from the ACBr scale or, when the scale is disabled,
 * requested through the PDV or pre-sale quantity helpers. The scale configuration is loaded on
 * every call, even when the scale is not used, so a configuration failure yields zero on both
 * paths.
 */
package com.galrinia.helpers.venda;

import com.acbr.ACBrSessao;
import com.acbr.bal.ACBrBAL;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IniciaBalancaACBr;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class CapturaPesoBalanca {

    /**
     * pdv selects the helper: true asks through the PDV helper, false through the pre-sale helper,
     * and null gives a fixed one. Any non-positive result or exception becomes 0.0000.
     */
    public static BigDecimal capturarPesoPDV(Boolean pdv) {
        BigDecimal peso = BigDecimal.ZERO;
        try {
            ACBrBAL acbrBAL = new ACBrBAL();
            IniciaBalancaACBr.iniciar(acbrBAL);
            acbrBAL.configLer();
            String ret = acbrBAL.configLerValor(ACBrSessao.BAL, "Intervalo");
            if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
                double pesoDouble = acbrBAL.lePeso(Integer.parseInt(ret));
                peso = BigDecimal.valueOf(pesoDouble);
            } else {
                // This is only a null check; unboxing a null pdv in the if would throw a
                // NullPointerException.
                if (Optional.ofNullable(pdv).isPresent()) {
                    if (pdv) {
                        peso = VendaQuantidadePDV.quantidade();
                    } else {
                        peso = VendaQuantidadePreVenda.quantidade();
                    }
                } else {
                    peso = BigDecimal.ONE;
                }
            }
            if (peso.compareTo(BigDecimal.ZERO) <= 0) {
                peso = BigDecimal.ZERO;
            }
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            peso = BigDecimal.ZERO;
        }
        return peso.setScale(4, RoundingMode.DOWN);
    }
}
