/*
 * Stores the price a Produto carries inside one VendaProdutoAdicional, with Lombok supplying
 * accessors, toString, equals and hashCode. The quantidade value lives only in memory and is not
 * written to the table.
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
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Entity
@Table(name = "produto_venda_produto_adicional")
@Data
@EqualsAndHashCode
@ToString
public class ProdutoVendaProdutoAdicional implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_produto_venda_produto_adicional", sequenceName = "seq_produto_venda_produto_adicional", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_venda_produto_adicional")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @ManyToOne
    @JoinColumn(name = "idvenda_produto_adicional")
    private VendaProdutoAdicional adicional;

    @Column(name = "valor", nullable = false, precision = 10, scale = 4)
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro;

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;
    
    @Transient
    private int quantidade = 1;
    
}
