/*
 * Answer to a Pix refund request: id, rtrId, amount as text and status.
 */
package com.galrinia.integracao.sicredi.dto.cob.devolucao.retorno;

import lombok.Data;

@Data
public class PixDevolucaoResponse {
    private String id;
    private String rtrId;
    private String valor;
    private String status;
}
