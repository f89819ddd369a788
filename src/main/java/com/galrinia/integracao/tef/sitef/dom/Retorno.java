package com.galrinia.integracao.tef.sitef.dom;

import com.galrinia.integracao.tef.sitef.enums.TipoCampo;
import com.galrinia.integracao.tef.sitef.enums.TipoRetorno;

import lombok.Getter;
import lombok.Setter;

/**
 * One step of CliSiTef's interactive loop, as RetornoUtil reads it: what the automation must do
 * (tipoRetorno), the field concerned (tipoCampo, and its raw code numeroTipoCampo), the text or the
 * menu options, and whether the loop goes on.
 */
@Getter
@Setter
public class Retorno {

    private boolean continua;
    private TipoRetorno tipoRetorno;
    private TipoCampo tipoCampo = TipoCampo.DESCONHECIDO;
    private int numeroTipoCampo;
    private int proximoComando;
    private String buffer;
    private String[] opcoes;
    private int tamanhoMinimo;
    private int tamanhoMaximo;
}
