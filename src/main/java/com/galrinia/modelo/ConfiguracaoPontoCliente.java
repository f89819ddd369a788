/*
 * A JPA entity for the customer-points settings of a company, stored in
 * configuracao_pontos_cliente and held in Hibernate's second-level cache with a nonstrict
 * read-write strategy. Lombok's @Data generates the accessors, toString, equals and hashCode, and
 * callSuper = false bases equality on this class's own fields only.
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

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Data
@Entity
@EqualsAndHashCode(callSuper = false)
@Table(name = "configuracao_pontos_cliente")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class ConfiguracaoPontoCliente implements Serializable {

    /**
     * allocationSize = 1 means each new id is fetched from the sequence one at a time, so sequence
     * values and ids stay in step.
     */
    @Id
    @SequenceGenerator(name = "seq_configuracao_pontos_cliente", sequenceName = "seq_configuracao_pontos_cliente", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_configuracao_pontos_cliente")
    @Column(name = "id")
    private Long id;
    
    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa;
    
    @Column(name = "descricao")
    private String descricao;
    
    @Column(name = "mensagem_cupom_pontos")
    private String mensagemCupomPontos;
    
    /**
     * Precision 10 with scale 4 allows up to six integer digits and four decimal places, for
     * example 123456.7890. The value starts at zero.
     */
    @Column(name = "valor_por_ponto", precision = 10, scale = 4)
    private BigDecimal valorPorPonto = BigDecimal.ZERO;
    
    /**
     * An Integer, so it can be null when the column is empty.
     */
    @Column(name = "quantidade_pontos_real")
    private Integer quantidadePontosReal;
       
    /**
     * Set to the moment the object is constructed; for rows loaded from the database, the stored
     * value replaces it.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();
    
    /**
     * Also starts at construction time. Nothing shown changes it when the entity is modified.
     */
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
}
