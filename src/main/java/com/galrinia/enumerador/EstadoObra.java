/*
 * Nine construction-work stages, from PROJETO to ENTREGUE, carrying no data.
 */
package com.galrinia.enumerador;

public enum EstadoObra {

    PROJETO,
    LEVANTAMENTO,
    COBERTURA,
    HIDRAULICA,
    ACABAMENTO,
    FINALIZADA,
    CANCELADA,
    EMBARGADA,
    ENTREGUE;

}
