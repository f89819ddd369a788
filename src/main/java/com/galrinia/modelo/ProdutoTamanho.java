/*
 * Stores a price and a represented quantity for one pairing of Produto and Tamanho, each kept to
 * four decimal places. Lombok generates the accessors, toString, and an equals and hashCode built
 * from every field, including both associations.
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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Entity
@Table(name = "produto_tamanho")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
@EqualsAndHashCode
@ToString
public class ProdutoTamanho implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_produto_tamanho", sequenceName = "seq_produto_tamanho", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_tamanho")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @ManyToOne
    @JoinColumn(name = "idtamanho")
    private Tamanho tamanho;

    @Column(name = "valor", nullable = false, precision = 10, scale = 4)
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "quantidade_representada", nullable = false, precision = 10, scale = 4)
    private BigDecimal quantidadeRepresentada = BigDecimal.ZERO;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro;

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;

}
