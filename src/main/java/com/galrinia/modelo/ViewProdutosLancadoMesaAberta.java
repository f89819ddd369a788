/*
 * Maps each row of the VIEW_PRODUTOS_LANCADOS_MESA_ABERTA database view to a read-only JPA entity,
 * with Lombok generating accessors, equals, hashCode and toString from all fields.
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
@Table(name = "VIEW_PRODUTOS_LANCADOS_MESA_ABERTA")
@Data
public class ViewProdutosLancadoMesaAberta implements Serializable {
    /**
     * Hibernate uses this column to tell rows apart, so it must be unique for each row the view
     * returns.
     */
    @Id
    @Column(name = "id")
    private Long id;
    
    @Column(name = "IDPRODUTO")
    private Long idproduto;
    
    @Column(name = "idvenda")
    private Long idvenda;
    
    @Column(name = "DATA_VENDA")
    private LocalDateTime data;
    
    @Column(name = "DATA_DO_PEDIDO")
    private LocalDateTime dataPedido;
    
    @Column(name = "NUMEDO_DO_PEDIDO")
    private Integer numeroDoPedido;
    
    @Column(name = "ESTADO_VENDA")
    private String estadoVenda;
    
    @Column(name = "MESA")
    private String mesa;
    
    @Column(name = "GARCOM")
    private String garcom;
    
    @Column(name = "CATEGORIA")
    private String categoria;
    
    @Column(name = "DESCRICAO")
    private String descricao;
    
    @Column(name = "IDCOMDESCRICAO")
    private String idcomdescricao;
    
    /**
     * The zero default applies only to instances created with new, because loading from the view
     * overwrites it with the column value, which may be null.
     */
    @Column(name = "QUANTIDADE", precision = 20, scale = 2)
    private BigDecimal quantidade = BigDecimal.ZERO;

}
