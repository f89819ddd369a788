/*
 * Holds three purchase reference strings mapped to columns; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeCompra {

    @Column(name = "compra_xnemp")
    private String compra_xNEmp;

    @Column(name = "compra_xped")
    private String compra_xPed;

    @Column(name = "compra_xcont")
    private String compra_xCont;
}
