/*
 * Holds four string fields, each mapped by @Column to a lowercase column name, with accessors,
 * equals, hashCode and toString from Lombok @Data.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeRef {

    // NF-E Referenciadas:
    @Column(name = "nfref_x1")
    private String NFRef_x1;

    @Column(name = "nfref_x2")
    private String NFRef_x2;

    @Column(name = "nfref_x3")
    private String NFRef_x3;

    @Column(name = "nfref_x4")
    private String NFRef_x4;

}
