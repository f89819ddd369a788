/*
 * JPA entity for table funcionario that holds an employee's personal data, pay terms (salary,
 * sales rate, payday), links to a city and a company, and the users tied to the employee. Equality
 * and hash codes rest on the generated id only.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "funcionario")
@Getter
@Setter
public class Funcionario implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "data_alteracao")
    private Date dataAlteracao;

    @ManyToOne
    @JoinColumn(name = "idcidade")
    private Cidade cidade;

    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;

    @Column(name = "data_cadastro")
    private Date dataCadastro;

    /**
     * The money fields start at zero rather than null on a new instance.
     */
    @Column(name = "taxa_venda")
    private BigDecimal taxaVenda = BigDecimal.ZERO;

    @Column(name = "dia_pagamento")
    private Integer diaPagamento;

    @Column(name = "nome_fantasia")
    private String nomeFantasia;

    @Column(name = "rg")
    private String rg;

    @Column(name = "endereco")
    private String endereco;

    @Column(name = "salario")
    private BigDecimal salario = BigDecimal.ZERO;

    @Column(name = "cpf")
    private String cpf;

    @Column(name = "email")
    private String email;

    /**
     * This list is the inverse side, mapped by Usuario.funcionario and fetched lazily. It is
     * loaded on first access, and changes made only to this list are not written by JPA.
     */
    @OneToMany(mappedBy = "funcionario", fetch = FetchType.LAZY)
    private List<Usuario> usuarios = new ArrayList<>();

    /**
     * Defaults to false on a new instance.
     */
    @Column(name = "consultor_de_venda")
    private Boolean consultorDeVenda = Boolean.FALSE;

    /**
     * Counts the linked users, giving 0 when the list has been set to null. Calling size on the
     * lazy list triggers its loading.
     */
    public int quantidadeUsuarios() {
        return usuarios == null ? 0 : usuarios.size();
    }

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
        return Objects.equals(id, ((Funcionario) obj).id);
    }
}
