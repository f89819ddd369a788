/*
 * Persists a named balance linked to a Banco, with saldo starting at zero and the padrao and ativo
 * flags starting false. adicionar and subtrair replace saldo with a new BigDecimal, and toString
 * exposes only the name.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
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
@Table(name = "carteira")
@Getter
@Setter
public class Carteira implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "data_alteracao")
    private Date dataAlteracao;

    @ManyToOne
    @JoinColumn(name = "idbanco")
    private Banco banco;

    @Column(name = "data_cadastro")
    private Date dataCadastro;

    @Column(name = "nome")
    private String nome;

    @Column(name = "saldo")
    private BigDecimal saldo = BigDecimal.ZERO;

    @Column(name = "padrao")
    private Boolean padrao = Boolean.FALSE;

    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    /**
     * Example: saldo 100.00 plus 25.50 becomes 125.50; a null valor makes BigDecimal.add throw
     * NullPointerException.
     */
    public void adicionar(BigDecimal valor) {
        this.saldo = saldo.add(valor);
    }

    /**
     * No lower bound is checked, so saldo can go negative: 50.00 minus 80.00 becomes -30.00.
     */
    public void subtrair(BigDecimal valor) {
        this.saldo = saldo.subtract(valor);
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
        // Equal only by id; two unsaved wallets both have null ids and compare equal.
        return Objects.equals(id, ((Carteira) obj).id);
    }

    @Override
    public String toString() {
        // Returns null when nome is unset.
        return nome;
    }
}
