/*
 * Charge kinds as bare names; valueOf("PIX") works, valueOf("pix") throws.
 */
package com.galrinia.enumerador;

public enum TipoCobrancaAsaas {

    BOLETO, CREDIT_CARD, PIX, UNDEFINED

}
