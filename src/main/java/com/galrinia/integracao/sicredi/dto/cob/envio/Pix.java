/*
 * Body of a Pix charge: calendario, debtor, amount, key, the payer request text and a list of
 * extra name/value pairs.
 */
package com.galrinia.integracao.sicredi.dto.cob.envio;

import java.util.List;
import lombok.Data;

@Data
public class Pix {
    private Calendario calendario;
    private Devedor devedor;
    private Valor valor;
    private String chave;
    private String solicitacaoPagador;
    private List<InfoAdicionais> infoAdicionais;
}
