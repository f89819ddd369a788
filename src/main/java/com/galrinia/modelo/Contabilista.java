/*
 * Persists contabilista data: razao social and nome fantasia, CPF, RG, CRC, contact details and a
 * street address whose city is a linked Cidade. toString gives the nomeFantasia, and equals and
 * hashCode rest on the id alone.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "contabilista")
@Getter
@Setter
public class Contabilista implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * The city is a Cidade link rather than text, so its state and codes come through that entity.
     */
    @ManyToOne
    @JoinColumn(name = "idcidade")
    private Cidade cidade;

    @Column(name = "numero")
    private String numero;

    @Column(name = "telefone")
    private String telefone;

    @Column(name = "rua")
    private String rua;

    @Column(name = "nome_fantasia")
    private String nomeFantasia;

    @Column(name = "cep")
    private String cep;

    @Column(name = "bairro")
    private String bairro;

    @Column(name = "rg")
    private String rg;

    @Column(name = "razao_social")
    private String razaoSocial;

    @Column(name = "cpf")
    private String cpf;

    @Column(name = "crc")
    private String crc;

    @Column(name = "email")
    private String email;

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two unsaved records both have null ids and compare equal.
        return Objects.equals(id, ((Contabilista) obj).id);
    }

    @Override
    public String toString() {
        // Returns null when nomeFantasia is unset, even if razaoSocial is filled.
        return nomeFantasia;
    }
}
