/*
 * Kinds of fiscal XML documents that can be transmitted to SmartXML.
 */
package com.galrinia.integracao.smartxml.enums;

public enum TipoXmlEnum {
    NF_ENVIO,
    NF_CANCELAMENTO,
    NF_INIUTIZACAO,
    NF_CORRECAO,
    NFSE_ENVIO,
    NFSE_CANCELAMENTO,
    CFE_SAT_ENVIADO,
    CFE_SAT_CANCELADO;
}
