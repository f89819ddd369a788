/*
 * Persistent record of an NF-e XML handed to an API: it holds the company id, access key, file
 * path and a `consultada` flag. It is stored in the Hibernate second-level cache with nonstrict
 * read-write concurrency, so cached copies may briefly lag updates. Mapping annotations sit on the
 * fields, so Hibernate uses field access here. `criar` fills a new record and takes the company id
 * from the static `FormPrincipal.EMPRESA`, which must be set beforehand.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "nota_fiscal_enviada_api_dominio")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class NotaFiscalEnviadaApiDominio implements Serializable {

    private final static long serialVersionUID = 1L;  
    
    @Id
    @SequenceGenerator(name = "seq_nota_fiscal_enviada_api_dominio", sequenceName = "seq_nota_fiscal_enviada_api_dominio", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nota_fiscal_enviada_api_dominio")
    @Column(name = "id")
    private Long id;
    
    @Column(name = "idempresa")
    private Long idempresa;
    
    @Column(name = "chave")
    private String chave;
    
    @Column(name = "identificador")
    private String identificador;
    
    @Column(name = "path")
    private String pathXML;
    
    /**
     * Defaults set at construction mean even an instance built without `criar` has a false flag
     * and both timestamps.
     */
    @Column(name = "consultada")
    private Boolean consultada = Boolean.FALSE;
    
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();
    
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Resets the flag and both timestamps, so a reused instance looks newly created.
     * `identificador` and `id` are left untouched; the id comes from the sequence when persisted.
     */
    public void criar(String chave, String path) {
        this.idempresa = FormPrincipal.EMPRESA.getId();
        this.consultada = false;
        this.dataCriacao = LocalDateTime.now();
        this.dataAlteracao = LocalDateTime.now();
        this.chave = chave;
        this.pathXML = path;
    }

    public Long getId() {
        return id;
    }

    public Long getIdempresa() {
        return idempresa;
    }

    public String getChave() {
        return chave;
    }

    public String getIdentificador() {
        return identificador;
    }

    public String getPathXML() {
        return pathXML;
    }

    public Boolean getConsultada() {
        return consultada;
    }

    public LocalDateTime getDataCriacao() {
        return dataCriacao;
    }

    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdempresa(Long idempresa) {
        this.idempresa = idempresa;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public void setPathXML(String pathXML) {
        this.pathXML = pathXML;
    }

    public void setConsultada(Boolean consultada) {
        this.consultada = consultada;
    }

    public void setDataCriacao(LocalDateTime dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }
      
}
