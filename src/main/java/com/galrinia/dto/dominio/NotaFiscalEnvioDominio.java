/*
 * Lombok-generated data holder for one fiscal note send record; both sync flags start as FALSE
 * rather than null.
 */
package com.galrinia.dto.dominio;

import java.math.BigInteger;

import lombok.Data;

@Data
public class NotaFiscalEnvioDominio {
    
    private BigInteger id;
    private Integer tipo;
    private String chave;
    private Boolean sinchomologacao = Boolean.FALSE;
    private Boolean sincproducao = Boolean.FALSE;
    private String identificador;

    
}
