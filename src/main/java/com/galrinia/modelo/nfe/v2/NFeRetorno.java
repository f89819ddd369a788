/*
 * Holds five string fields, each mapped by @Column, with Lombok @Data supplying accessors, equals,
 * hashCode and toString.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeRetorno {

    // Retornos da SEFAZ:

    @Column(name = "dhrecbto")
    private String dhRecbto;

    @Column(name = "nprot")
    private String nProt;


    @Column(name = "digval")
    private String digVal;

    /**
     * Kept as a string rather than a number.
     */
    @Column(name = "cstat")
    private String cStat;

    @Column(name = "retorno_sefaz")
    private String retornoSefaz;


}
