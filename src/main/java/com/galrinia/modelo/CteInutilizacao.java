/*
 * JPA entity for a request to void a range of CT-e numbers for a company, model and series, with a
 * justification. It also holds the reply's status code, reason and protocol and a processing
 * state. Rows use Hibernate's second-level cache in nonstrict read-write mode, and ids come from a
 * database sequence.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoEventoCTe;
import com.galrinia.formulario.FormPrincipal;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

@Data
@Entity
@Table(name = "cte_inutilizacao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class CteInutilizacao implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_cte_inutilizacao", sequenceName = "seq_cte_inutilizacao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cte_inutilizacao")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idempresa")
    private Empresa empresa = FormPrincipal.EMPRESA;

    @Column(name = "modelo")
    private String modelo;

    @Column(name = "serie")
    private String serie;

    @Column(name = "nct_inicial")
    private String nctInicial;

    @Column(name = "nct_final")
    private String nctFinal;

    @Column(name = "justificativa")
    private String justificativa;

    @Column(name = "nro_item_alterado")
    private String nroItemAlterado;

    @Column(name = "c_status")
    private String cStatus;

    @Column(name = "x_motivo")
    private String xMotivo;

    @Column(name = "protocolo")
    private String protocolo;

    @Enumerated(EnumType.STRING)
    @Column(name = "estado")
    private EstadoEventoCTe estado = EstadoEventoCTe.PENDENTE;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

}
