/*
 * One refund listed in a returned charge: id, rtrId, amount as text, Horario and status.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import lombok.Data;

@Data
public class Devolucao {
    private String id;
    private String rtrId;
    private String valor;
    private Horario horario;
    private String status;
}
