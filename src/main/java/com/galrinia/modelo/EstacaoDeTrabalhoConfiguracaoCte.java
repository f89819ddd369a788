/*
 * Maps table estacao_de_trabalho_configuracao_cte, holding for one workstation the CT-e series and
 * two separate last-number counters. The counter in the numero_ultimo_cte_homologacao column is
 * used for the homologation environment and the one in numero_ultimo_cte_producao for production.
 * Each counter advances only through its own increment method. Rows are cached with the
 * TRANSACTIONAL strategy.
 */
package com.galrinia.modelo;

import static java.time.LocalDateTime.now;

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
@Table(name = "estacao_de_trabalho_configuracao_cte")
@Cache(usage = CacheConcurrencyStrategy.TRANSACTIONAL)
@Cacheable
@Data
public class EstacaoDeTrabalhoConfiguracaoCte implements Serializable {
    @Id
    @SequenceGenerator(name = "seq_estacao_de_trabalho_configuracao_cte", sequenceName = "seq_estacao_de_trabalho_configuracao_cte", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_estacao_de_trabalho_configuracao_cte")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idestacao_de_trabalho")
    private EstacaoDeTrabalho estacaoDeTrabalho;

    /**
     * New configurations start at series "1".
     */
    @Column(name = "serie_cte")
    private String serieCte = "1";

    /**
     * The field name says NFCe, but the column is the CT-e homologation counter. It starts at
     * zero, so the first increment gives 1.
     */
    @Column(name = "numero_ultimo_cte_homologacao")
    private Integer numeroUltimaNFCeHomologacao = new Integer("0");

    @Column(name = "numero_ultimo_cte_producao")
    private Integer numeroUltimaNFCeProducao = new Integer("0");

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = now();

    /**
     * Unboxes the counter, adds one and reboxes it, so a null counter loaded from a null column
     * throws NullPointerException. CtePonteiro.incrementar differs and starts a null counter at
     * zero.
     */
    public void incrementarNumeroNFCeProducao() {
        numeroUltimaNFCeProducao++;
    }

    /**
     * Advances only the homologation counter, leaving production numbering untouched, so numbers
     * used in tests never shift production numbering.
     */
    public void incrementarNumeroNFCeHomologacao() {
        numeroUltimaNFCeHomologacao++;
    }
}
