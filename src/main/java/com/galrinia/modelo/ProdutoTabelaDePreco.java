/*
 * Describes a named price table with an active flag, a change time, a percentage mode and its
 * percentage value. Rows of ProdutoProdutoTabelaDePreco reference a table to give each product its
 * price in that table.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "produto_tabela_de_preco")
@Getter
@Setter
public class ProdutoTabelaDePreco implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * New tables start inactive.
     */
    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;

    /**
     * The mode flag and the percentage value are stored side by side; this class computes no price
     * from them.
     */
    @Column(name = "modo_porcentagem")
    private Boolean modoPorcentagem = Boolean.FALSE;

    @Column(name = "nome")
    private String nome;

    /**
     * Defaults to zero, so a table switched to percentage mode without a value carries 0.
     */
    @Column(name = "valor_porcentagem")
    private BigDecimal valorPorcentagem = BigDecimal.ZERO;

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
        return Objects.equals(id, ((ProdutoTabelaDePreco) obj).id);
    }

    /** The name, as the screens' combo boxes show it. */
    @Override
    public String toString() {
        // Returns null when nome is unset.
        return nome;
    }
}
