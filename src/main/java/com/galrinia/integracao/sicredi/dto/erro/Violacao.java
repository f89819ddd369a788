/*
 * Plain bean with two String fields, razao and propriedade, each null until its setter runs, with
 * no validation or derived state.
 */
package com.galrinia.integracao.sicredi.dto.erro;

public class Violacao {

    private String razao;
    private String propriedade;

    public String getRazao() {
        return razao;
    }

    public void setRazao(String razao) {
        this.razao = razao;
    }

    public String getPropriedade() {
        return propriedade;
    }

    public void setPropriedade(String propriedade) {
        this.propriedade = propriedade;
    }

}
