/*
 * Maps a per-workstation NFC-e configuration row: its series and the last number issued in
 * homologation and production, tied many-to-one to an EstacaoDeTrabalho. Lombok generates the
 * accessors, and Hibernate caches the entity in its second-level cache. Only the two dates get
 * defaults, so a new instance has a null series and null counters until they are set or loaded
 * from the row.
 */
package com.galrinia.modelo;

import java.io.Serializable;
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

@Entity
@Table(name = "estacao_de_trabalho_configuracao_nfce")
@Cache(usage = CacheConcurrencyStrategy.TRANSACTIONAL)
@Cacheable
@Data
public class EstacaoDeTrabalhoConfiguracaoNFCe implements Serializable{
    
    
    @Id
    @SequenceGenerator(sequenceName = "seq_estacao_de_trabalho_configuracao_nfce", name = "seq_estacao_de_trabalho_configuracao_nfce", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_estacao_de_trabalho_configuracao_nfce")
    @Column(name = "id")
    private Long id;
    
    @ManyToOne
    @JoinColumn(name="idestacao_de_trabalho")
    private EstacaoDeTrabalho estacaoDeTrabalho;
    
    @Column(name = "serie_nfce")
    private String serieNFCe;

    /**
     * These counters are Long with no initial value, so a new instance holds null here, not zero.
     */
    @Column(name = "numero_ultima_nfce_homologacao")
    private Long numeroUltimaNFCeHomologacao;

    @Column(name = "numero_ultima_nfce_producao")
    private Long numeroUltimaNFCeProducao;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
    
    /**
     * Unboxes the current value before adding, so calling this while the counter is null throws
     * NullPointerException; a stored 41 becomes 42.
     */
    public void incrementarNumeroNFCeProducao(){
        numeroUltimaNFCeProducao = numeroUltimaNFCeProducao + 1L;
    }

    /**
     * Follows the same null rule as the production counter.
     */
    public void incrementarNumeroNFCeHomologacao(){
        numeroUltimaNFCeHomologacao = numeroUltimaNFCeHomologacao + 1L;
    }
    
    
}
