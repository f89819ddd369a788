package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Getter
@Setter
public class NotaFiscalTransportador implements Serializable {

    @ManyToOne
    @JoinColumn(name = "idveiculo")
    private VeiculoTransporteNotaFiscal veiculo;

    @Column(name = "cnpj")
    private String cnpj;

    @Column(name = "municipio")
    private String municipio;

    @Column(name = "uf")
    private String uf;

    @Column(name = "endereco")
    private String endereco;

    @Column(name = "nome")
    private Integer nome;

    @Column(name = "ie")
    private String ie;

    @Column(name = "cpf")
    private String cpf;
}
