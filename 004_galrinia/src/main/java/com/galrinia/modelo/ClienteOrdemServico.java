package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Getter
@Setter
public class ClienteOrdemServico implements Serializable {

    @Column(name = "celular")
    private String celular;

    @Column(name = "nome")
    private String nome;

    @Column(name = "rg_ie")
    private String rgIe;

    @Column(name = "cpf_cnpj")
    private String cpfCnpj;
}
