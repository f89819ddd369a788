/*
 * Holds one counted line of a stock audit: which product, how much was counted, and whether the
 * line is selected. auditar writes that count into the product's stock record and keeps that
 * record so estoque can return it afterwards.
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
@Table(name = "produto_auditoria_item")
@Getter
@Setter
public class ProdutoAuditoriaItem implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto_auditoria")
    private ProdutoAuditoria produtoAuditoria;

    @Column(name = "quantidade")
    private BigDecimal quantidade = BigDecimal.ZERO;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    /**
     * A primitive, so the selection is never null and starts as false.
     */
    @Column(name = "selecionado")
    private boolean selecionado;

    /**
     * transient keeps this field out of both JPA persistence and Java serialization; it stays null
     * until auditar runs.
     */
    private transient ProdutoEstoque produtoEstoque;

    /**
     * The audited quantity becomes the product's stock.
     */
    public void auditar() {
        produtoEstoque = produto.getProdutoEstoque();
        // The count replaces the stock value instead of adding to it: stock 12 audited at 9
        // becomes 9. produto and its ProdutoEstoque must be non-null.
        produtoEstoque.setEstoque(quantidade);
    }

    public ProdutoEstoque estoque() {
        // Returns null if auditar has not been called on this instance.
        return produtoEstoque;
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
        return Objects.equals(id, ((ProdutoAuditoriaItem) obj).id);
    }
}
