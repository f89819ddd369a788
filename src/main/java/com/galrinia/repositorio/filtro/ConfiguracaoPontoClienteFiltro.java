/*
 * Holds the search fields for a points-configuration query as a serializable bean; its getters and
 * setters only read and write their field, with no validation.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Empresa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Classe que representa os campos utilizados para a consulta no Banco de dados
 */
public class ConfiguracaoPontoClienteFiltro implements Serializable {

    private Long id;
    private Empresa empresa;
    private String descricao;
    private String mensagemCupomPontos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getMensagemCupomPontos() {
        return mensagemCupomPontos;
    }

    public void setMensagemCupomPontos(String mensagemCupomPontos) {
        this.mensagemCupomPontos = mensagemCupomPontos;
    }
    /**
     * Starts as BigDecimal.ZERO instead of null, so a new filter already carries a zero value,
     * though the setter can still store null.
     */
    private BigDecimal valorPorPonto = BigDecimal.ZERO;

    public BigDecimal getValorPorPonto() {
        return valorPorPonto;
    }

    public void setValorPorPonto(BigDecimal valorPorPonto) {
        this.valorPorPonto = valorPorPonto;
    }

    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }
    /**
     * Both timestamps come from separate LocalDateTime.now() calls when the instance is built, so
     * they may differ slightly, and a filter kept alive holds its creation time, not the current
     * time.
     */
    private LocalDateTime dataCadastro = LocalDateTime.now();

    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }
    private LocalDateTime dataAlteracao = LocalDateTime.now();

}
