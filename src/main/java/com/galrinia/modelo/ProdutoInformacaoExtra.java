/*
 * Stores an extra named field of a product, with a display order (sequencia) and a required flag.
 * Lombok generates the accessors, equals, hashCode and toString from every field.
 */
package com.galrinia.modelo;

import java.io.Serializable;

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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Hibernate's second-level cache holds these rows without locking (NONSTRICT_READ_WRITE). Because
 * the generated equals and hashCode include id, the hash changes once the sequence assigns an id.
 */
@Entity
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable

@Data
@EqualsAndHashCode
@ToString
@Table(name = "produto_informacao_extra_venda")
public class ProdutoInformacaoExtra implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_produto_informacao_extra_venda",
            sequenceName = "seq_produto_informacao_extra_venda",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_informacao_extra_venda")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @Column(name = "nome")
    private String nome;

    /**
     * The 0 and false defaults apply only to objects built in code. Loaded rows take whatever the
     * columns hold, including null.
     */
    @Column(name = "sequencia")
    private Integer sequencia = 0;

    @Column(name = "obrigatorio")
    private Boolean obrigatorio = false;

}
