/*
 * Location record of a charge: numeric id, location, tipoCob and creation time as text.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import lombok.Data;

@Data
public class Loc {
    private Integer id;
    private String location;
    private String tipoCob;
    private String criacao;
}
