/*
 * Serializable holder for a SmartXML API reply: a response code, a return description and a REST
 * version string, each set through plain setters and read back through getters. The sending job
 * checks the code and the description to decide whether a note counts as synchronized, and it logs
 * replies through toString, which prints all three fields.
 */
package com.galrinia.integracao.smartxml.dto;

import java.io.Serializable;

public class Resposta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String codigoResposta;
    private String descricaoRetorno;
    private String versaoRest;

    public String getCodigoResposta() {
        return codigoResposta;
    }

    public void setCodigoResposta(String codigoResposta) {
        this.codigoResposta = codigoResposta;
    }

    public String getDescricaoRetorno() {
        return descricaoRetorno;
    }

    public void setDescricaoRetorno(String descricaoRetorno) {
        this.descricaoRetorno = descricaoRetorno;
    }

    public String getVersaoRest() {
        return versaoRest;
    }

    public void setVersaoRest(String versaoRest) {
        this.versaoRest = versaoRest;
    }

    @Override
    public String toString() {
        return "Resposta{" +
                "codigoResposta='" + codigoResposta + '\'' +
                ", descricaoRetorno='" + descricaoRetorno + '\'' +
                ", versaoRest='" + versaoRest + '\'' +
                '}';
    }
}
