/*
 * Reports to the payment API that a charge was paid in cash, copies the returned state onto the
 * local charge, and saves it. Both methods read the API token from the global company
 * configuration and require a non-blank chargeId. Any AsaasApiExcecao, including the one they
 * throw themselves for a missing ID, is shown in a large message dialog and not propagated.
 * confirmar also settles the linked receivable title; confirmarPorContaReceber stops after saving
 * the charge.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaReceber;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.integracao.asaas.dto.RecebimentoDinheiroCobranca;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class AsaasConfirmarRecebimentoDinheiroCobranca {

    public static void confirmar(RecebimentoDinheiroCobranca recebimento, CobrancaIntegracao cobranca ) {
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {

             // A charge never sent to the API has no chargeId, so no request is made, and the
             // throw below is caught in this same method.
             if (StringUtils.isNotBlank(cobranca.getChargeId())) {

                 CobrancaResponse cobrancaResponse = AsaasUtils.confirmarRecebimentoDinheiro(TOKEN, cobranca.getChargeId(), recebimento);
                 // Conversion runs before saving, so the stored charge holds the status and
                 // payment date returned by the API.
                 AsaasConverterCobrancaResponse4CobrancaIntegracao.converter(cobrancaResponse, cobranca);
                 AsaasAtualizarCobranca.atualizar(cobranca);
                 if (cobranca.getTitulo() != null) {
                     // Runs only after the charge is saved, and only if a title is linked, passing
                     // BigDecimal.ZERO as the second argument.
                     ReceberContaReceber.receberDeCobranca(cobranca.getTitulo(), BigDecimal.ZERO);
                 }
             } else {
                 throw new AsaasApiExcecao("Cobrança sem ID, favor transmitir a cobrança antes de confirmar o recebimento!");
             }
        } catch (AsaasApiExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    public static void confirmarPorContaReceber(RecebimentoDinheiroCobranca recebimento, CobrancaIntegracao cobranca ) {
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {

            if (StringUtils.isNotBlank(cobranca.getChargeId())) {
                // Same request and save as confirmar, but the linked title is not settled here.
                CobrancaResponse cobrancaResponse = AsaasUtils.confirmarRecebimentoDinheiro(TOKEN, cobranca.getChargeId(), recebimento);
                AsaasConverterCobrancaResponse4CobrancaIntegracao.converter(cobrancaResponse, cobranca);
                AsaasAtualizarCobranca.atualizar(cobranca);
            } else {
                throw new AsaasApiExcecao("Cobrança sem ID, favor transmitir a cobrança antes de confirmar o recebimento!");
            }
        } catch (AsaasApiExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

}
