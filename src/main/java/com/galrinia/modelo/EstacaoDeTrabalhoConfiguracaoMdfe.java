/*
 * Maps a per-workstation MDF-e configuration row: its series and the last number used in the
 * homologation and production environments, linked many-to-one to an EstacaoDeTrabalho. The two
 * increment methods change those counters in memory, and the new values reach the table when the
 * managed entity is flushed. Lombok @Data generates the accessors, equals, hashCode and toString,
 * and Hibernate keeps the entity in its second-level cache with a transactional strategy.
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
@Table(name = "estacao_de_trabalho_configuracao_mdfe")
@Cache(usage = CacheConcurrencyStrategy.TRANSACTIONAL)
@Cacheable
@Data
public class EstacaoDeTrabalhoConfiguracaoMdfe implements Serializable{
    
    
    /**
     * With allocationSize 1, each insert takes exactly one value from the database sequence.
     */
    @Id
    @SequenceGenerator(sequenceName = "seq_estacao_de_trabalho_configuracao_mdfe", name = "seq_estacao_de_trabalho_configuracao_mdfe", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_estacao_de_trabalho_configuracao_mdfe")
    @Column(name = "id")
    private Long id;
    
    @ManyToOne
    @JoinColumn(name="idestacao_de_trabalho")
    private EstacaoDeTrabalho estacaoDeTrabalho;
    
    @Column(name = "serie_mdfe")
    private String serieMdfe = "1";

    /**
     * Both counters start at 0 on a new instance, so the first increment yields 1.
     */
    @Column(name = "numero_ultimo_mdfe_homologacao")
    private Integer numeroUltimaNFCeHomologacao = new Integer("0");

    @Column(name = "numero_ultimo_mdfe_producao")
    private Integer numeroUltimaNFCeProducao = new Integer("0");

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    /**
     * Both dates are set when the object is constructed, and the increment methods leave them
     * unchanged.
     */
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
    
    /**
     * Adds one to the stored Integer; past Integer.MAX_VALUE the sum wraps to a negative number.
     */
    public void incrementarNumeroNFCeProducao(){
        numeroUltimaNFCeProducao = numeroUltimaNFCeProducao + 1;
    }

    public void incrementarNumeroNFCeHomologacao(){
        numeroUltimaNFCeHomologacao = numeroUltimaNFCeHomologacao + 1;
    }
    
    
}
