/*
 * Opens the PDF of each integrated charge by sending it to the opener of the provider named in its
 * charge type. The list version shows a progress indicator for the whole batch.
 */
package com.galrinia.helpers.venda;

import com.galrinia.integracao.asaas.helpers.AsaasCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.juno.JunoCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaBoletoPixAbrirPdf;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.ProcessandoRotina;

import java.util.List;

public class VendaCobrandaIntegracaoVisualizar {

    public static void visualizar(List<CobrancaIntegracao> cobrancas) {
        // The indicator is shown once before the loop and closed once after it, not per charge.
        ProcessandoRotina.exibir("Visualizando cobranças");
        cobrancas.forEach((cobranca) -> visualizar(cobranca));
        ProcessandoRotina.fechar();
    }

    public static void visualizar(CobrancaIntegracao cobranca) {
        // A charge type other than the three listed matches no case, and nothing is opened for it.
        switch (cobranca.getTipoCobranca()) {
            case ASAAS_BOLETO:
                AsaasCobrancaBoletoPixAbrirPdf.abrir(cobranca);
                break;
            case SICREDI_COBRANCA:
                SicrediCobrancaBoletoPixAbrirPdf.abrir(cobranca);
                break;
            case JUNO_BOLETO_PIX:
                JunoCobrancaBoletoPixAbrirPdf.abrir(cobranca);
                break;
        }
    }
}
