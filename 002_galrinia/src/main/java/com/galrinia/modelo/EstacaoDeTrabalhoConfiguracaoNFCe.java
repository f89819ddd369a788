/*
 * Stores, per workstation, the NFC-e series and the last number issued in the homologation and
 * production environments. It is a JPA entity kept in Hibernate's second-level cache with
 * transactional concurrency. Callers advance a counter with the matching increment method before
 * using the new number, and Lombok's @Data supplies the accessors.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
 * Equality and hash code use only id, so two new instances whose id is still null compare equal.
 */
@Entity
@Table(name = "estacao_de_trabalho_configuracao_nfce")
@Cache(usage = CacheConcurrencyStrategy.TRANSACTIONAL)
@Cacheable
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class EstacaoDeTrabalhoConfiguracaoNFCe implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_estacao_de_trabalho_configuracao_nfce", 
            sequenceName = "seq_estacao_de_trabalho_configuracao_nfce", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_estacao_de_trabalho_configuracao_nfce")
    @EqualsAndHashCode.Include
    @Column(name = "id")
    private Long id;
    
    /**
     * Excluded from toString so that printing the entity does not load this lazy association.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @ToString.Exclude
    @JoinColumn(name = "idestacao_de_trabalho")
    private EstacaoDeTrabalho estacaoDeTrabalho;
    
    @Column(name = "serie_nfce")
    private String serieNFCe;
    
    @Column(name = "numero_ultima_nfce_homologacao")
    private Long numeroUltimaNFCeHomologacao;
    
    @Column(name = "numero_ultima_nfce_producao")
    private Long numeroUltimaNFCeProducao; 
    
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();
    
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
    
    /**
     * The stored value is unboxed, so the counter must be set first, because a null here throws
     * NullPointerException; for example, 41 becomes 42.
     */
    public void incrementarNumeroNFCeProducao(){
        numeroUltimaNFCeProducao = numeroUltimaNFCeProducao + 1L;
    }
    
    public void incrementarNumeroNFCeHomologacao(){
        numeroUltimaNFCeHomologacao = numeroUltimaNFCeHomologacao + 1L;
    }
}
