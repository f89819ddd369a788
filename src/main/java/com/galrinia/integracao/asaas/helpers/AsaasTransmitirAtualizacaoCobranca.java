/*
 * Sends changes of an existing local charge to Asaas and copies the returned id, links and status
 * back onto the charge. A client without an Asaas id is first synced through
 * AsaasTransmitirCliente. API errors are shown to the user and turned into false.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.Cobranca;
import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;

import org.apache.commons.lang3.StringUtils;

public class AsaasTransmitirAtualizacaoCobranca {

    public static boolean transmitir(CobrancaIntegracao cobranca) {
        final String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            // A charge with no client is rejected before any request is made.
            if(cobranca.getCliente() == null) return false;
            if(StringUtils.isNotBlank(cobranca.getCliente().getIdAsaas())) {
                return enviar(cobranca, TOKEN);
            } else {
                // If the client sync fails, the charge is not sent.
                if(!AsaasTransmitirCliente.sincronizar(cobranca.getCliente())) return false;
                return enviar(cobranca, TOKEN);
            }

        } catch (AsaasApiExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            return false;
        }
    }

    /**
     * Builds the payload with AsaasCobrancaIntegracaoCriarCobranca and updates the charge
     * identified by its current charge id. API exceptions propagate to transmitir, which handles
     * them.
     */
    private static boolean enviar(CobrancaIntegracao cobranca, String TOKEN) throws AsaasApiExcecao {
        Cobranca cobrancaEnviar = AsaasCobrancaIntegracaoCriarCobranca.criar(cobranca);
        CobrancaResponse cobrancaResponse = AsaasUtils.atualizarCobranca(TOKEN, cobranca.getChargeId(), cobrancaEnviar);
        cobranca.setChargeId(cobrancaResponse.getId());
        cobranca.setLinkPagamento(cobrancaResponse.getInvoiceUrl());
        cobranca.setLinkBoleto(cobrancaResponse.getBankSlipUrl());
        ProcessarStatusAsaas.processar(cobrancaResponse, cobranca);
        // Runs last, after the new bank slip link has been stored on the charge.
        AsaasBaixarPDFCobranca.baixar(cobranca);
        return true;
    }
}
