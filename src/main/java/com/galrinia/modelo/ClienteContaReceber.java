/*
 * Embeds a copy of customer data in the receivable's own columns, as text taken from a Cliente and
 * its city and state. popular fills it from a Cliente, and ClienteVenda.criarClienteContaReceber
 * builds one from a sale's embedded customer data. Because the values are copied strings, later
 * changes to the Cliente do not reach this record.
 */
package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Access(AccessType.FIELD)
@Getter
@Setter
public class ClienteContaReceber implements Serializable {

    @Column(name = "endereco_rua_cliente")
    private String enderecoRua;

    @Column(name = "codigo_cidade_cliente")
    private String codigoCidade;

    @Column(name = "celular_cliente")
    private String celular;

    @Column(name = "nome_cliente")
    private String nome;

    @Column(name = "estado_uf_cliente")
    private String estadoUf;

    @Column(name = "telefone_cliente")
    private String telefone;

    @Column(name = "endereco_cep_cliente")
    private String enderecoCep;

    @Column(name = "cpf_cnpj_cliente")
    private String cpfCnpj;

    @Column(name = "codigo_cliente")
    private String codigo;

    @Column(name = "email_cliente")
    private String email;

    @Column(name = "endereco_bairro_cliente")
    private String enderecoBairro;

    @Column(name = "endereco_numero_cliente")
    private String enderecoNumero;

    @Column(name = "cidade_cliente")
    private String cidade;

    @Column(name = "rg_ie_cliente")
    private String rgIe;

    public void popular(Cliente cliente) {
        // Keeps codigo null for an unsaved customer instead of the text "null"; id 42 becomes
        // "42".
        this.codigo = cliente.getId() == null ? null : String.valueOf(cliente.getId());
        // Takes nomeFantasia, whereas ClienteOrdemServico.converter takes razaoSocial.
        this.nome = cliente.getNomeFantasia();
        this.cpfCnpj = cliente.getCpfCnpj();
        this.rgIe = cliente.getRgIe();
        this.telefone = cliente.getTelefone();
        this.celular = cliente.getCelular();
        this.email = cliente.getEmail();
        this.enderecoRua = cliente.getEnderecoRua();
        this.enderecoNumero = cliente.getEnderecoNumero();
        this.enderecoBairro = cliente.getEnderecoBairro();
        this.enderecoCep = cliente.getEnderecoCep();
        // Without a city the three city fields keep whatever they held before; with one, its
        // Estado must be set or getSigla throws NullPointerException.
        if (cliente.getCidade() != null) {
            this.cidade = cliente.getCidade().getNome();
            this.codigoCidade = String.valueOf(cliente.getCidade().getCodigo());
            this.estadoUf = cliente.getCidade().getEstado().getSigla();
        }
    }
}
