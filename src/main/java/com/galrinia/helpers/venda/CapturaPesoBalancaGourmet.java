/*
 * Captures a weight for the gourmet sale screen and tests the scale. capturarPesoPDV reads the
 * ACBr scale when it is active and may ask for a manual weight on a non-positive reading;
 * otherwise it asks VendaQuantidadeGourmet for a quantity. Non-positive results become one, and
 * any exception becomes zero. testar opens the scale, reads once, closes it in a finally block and
 * reports failures as NegocioException. Both methods return values truncated to four decimal
 * places.
 */
package com.galrinia.helpers.venda;

import com.acbr.ACBrSessao;
import com.acbr.bal.ACBrBAL;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.balanca.FormInformarPesoManual;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.util.IniciaBalancaACBr;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CapturaPesoBalancaGourmet {

    private static final Logger log = LoggerFactory.getLogger(CapturaPesoBalancaGourmet.class);


    public static BigDecimal capturarPesoPDV(Window tela) {
        BigDecimal peso = BigDecimal.ZERO;
        try {
            // verifica se está ativa ou não
            if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
                ACBrBAL acbrBAL = new ACBrBAL();
                String ret = acbrBAL.configLerValor(ACBrSessao.BAL, "Intervalo");
                double pesoDouble = acbrBAL.lePeso(Integer.parseInt(ret));
                peso = BigDecimal.valueOf(pesoDouble);
                // problemas na captura
                if (CalculosUtils.isMenorOrZero(peso) && FormPrincipal.EMPRESA_CONFIGURACAO.isExibir_captura_quantidade_erro_balança()) {
                    log.warn("Peso coletado da balança é menor ou igual a zero");
                    NotifyManager.aviso(tela, "Peso coletado da balança é menor ou igual a zero");
                    peso = FormInformarPesoManual.getInstancia(tela);
                }
            } else {
                peso = VendaQuantidadeGourmet.quantidade();
            }
            if (peso.compareTo(BigDecimal.ZERO) <= 0) {
                // Unlike CapturaPesoBalanca, a non-positive value here becomes one, not zero.
                peso = BigDecimal.ONE;
            }
            // Shown on every path that ends without an exception, including the fallback to one.
            NotifyManager.sucesso(tela, "Peso capturado!");
        } catch (Exception ex) {
            log.error("Erro ao capturar peso", ex);
            NotifyManager.aviso(tela, "Erro ao capturar peso!");
            peso = BigDecimal.ZERO;
        }
        return peso.setScale(4, RoundingMode.DOWN);
    }

    /**
     * Reads the scale once to check it works. It returns the reading, or -9.0000 when the scale is
     * inactive, and throws NegocioException on any failure.
     */
    public static BigDecimal testar() {
        BigDecimal peso = BigDecimal.ZERO;
        try {
            // verifica se está ativa ou não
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
                    // The finally block deactivates the scale even when reading or parsing throws.
                    acbrBAL.desativar();
                }
                // Only a negative reading fails; zero passes and is returned as 0.0000.
                if (peso.compareTo(BigDecimal.ZERO) < 0) {
                    throw new NegocioException("Problemas na captura do peso!");
                }
            } else {
                MensagemUtil.mensagemGrande("Balança não está ativa");
                peso = new BigDecimal("-9.00");
            }
        } catch (Exception ex) {
            log.error("Erro ao capturar peso", ex);
            peso = new BigDecimal("-9.00");
            // Every exception, including the NegocioException thrown above, ends here and is
            // rethrown as a new NegocioException carrying its message, so no value is returned on
            // failure.
            throw new NegocioException("Problemas na captura do peso!\n"+ex.getMessage());
        }
        return peso.setScale(4, RoundingMode.DOWN);
    }
}
