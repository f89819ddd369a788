/*
 * Lombok data holder for one pix entry, with string fields and an ArrayList of Devolucao values.
 */
package com.galrinia.integracao.sicredi.dto.cob.retorno;

import java.util.ArrayList;

import lombok.Data;

@Data
public class Pix {

    private String endToEndId;
    private String txid;
    private String chave;
    private String valor;
    private String horario;
    private ArrayList<Devolucao> devolucoes;

}
