/*
 * Holds two correction-letter slots, each a text with its protocol, mapped to columns; Lombok
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeCartaDeCorrecao {

    @Column(name = "texto_carta_de_correcao")
    private String texto_carta_de_correcao;

    @Column(name = "protocolo_carta_de_correcao")
    private String protocolo_carta_de_correcao;

    @Column(name = "texto_carta_de_correcao2")
    private String texto_carta_de_correcao2;

    @Column(name = "protocolo_carta_de_correcao2")
    private String protocolo_carta_de_correcao2;

}
