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
public class ClienteVenda implements Serializable {

    @Column(name = "cidade")
    private String cidade;

    @Column(name = "codigo_cidade")
    private String codigoCidade;

    @Column(name = "telefone")
    private String telefone;

    @Column(name = "celular")
    private String celular;

    @Column(name = "codigo")
    private String codigo;

    @Column(name = "rg_ie")
    private String rgIe;

    @Column(name = "endereco_bairro")
    private String enderecoBairro;

    @Column(name = "cpf_cnpj")
    private String cpfCnpj;

    @Column(name = "estado_uf")
    private String estadoUf;

    @Column(name = "endereco_numero")
    private String enderecoNumero;

    @Column(name = "endereco_rua")
    private String enderecoRua;

    @ManyToOne
    @JoinColumn(name = "idcidade_banco")
    private Cidade cidadeBanco;

    @Column(name = "endereco_cep")
    private String enderecoCep;

    @Column(name = "email")
    private String email;

    @Column(name = "placa_veiculo")
    private String placaVeiculo;

    @Column(name = "nome")
    private String nome;
}
