/*
 * Reads a weight from the ACBr scale when the system parameter enables it, and otherwise asks for
 * a quantity through VendaQuantidadeGourmet. Each scale read follows the same order: build an
 * ACBrBAL, initialise it with IniciaBalancaACBr, load its configuration, activate it, read with
 * the configured "Intervalo" value, then deactivate it. capturarPesoPDV catches every failure and
 * returns zero, while testar logs the error and rethrows it as a NegocioException. Both return the
 * value truncated to four decimal places.
 */
package com.galrinia.helpers.venda;

import com.acbr.ACBrSessao;
import com.acbr.bal.ACBrBAL;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IniciaBalancaACBr;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CapturaPesoBalancaGourmet {

    /**
     * Returns either a positive weight or, after a warning notice and an error record, zero when
     * any step throws.
     */
    public static BigDecimal capturarPesoPDV() {
        BigDecimal peso = BigDecimal.ZERO;
        try {
            if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
                ACBrBAL acbrBAL = new ACBrBAL();
                IniciaBalancaACBr.iniciar(acbrBAL);
                acbrBAL.configLer();
                acbrBAL.ativar();
                try {
                    // "Intervalo" must parse as an integer; if it does not, parseInt throws, the
                    // finally still deactivates the scale, and the outer catch returns zero.
                    String ret = acbrBAL.configLerValor(ACBrSessao.BAL, "Intervalo");
                    double pesoDouble = acbrBAL.lePeso(Integer.parseInt(ret));
                    peso = BigDecimal.valueOf(pesoDouble);
                } finally {
                    // The scale is deactivated whether or not the read succeeds.
                    acbrBAL.desativar();
                }
                // A zero or negative scale reading counts as a failure, so the caller gets zero
                // and a warning instead of a weight.
                if (peso.compareTo(BigDecimal.ZERO) <= 0) {
                    throw new NegocioException("Problemas na captura do peso!");
                }
            } else {
                peso = VendaQuantidadeGourmet.quantidade();
            }
            // Only the manual quantity can still be non-positive here, so a zero entry becomes one
            // unit.
            if (peso.compareTo(BigDecimal.ZERO) <= 0) {
                peso = BigDecimal.ONE;
            }
            NotifyManager.sucesso("Peso capturado!");
        } catch (Exception ex) {
            NotifyManager.aviso("Erro ao capturar peso!");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            peso = BigDecimal.ZERO;
        }
        // RoundingMode.DOWN truncates, so a reading of 2.71828 becomes 2.7182.
        return peso.setScale(4, RoundingMode.DOWN);
    }

    /**
     * Unlike capturarPesoPDV, this accepts a zero reading, shows a message and yields -9.0000 when
     * the scale is disabled, and turns any exception into a NegocioException after recording it.
     */
    public static BigDecimal testar() {
        BigDecimal peso = BigDecimal.ZERO;
        try {
            if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
                ACBrBAL acbrBAL = new ACBrBAL();
                IniciaBalancaACBr.iniciar(acbrBAL);
                acbrBAL.configLer();
                acbrBAL.ativar();
                try {
                    String ret = acbrBAL.configLerValor(ACBrSessao.BAL, "Intervalo");
                    double pesoDouble = acbrBAL.lePeso(Integer.parseInt(ret));
                    peso = BigDecimal.valueOf(pesoDouble);
                } finally {
                    acbrBAL.desativar();
                }
                // Only a negative reading fails here; zero passes and is returned as 0.0000.
                if (peso.compareTo(BigDecimal.ZERO) < 0) {
                    throw new NegocioException("Problemas na captura do peso!");
                }
            } else {
                MensagemUtil.mensagemGrande("Balança não está ativa");
                peso = new BigDecimal("-9.00");
            }
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            peso = new BigDecimal("-9.00");
            throw new NegocioException("Problemas na captura do peso!");
        }
        return peso.setScale(4, RoundingMode.DOWN);
    }

}
