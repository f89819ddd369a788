/*
 * Tax-code entity holding a code, its ex and type, a description, four tax rates, validity dates
 * and source data. It has its own sequence. The full constructor sets every field as given.
 * validarAlicotas then turns any null rate into zero, so callers should run it after the
 * constructor or after a load that may bring nulls. Equality and hash use only the generated id.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "ncm")
@Getter
@Setter
public class NCM implements Serializable {

    @Id
    @SequenceGenerator(name = "ncm_sequencia", sequenceName = "ncm_sequencia", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ncm_sequencia")
    @Column(name = "id")
    private Long id;

    @Column(name = "tipo")
    private String tipo;

    /**
     * This and the other rate defaults apply only to objects built with the no-argument
     * constructor; loaded rows and the full constructor replace them.
     */
    @Column(name = "importado_federal")
    private BigDecimal importadosFederal = BigDecimal.ZERO;

    @Column(name = "chave")
    private String chave;

    @Column(name = "versao")
    private String versao;

    @Column(name = "municipal")
    private BigDecimal municipal = BigDecimal.ZERO;

    @Column(name = "codigo")
    private String codigo;

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "fonte")
    private String fonte;

    @Column(name = "vigencia_inicio")
    private LocalDate vigenciaInicio;

    @Column(name = "ex")
    private String ex;

    @Column(name = "nacional_federal")
    private BigDecimal nacionalFederal = BigDecimal.ZERO;

    @Column(name = "estadual")
    private BigDecimal estadual = BigDecimal.ZERO;

    @Column(name = "vigencia_fim")
    private LocalDate vigenciaFim;

    public NCM() {
    }

    /**
     * Assigns each argument as given, so a null rate replaces the zero default until
     * validarAlicotas is called.
     */
    public NCM(String codigo, String ex, String tipo, String descricao, BigDecimal nacionalFederal, BigDecimal importadosFederal,
            BigDecimal estadual, BigDecimal municipal, LocalDate vigenciaInicio, LocalDate vigenciaFim, String chave, String versao, String fonte) {
        this.codigo = codigo;
        this.ex = ex;
        this.tipo = tipo;
        this.descricao = descricao;
        this.nacionalFederal = nacionalFederal;
        this.importadosFederal = importadosFederal;
        this.estadual = estadual;
        this.municipal = municipal;
        this.vigenciaInicio = vigenciaInicio;
        this.vigenciaFim = vigenciaFim;
        this.chave = chave;
        this.versao = versao;
        this.fonte = fonte;
    }

    /**
     * A rate left empty counts as zero in the tax calculation.
     */
    public void validarAlicotas() {
        // Each null rate becomes zero and each non-null rate is kept, so calling this again
        // changes nothing.
        nacionalFederal = nacionalFederal == null ? BigDecimal.ZERO : nacionalFederal;
        importadosFederal = importadosFederal == null ? BigDecimal.ZERO : importadosFederal;
        estadual = estadual == null ? BigDecimal.ZERO : estadual;
        municipal = municipal == null ? BigDecimal.ZERO : municipal;
    }

    @Override
    public int hashCode() {
        // Unsaved instances all have a null id and are equal; the hash changes when the id is
        // assigned.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            // Exact class comparison means a subclass instance or proxy never equals a plain NCM.
            return false;
        }
        return Objects.equals(id, ((NCM) obj).id);
    }
}
