/*
 * Records a quantity of a Produto used by a Venda, with a description, and prices that quantity at
 * cost. The three-argument constructor copies the product's description and hands off to the
 * four-argument one. totalGeral reads the product's cost price on every call, so its result
 * follows later price changes rather than a value fixed at sale time.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "venda_material_uso_consumo")
@Getter
@Setter
public class VendaMaterialUsoConsumo implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @ManyToOne
    @JoinColumn(name = "idvenda")
    private Venda venda;

    @Column(name = "quantidade")
    private BigDecimal quantidade = BigDecimal.ZERO;

    @Column(name = "descricao")
    private String descricao;

    public VendaMaterialUsoConsumo() {
    }

    public VendaMaterialUsoConsumo(Venda venda, Produto produto, BigDecimal quantidade) {
        // produto must be non-null here, since its description is read before the delegated
        // constructor runs.
        this(venda, produto, produto.getDescricao(), quantidade);
    }

    public VendaMaterialUsoConsumo(Venda venda, Produto produto, String descricao, BigDecimal quantidade) {
        this.venda = venda;
        this.produto = produto;
        this.descricao = descricao;
        this.quantidade = quantidade;
    }

    /**
     * Quantity times the product's cost.
     */
    public BigDecimal totalGeral() {
        // Example: quantity 2.5 at cost 4.00 gives 10.000, because BigDecimal.multiply gives a
        // result whose scale is the sum of both scales (1 + 2 = 3).
        return quantidade.multiply(produto.getPrecoCusto());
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
        return Objects.equals(id, ((VendaMaterialUsoConsumo) obj).id);
    }
}
