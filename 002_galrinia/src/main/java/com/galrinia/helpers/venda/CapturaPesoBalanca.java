/*
 * Reads a weight or quantity for a sale item. When the system parameter marks the scale active, it
 * reads the ACBr scale; otherwise it uses the PDV or pre-sale quantity prompts. A non-positive
 * scale reading may fall back to a manual entry form. Whatever the source, a non-positive value is
 * clamped to zero, any exception yields zero, and the result is truncated to four decimal places.
 */
package com.galrinia.helpers.venda;

import com.acbr.ACBrSessao;
import com.acbr.bal.ACBrBAL;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.balanca.FormInformarPesoManual;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.util.IniciaBalancaACBr;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CapturaPesoBalanca {

    private static final Logger log = LoggerFactory.getLogger(CapturaPesoBalanca.class);


    public static BigDecimal capturarPesoPDV(Boolean pdv) {
        // Same as the two-argument form, with no window for notifications or for the manual form.
        return capturarPesoPDV(pdv, null);
    }

    public static BigDecimal capturarPesoPDV(Boolean pdv, Window tela) {
        BigDecimal peso = BigDecimal.ZERO;
        try {
            ACBrBAL acbrBAL = new ACBrBAL();
            IniciaBalancaACBr.iniciar(acbrBAL);
            acbrBAL.configLer();
            // The Intervalo setting is read even when the scale is inactive, so an error here also
            // ends in zero; it is parsed as an int only when the scale is used.
            String ret = acbrBAL.configLerValor(ACBrSessao.BAL, "Intervalo");

            // verifica se está ativa ou não
            if (FormPrincipal.PARAMETRO_SISTEMA.getBalancaAtiva()) {
                double pesoDouble = acbrBAL.lePeso(Integer.parseInt(ret));
                peso = BigDecimal.valueOf(pesoDouble);
                // problemas na captura
                if (CalculosUtils.isMenorOrZero(peso)) {
                    log.warn("Houve problemas na captura de peso pela balança");
                    log.info("Solicitando peso manual");
                    // Verifica se está habilitado o formulário de captura manual
                    if (!FormPrincipal.EMPRESA_CONFIGURACAO.isPegar_quantidade_campo_quantidade_erro_balanca()) {
                        log.warn("Houve problemas na captura de peso pela balança");
                        NotifyManager.aviso(tela, "Houve problemas na captura de peso pela balança");
                        peso = FormInformarPesoManual.getInstancia(tela);
                    }
                }
            } else {
                // não tem balança verifica o tipo de tela
                if (Optional.ofNullable(pdv).isPresent()) {
                    if (pdv) {
                        peso = VendaQuantidadePDV.quantidade();
                    } else {
                        peso = VendaQuantidadePreVenda.quantidade();
                    }
                } else {
                    // With no screen type given, the quantity defaults to one.
                    peso = BigDecimal.ONE;
                }
            }

            // garanti que o peso não seja negativo
            if (peso.compareTo(BigDecimal.ZERO) <= 0) {
                peso = BigDecimal.ZERO;
            }

        } catch (Exception ex) {
            log.error("Erro ao capturar peso", ex);
            peso = BigDecimal.ZERO;
        }
        // RoundingMode.DOWN truncates: 1.23456 becomes 1.2345, and 0 becomes 0.0000.
        return peso.setScale(4, RoundingMode.DOWN);
    }
}
