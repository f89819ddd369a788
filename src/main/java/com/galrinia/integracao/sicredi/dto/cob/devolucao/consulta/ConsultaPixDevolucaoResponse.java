/*
 * Result of querying one Pix refund: its id, rtrId, amount as text and status.
 */
package com.galrinia.integracao.sicredi.dto.cob.devolucao.consulta;

import lombok.Data;

@Data
public class ConsultaPixDevolucaoResponse {
    private String id;
    private String rtrId;
    private String valor;
    private String status;
}
