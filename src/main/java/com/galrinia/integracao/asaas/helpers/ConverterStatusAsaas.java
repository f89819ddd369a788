/*
 * Translates an Asaas charge status into the local status enum, grouping several remote states
 * into one local state. For example, PENDING and AWAITING_RISK_ANALYSIS both become ATIVA, and
 * REFUND_REQUESTED and REFUNDED both become REMOVIDA_PELO_PSP. Any status not listed falls to
 * NAO_ENCONTRADA.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.StatusCobrancaAsaas;
import com.galrinia.enumerador.StatusCobrancaEnum;

public class ConverterStatusAsaas {

  public static StatusCobrancaEnum converter(StatusCobrancaAsaas status) {
    StatusCobrancaEnum statusRetornado = StatusCobrancaEnum.NAO_ENCONTRADA;
    // A null status throws NullPointerException at this switch instead of returning
    // NAO_ENCONTRADA.
    switch (status) {
      case PENDING:
      case AWAITING_RISK_ANALYSIS:
        statusRetornado = StatusCobrancaEnum.ATIVA;
        break;
      case CHARGEBACK_DISPUTE:
      case AWAITING_CHARGEBACK_REVERSAL:
      case DUNNING_REQUESTED:
        statusRetornado = StatusCobrancaEnum.PENDENTE;
        break;
      case RECEIVED:
      case DUNNING_RECEIVED:
      case CONFIRMED:
        statusRetornado = StatusCobrancaEnum.PAGO;
        break;
      case RECEIVED_IN_CASH:
        statusRetornado = StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO;
        break;
      case OVERDUE:
        statusRetornado = StatusCobrancaEnum.ATRASADO;
        break;
      case REFUND_REQUESTED:
      case REFUNDED:
        statusRetornado = StatusCobrancaEnum.REMOVIDA_PELO_PSP;
        break;
      default:
        statusRetornado = StatusCobrancaEnum.NAO_ENCONTRADA;
    }
    return statusRetornado;
  }
}
