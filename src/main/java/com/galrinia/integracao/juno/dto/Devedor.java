package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Devedor {

    private String cpf;
    private String cnpj;
    private String nome;

    /** A document of 11 digits is a CPF, any other a CNPJ. */
    public Devedor(String cpfCnpj, String nome) {
        String documento = cpfCnpj == null ? "" : cpfCnpj.replaceAll("\\D", "");
        if (documento.length() == 11) {
            this.cpf = documento;
        } else {
            this.cnpj = documento;
        }
        this.nome = nome;
    }
}
