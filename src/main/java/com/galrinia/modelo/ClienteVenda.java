/*
 * Embeds the customer data of a sale in the sale's own columns, plus a link to a Cidade through
 * idcidade_banco_cliente. criarClienteContaReceber copies the address and contact text into a new
 * ClienteContaReceber for a receivable.
 */
package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Access(AccessType.FIELD)
@Getter
@Setter
public class ClienteVenda implements Serializable {

    @Column(name = "cidade_cliente")
    private String cidade;

    @Column(name = "codigo_cidade_cliente")
    private String codigoCidade;

    @Column(name = "telefone_cliente")
    private String telefone;

    @Column(name = "celular_cliente")
    private String celular;

    @Column(name = "codigo_cliente")
    private String codigo;

    @Column(name = "rg_ie_cliente")
    private String rgIe;

    @Column(name = "endereco_bairro_cliente")
    private String enderecoBairro;

    @Column(name = "cpf_cnpj_cliente")
    private String cpfCnpj;

    @Column(name = "estado_uf_cliente")
    private String estadoUf;

    @Column(name = "endereco_numero_cliente")
    private String enderecoNumero;

    @Column(name = "endereco_rua_cliente")
    private String enderecoRua;

    /**
     * The only entity link in this embeddable; it joins on its own column and is not part of the
     * copy to a receivable.
     */
    @ManyToOne
    @JoinColumn(name = "idcidade_banco_cliente")
    private Cidade cidadeBanco;

    @Column(name = "endereco_cep_cliente")
    private String enderecoCep;

    @Column(name = "email_cliente")
    private String email;

    @Column(name = "placa_veiculo_cliente")
    private String placaVeiculo;

    /**
     * Marked neither insertable nor updatable, so a value set here is never written back through
     * this field; it only reflects what is read from nome_cliente.
     */
    @Column(name = "nome_cliente", insertable = false, updatable = false)
    private String nome;

    /**
     * Returns a new object on each call; codigo, placaVeiculo and cidadeBanco are not carried
     * over, so the result's codigo stays null.
     */
    public ClienteContaReceber criarClienteContaReceber() {
        ClienteContaReceber cliente = new ClienteContaReceber();
        cliente.setNome(nome);
        cliente.setCpfCnpj(cpfCnpj);
        cliente.setRgIe(rgIe);
        cliente.setTelefone(telefone);
        cliente.setCelular(celular);
        cliente.setEmail(email);
        cliente.setEnderecoRua(enderecoRua);
        cliente.setEnderecoNumero(enderecoNumero);
        cliente.setEnderecoBairro(enderecoBairro);
        cliente.setEnderecoCep(enderecoCep);
        cliente.setEstadoUf(estadoUf);
        cliente.setCodigoCidade(codigoCidade);
        cliente.setCidade(cidade);
        return cliente;
    }
}
