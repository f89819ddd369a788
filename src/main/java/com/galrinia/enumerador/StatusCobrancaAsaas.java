/*
 * Charge statuses held only as names. valueOf accepts only the exact upper-case text, such as
 * "RECEIVED_IN_CASH", and throws otherwise.
 */
package com.galrinia.enumerador;

public enum StatusCobrancaAsaas {

    PENDING,
    RECEIVED,
    CONFIRMED,
    OVERDUE,
    REFUNDED,
    RECEIVED_IN_CASH,
    REFUND_REQUESTED,
    CHARGEBACK_REQUESTED,
    CHARGEBACK_DISPUTE,
    AWAITING_CHARGEBACK_REVERSAL,
    DUNNING_REQUESTED,
    DUNNING_RECEIVED,
    AWAITING_RISK_ANALYSIS

}
