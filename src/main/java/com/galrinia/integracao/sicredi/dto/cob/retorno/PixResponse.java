/*
 * Groups Calendario, Devedor, Loc, Valor and lists of InfoAdicional and Pix into one Lombok data
 * object.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import java.util.List;

import lombok.Data;

@Data
public class PixResponse {

    private Calendario calendario;
    private String status;
    private String txid;
    private Integer revisao;
    private String location;
    private Devedor devedor;
    private Loc loc;
    private Valor valor;
    private String chave;
    private String solicitacaoPagador;
    /**
     * Both lists start as null rather than empty, so their getters return null until they are set.
     */
    private List<InfoAdicional> infoAdicionais = null;
    private List<Pix> pix = null;
    private String pixCopiaECola;

}
