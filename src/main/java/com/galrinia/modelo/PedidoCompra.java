/*
 * Models a purchase order stored with JPA. It holds supplier contact data copied from the
 * supplier, a lazily loaded list of line items and running totals. A new instance gets a generated
 * order code in its constructor, and adicionarFornecedor copies the supplier's contact fields in.
 * Items are added only when their product id is not already present and are removed by product
 * code, and contarItens refreshes quantidadeItens from the items. Completion is recorded by
 * finalizar, which also shows a message, or by confirmarFinalizacao, which also stamps
 * dataAlteracao.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoPedidoCompra;
import com.galrinia.util.DataUtil;
import com.galrinia.util.GeradorCodigoPedidoCompra;
import com.galrinia.util.MensagemUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * itens is left out of toString because each item's toString prints its pedido, so including it
 * would recurse between the two methods and would also force the lazy collection to load.
 */
@Getter
@Setter
@ToString(exclude = "itens")
@Entity
@Table(name = "pedido_de_compra")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class PedidoCompra implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_pedido_de_compra", sequenceName = "seq_pedido_de_compra", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_pedido_de_compra")
    @Column(name = "id")
    private Long id;

    /**
     * Hibernate builds loaded rows through the no-arg constructor and then writes the column value
     * over the generated code, so a stored order keeps its own code.
     */
    @Column(name = "codigo_pedido")
    private String codigoPedido;

    @ManyToOne
    @JoinColumn(name = "idfornecedor")
    private Fornecedor fornecedor;

    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario;

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoPedidoCompra tipo = TipoPedidoCompra.COMPRA;

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "email")
    private String email;

    @Column(name = "vendedor")
    private String vendedor;

    @Column(name = "telefone")
    private String telefone;

    @Column(name = "valor_total", precision = 10, scale = 5)
    private BigDecimal valorTotal = BigDecimal.ZERO;

    @Column(name = "quantidade_itens", precision = 10, scale = 5)
    private BigDecimal quantidadeItens = BigDecimal.ZERO;

    @Column(name = "observacao")
    private String observacao;

    @Column(name = "dias_entrega")
    private Integer diasEntrega = 0;

    @Column(name = "finalizada")
    private Boolean finalizada = Boolean.FALSE;

    /**
     * Defaults to the moment of construction; for loaded rows the stored column value replaces it.
     */
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Not a column; getDataRelatorio ignores this field and converts dataCriacao instead.
     */
    @Transient
    private Date dataRelatorio;

    /**
     * The owning side is PedidoCompraItem.pedido, so an item must have its pedido set, as
     * criarItem does, or its join column stays empty. orphanRemoval makes an item dropped from
     * this list, as in removerItem, deleted on flush.
     */
    @OneToMany(mappedBy = "pedido", fetch = FetchType.LAZY, cascade = { CascadeType.ALL }, orphanRemoval = true)
    private List<PedidoCompraItem> itens = new LinkedList<>();

    public PedidoCompra() {
        codigoPedido = GeradorCodigoPedidoCompra.codigo();
    }

    /**
     * The contact values are copied once, so later changes on the supplier do not show up here; a
     * null fornecedor throws NullPointerException at getVendedor.
     */
    public void adicionarFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
        vendedor = fornecedor.getVendedor();
        telefone = fornecedor.getFone();
        email = fornecedor.getEmail();

    }

    /**
     * Sets only the flag and leaves dataAlteracao as it was, unlike confirmarFinalizacao.
     */
    public void finalizar() {
        finalizada = true;
        MensagemUtil.mensagemGrande("Pedido de compra nº " + codigoPedido + " finalizado com sucesso..");
    }

    /**
     * Duplicates are matched on product id, so the new item's product and its id must be non-null.
     * For example, if the list already holds product id 5, adding another item for id 5 leaves the
     * list unchanged and shows the message.
     */
    public void adicionarItem(PedidoCompraItem item) {
        Boolean existe = false;
        for (PedidoCompraItem itemVerifica : itens) {
            if (item.getProduto().getId().equals(itemVerifica.getProduto().getId())) {
                existe = true;
                break;
            }

        }
        if (existe == false) {
            itens.add(item);
        } else {
            MensagemUtil.mensagemGrande("Já existe um item com esse código lançado");
        }

    }

    /**
     * Matches on product code rather than id and removes every item whose code is equal, not just
     * the first one.
     */
    public void removerItem(PedidoCompraItem itemSelecionado) {
        Iterator<PedidoCompraItem> i = itens.iterator();
        while (i.hasNext()) {
            PedidoCompraItem item = i.next();
            if (item.getProduto().getCodigo().equals(itemSelecionado.getProduto().getCodigo())) {
                i.remove();
            }
        }
    }

    /**
     * quantidadeItens keeps the exact decimal sum, while the returned int adds each quantity
     * truncated. For example, quantities 1.5 and 2.5 store 4.0 but return 1 + 2 = 3.
     */
    public int contarItens() {
        quantidadeItens = itens.stream().map(i -> i.getQuantidade()).reduce(BigDecimal.ZERO, BigDecimal::add);
        return itens.stream().mapToInt(i -> i.getQuantidade().intValue()).sum();
    }

    /**
     * Stamps dataAlteracao and shows no message.
     */
    public void confirmarFinalizacao() {
        finalizada = true;
        dataAlteracao = LocalDateTime.now();
    }

    public Date getDataRelatorio() {
        return DataUtil.asDate(dataCriacao);
    }

    // the report date is always derived from dataCriacao
    public void setDataRelatorio(Date dataRelatorio) {
    }
}
