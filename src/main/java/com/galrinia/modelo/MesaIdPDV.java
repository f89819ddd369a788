/*
 * Pairs a table label held as text with an id, both set through the constructor.
 */
package com.galrinia.modelo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MesaIdPDV {

    private String mesa;

    private Long id;

    public MesaIdPDV(String mesa, Long id) {
        this.mesa = mesa;
        this.id = id;
    }
}
