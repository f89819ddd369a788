/*
 * Copies a CobrancaResponse onto a local charge in place. ProcessarStatusAsaas sets the status
 * first. A deleted response then overrides that status with CANCELADO, and nothing else is copied.
 * Otherwise the method copies the remaining fields and may download the boleto PDF.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DataUtil;

import org.apache.commons.lang3.StringUtils;

public class AsaasConverterCobrancaResponse4CobrancaIntegracao {

    public static void converter(CobrancaResponse response, CobrancaIntegracao cobranca){

        ProcessarStatusAsaas.processar(response, cobranca);

        if (response.getDeleted()) {
            cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
        } else {
            if (response.getDueDate() != null) {
                // The due date is replaced only when the converted value differs from the stored
                // one.
                if (!DataUtil.dataAsaas(response.getDueDate()).equals(cobranca.getDataVencimento())) {
                    cobranca.setDataVencimento(DataUtil.dataAsaas(response.getDueDate()));
                }
            }
            cobranca.setChargeId(response.getId());
            cobranca.setLinkBoleto(response.getBankSlipUrl());
            cobranca.setLinkPagamento(response.getInvoiceUrl());

            // Downloads only once: if bytes are already stored, they are kept. The download itself
            // also saves the charge through AsaasAtualizarCobranca.
            if (StringUtils.isNotBlank(response.getBankSlipUrl()) && cobranca.getByteBoleto() == null) {
                AsaasBaixarPDFCobranca.baixar(cobranca);
            }

            // Relies on the status set by ProcessarStatusAsaas above. PAGO takes the client
            // payment date, cash receipt takes the payment date, and any other status leaves the
            // payment date unchanged.
            if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
                cobranca.setDataPagamento(DataUtil.dataAsaas(response.getClientPaymentDate()));
            } else {
                if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO)) {
                    cobranca.setDataPagamento(DataUtil.dataAsaas(response.getPaymentDate()));
                }
            }
        }
    }

}
