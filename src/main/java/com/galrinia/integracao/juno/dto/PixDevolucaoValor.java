/*
 * Body of JunoWS.pixDevolucao holding the refund amount as text; the field is valor but its getter
 * and setter expose it under the property name original.
 */
package com.galrinia.integracao.juno.dto;

public class PixDevolucaoValor {
    private String valor;

    public PixDevolucaoValor() {
    }

    public PixDevolucaoValor(String valor) {
        this.valor = valor;
    }

    public String getOriginal() {
        return valor;
    }

    public void setOriginal(String valor) {
        this.valor = valor;
    }

    @Override
    public String toString() {
        return "PixDevolucaoValor{" +
                "valor='" + valor + '\'' +
                '}';
    }
}
