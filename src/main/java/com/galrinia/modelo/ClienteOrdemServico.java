/*
 * Embeds six customer contact fields in the service order's own columns, copied as text by
 * converter so later Cliente changes do not reach them.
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
public class ClienteOrdemServico implements Serializable {

    @Column(name = "celular_cliente")
    private String celular;

    @Column(name = "nome_cliente")
    private String nome;

    @Column(name = "rg_ie_cliente")
    private String rgIe;

    @Column(name = "cpf_cnpj_cliente")
    private String cpfCnpj;

    @Column(name = "email_cliente")
    private String email;

    @Column(name = "contato_cliente")
    private String contato;

    public void converter(Cliente cliente) {
        // Every field is overwritten, including with nulls; the name comes from razaoSocial, not
        // from nomeFantasia as in ClienteContaReceber.
        this.nome = cliente.getRazaoSocial();
        this.cpfCnpj = cliente.getCpfCnpj();
        this.rgIe = cliente.getRgIe();
        this.celular = cliente.getCelular();
        this.email = cliente.getEmail();
        this.contato = cliente.getContato();
    }
}
