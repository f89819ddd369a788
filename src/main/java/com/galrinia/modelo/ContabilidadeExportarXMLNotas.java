/*
 * Persists rows of contabilidade_exportar_xml_notas, each linking a workstation to a send date,
 * with a sequence-generated key and a transactional second-level cache. Lombok supplies accessors,
 * equality and the no-argument constructor that JPA needs to build instances.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.util.Date;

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
import lombok.NoArgsConstructor;

@Data
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.TRANSACTIONAL)
@EqualsAndHashCode
@Entity
@Table(name = "contabilidade_exportar_xml_notas")
@NoArgsConstructor
public class ContabilidadeExportarXMLNotas implements Serializable {
    /**
     * allocationSize 1 makes each insert draw a single value from the database sequence, so ids
     * follow the sequence with no pre-fetched blocks.
     */
    @Id
    @SequenceGenerator(name = "seq_contabilidade_exportar_xml_notas", sequenceName = "seq_contabilidade_exportar_xml_notas", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_contabilidade_exportar_xml_notas")
    @Column(name = "id")
    private Long id;
    @ManyToOne
    @JoinColumn(name = "idestacao_de_trabalho")
    private EstacaoDeTrabalho estacaoDeTrabalho;
    /**
     * Defaults to the moment the object is built, so a new record carries a send time unless
     * another is set.
     */
    @Column(name = "data_de_envio")
    private Date dataDeEnvio = new Date();
}
