/*
 * Sets a charge's local status from the status in an Asaas response. It uses the same grouping as
 * ConverterStatusAsaas, but writes the result onto the charge instead of returning it.
 * AsaasTransmitirCobranca calls it right after creating a charge, so the stored status reflects
 * the first reply from Asaas.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.modelo.CobrancaIntegracao;

public class ProcessarStatusAsaas {

  public static void processar(CobrancaResponse cobrancaResponse, CobrancaIntegracao cobranca) {
    // Statuses without a case set NAO_ENCONTRADA, and a null status in the response throws
    // NullPointerException here.
    switch (cobrancaResponse.getStatus()) {
      case PENDING:
      case AWAITING_RISK_ANALYSIS:
        cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
        break;
      case CHARGEBACK_DISPUTE:
      case AWAITING_CHARGEBACK_REVERSAL:
      case DUNNING_REQUESTED:
        cobranca.setStatusCobranca(StatusCobrancaEnum.PENDENTE);
        break;
      case RECEIVED:
      case DUNNING_RECEIVED:
      case CONFIRMED:
        cobranca.setStatusCobranca(StatusCobrancaEnum.PAGO);
        break;
      case RECEIVED_IN_CASH:
        cobranca.setStatusCobranca(StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO);
        break;
      case OVERDUE:
        cobranca.setStatusCobranca(StatusCobrancaEnum.ATRASADO);
        break;
      case REFUND_REQUESTED:
      case REFUNDED:
        cobranca.setStatusCobranca(StatusCobrancaEnum.REMOVIDA_PELO_PSP);
        break;
      default:
        cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
    }
  }
}
