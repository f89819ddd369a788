/*
 * Models one line of a purchase order: a product, a quantity, a unit price and the line total,
 * kept as quantity times unit price. Both criarItem overloads link the item to its order and set
 * the price, either from a given price or from the product's cost price. alterarQuantidadeItem
 * recomputes the total from the stored unit price, while the setters generated by Lombok set
 * fields without recomputing it.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Entity
@Table(name = "pedido_de_compra_item")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class PedidoCompraItem implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_pedido_de_compra_item", sequenceName = "seq_pedido_de_compra_item", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_pedido_de_compra_item")
    @Column(name = "id")
    private Long id;

    /**
     * Owning side of the order's itens mapping; this field alone decides the idpedido_de_compra
     * column.
     */
    @ManyToOne
    @JoinColumn(name = "idpedido_de_compra")
    private PedidoCompra pedido;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @Column(name = "quantidade", precision = 10, scale = 5)
    private BigDecimal quantidade = BigDecimal.ZERO;

    @Column(name = "valor_unidade", precision = 10, scale = 5)
    private BigDecimal valorUnidade = BigDecimal.ZERO;

    /**
     * Recomputed only by criarItem and alterarQuantidadeItem.
     */
    @Column(name = "valor_total", precision = 10, scale = 5)
    private BigDecimal valorTotal = BigDecimal.ZERO;

    @Column(name = "observacao")
    private String observacao;

    @Column(name = "cancelado")
    private Boolean cancelado = Boolean.FALSE;

    @Column(name = "recebido")
    private Boolean recebido = Boolean.FALSE;

    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Both branches store the given price's numeric value. Because compareTo ignores scale, an
     * equal price keeps the product's BigDecimal and its scale. For example, precoUnidade 2.5
     * against cost 2.50 compares equal and stores 2.50, and quantity 3 gives a total of 7.50.
     * precoUnidade and the cost price must be non-null.
     */
    public void criarItem(PedidoCompra pedido, BigDecimal quantidade, Produto produto, BigDecimal precoUnidade) {
        this.pedido = pedido;
        this.quantidade = quantidade;
        this.produto = produto;
        if (precoUnidade.compareTo(produto.getPrecoCusto()) != 0) {
            valorUnidade = precoUnidade;
        } else {
            valorUnidade = produto.getPrecoCusto();
        }

        valorTotal = quantidade.multiply(valorUnidade);

    }

    /**
     * Always takes the product's cost price; the product must be non-null.
     */
    public void criarItem(PedidoCompra pedido, BigDecimal quantidade, Produto produto) {
        this.pedido = pedido;
        this.quantidade = quantidade;
        this.produto = produto;
        valorUnidade = produto.getPrecoCusto();
        valorTotal = quantidade.multiply(valorUnidade);

    }

    /**
     * Sets only the flag; dataAlteracao is not touched.
     */
    public void confirmarRecebimento() {
        recebido = true;
    }

    /**
     * Reuses the stored valorUnidade; for example, a new quantity of 4 at 2.50 gives 10.00.
     */
    public void alterarQuantidadeItem(BigDecimal quantidadeAlterar) {
        quantidade = quantidadeAlterar;
        valorTotal = quantidade.multiply(valorUnidade);
    }
}
