/*
 * Read-only JPA mapping of the VIEW_PEDIDO_MESA_NAO_IMPRESSO view, one object per row keyed by id,
 * with Lombok generating accessors, equals, hashCode and toString over every field. Because of
 * Hibernate's @Immutable, changes made to loaded instances are not written back to the database.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

import lombok.Data;

@Entity
@Immutable
@Table(name = "VIEW_PEDIDO_MESA_NAO_IMPRESSO")
@Data
public class ViewPedidoMesaNaoImpresso implements Serializable {


    /**
     * id is the only identifier, so within one session Hibernate treats rows that share an id as
     * the same entity.
     */
    @Id
    @Column(name="id")
    private  Long id;

    @Column(name="IDPRODUTO")
    private Long idproduto;

    @Column(name="idvenda")
    private Long idvenda;

    @Column(name="DATA_VENDA")
    private LocalDateTime data;

    @Column(name="ESTADO_VENDA")
    private String estadoVenda;

    @Column(name="MESA")
    private String mesa;

    @Column(name="GARCOM")
    private String garcom;

    @Column(name="OBSERVACAO")
    private String observacao;

    @Column(name="CATEGORIA")
    private String categoria;

    @Column(name="DESCRICAO")
    private String descricao;

    @Column(name="IDCOMDESCRICAO")
    private String idcomdescricao;

    /**
     * The zero and false defaults apply only to instances created with new; loaded rows overwrite
     * them with the column values, including null.
     */
    @Column(name="QUANTIDADE", precision = 20, scale = 2)
    private BigDecimal quantidade = BigDecimal.ZERO;

    @Column(name="VALOR_UNIDADE_PROCESSADO", precision = 20, scale = 2)
    private BigDecimal valorUnidadeProcessado = BigDecimal.ZERO;

    @Column(name="IMPRESSO_PEDIDO")
    private Boolean impressoPedido = false;

    @Column(name="IMPRIMIR_PEDIDO")
    private Boolean imprimirPedido = false;

    @Column(name="IMPRIMIR_FICHA_SEPARADA")
    private Boolean imprimirFichaSeparada = false;

    @Column(name="IMPRIMIR_NO_BAR")
    private Boolean imprimirNoBar = false;

    @Column(name="IMPRIMIR_NA_COZINHA")
    private Boolean imprimirNaCozinha = false;




}
