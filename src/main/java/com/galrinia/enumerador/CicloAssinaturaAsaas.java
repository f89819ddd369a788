/*
 * Six billing-period constants, from WEEKLY to YEARLY, ordered by increasing period length.
 */
package com.galrinia.enumerador;

public enum CicloAssinaturaAsaas {

    WEEKLY, BIWEEKLY, MONTHLY, QUARTERLY, SEMIANNUALLY, YEARLY

}
