/*
 * Body of a Pix refund request, carrying only the amount as text.
 */
package com.galrinia.integracao.sicredi.dto.cob.devolucao.envio;

import lombok.Data;

@Data
public class PixDevolucao {
    private String valor;
}
