/*
 * Holds one product line of a VendaPagamentoProdutoMesa: the product, a quantity and two stored
 * money columns. calculaTotal derives both columns from the quantity and the product's sale price.
 * Setting quantidade alone leaves total and valorTotal unchanged until calculaTotal runs again.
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
@Table(name = "venda_pagamento_produto_mesa_item")
@Getter
@Setter
public class VendaPagamentoProdutoMesaItem implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @ManyToOne
    @JoinColumn(name = "idpagamento_mesa")
    private VendaPagamentoProdutoMesa pagamentoMesa;

    @Column(name = "total")
    private BigDecimal total = BigDecimal.ZERO;

    @Column(name = "quantidade")
    private BigDecimal quantidade = BigDecimal.ZERO;

    @Column(name = "valor_total")
    private BigDecimal valorTotal = BigDecimal.ZERO;

    public void calculaTotal() {
        // Example: quantity 3 at a sale price of 12.50 stores 37.50. produto must be set, and the
        // price read at this moment is the one stored.
        this.total = quantidade.multiply(produto.getPrecoVenda());
        this.valorTotal = total;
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
        return Objects.equals(id, ((VendaPagamentoProdutoMesaItem) obj).id);
    }
}
