/*
 * Opens the payment document of one charge, chosen by its TipoCobranca. Boleto links open in an
 * internal browser. A Juno PIX payment link opens only while the charge is ATIVA. Sicredi cobrança
 * goes through its own print helper. Types without a viewable link get a message instead.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.helpers.pandomium.NavegadorInterno;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaImprimir;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

public class CobrancaImprimir {

    /**
     * Imprimir pela URL de linkcobranca
     */
    public void imprimir(CobrancaIntegracao registro) {
        NavegadorInterno navegador = new NavegadorInterno();
        // The processing indicator is shown before the switch and closed after it, once whichever
        // branch was taken has finished.
        ProcessandoRotina.exibir("Imprimindo cobrança");
        switch (registro.getTipoCobranca()) {
            case JUNO_BOLETO_PIX:
                navegador.abrir(registro.getLinkBoleto());
                break;
            case JUNO_PIX:
                // Only an ATIVA pix charge opens its payment link. Any other status, for example
                // PAGO, gets a message instead.
                if (registro.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA)) {
                    navegador.abrir(registro.getLinkPagamento());
                } else {
                    MensagemUtil.mensagemGrande("Cobrança não está mais disponível para visualizar link de pagamento!");
                }
                break;
            case ASAAS_BOLETO:
                navegador.abrir(registro.getLinkBoleto());
                break;
            case SICREDI_COBRANCA:
                SicrediCobrancaImprimir.imprimir(registro);
                break;
            case SAFE2PAY_BOLETO:
                    navegador.abrir(registro.getLinkBoleto());
                break;
            // SAFE2PAY_PIX and SICREDI_PIX show the same message as the default branch.
            case SAFE2PAY_PIX:
                MensagemUtil.mensagemGrande("Tipo de cobrança não disponível abertura do Link de pagamento!");
                break;
            case SICREDI_PIX:
                MensagemUtil.mensagemGrande("Tipo de cobrança não disponível abertura do Link de pagamento!");
                break;
            default:
                MensagemUtil.mensagemGrande("Tipo de cobrança não disponível abertura do Link de pagamento!");
                break;

        }
        ProcessandoRotina.fechar();
    }

}
