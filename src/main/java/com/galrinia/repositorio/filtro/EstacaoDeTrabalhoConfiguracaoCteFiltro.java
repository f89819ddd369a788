/*
 * Holds five nullable values tied to one EstacaoDeTrabalho: an id, the station reference, a series
 * string and two last-number counters, one per environment. Each getter returns the field as
 * stored and each setter overwrites it without checks, so every value starts null and stays null
 * until set.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.EstacaoDeTrabalho;

public class EstacaoDeTrabalhoConfiguracaoCteFiltro {

    private Long id;
    /**
     * The getter and setter pass this reference through unchanged, so edits made to the returned
     * station object are seen by every holder of it.
     */
    private EstacaoDeTrabalho estacaoDeTrabalho;
    private String serieNFCe;
    private Integer numeroUltimaNFCeHomologacao;
    private Integer numeroUltimaNFCeProducao;

    public Long getId() {
        return id;
    }

    public EstacaoDeTrabalho getEstacaoDeTrabalho() {
        return estacaoDeTrabalho;
    }

    public String getSerieNFCe() {
        return serieNFCe;
    }

    public Integer getNumeroUltimaNFCeHomologacao() {
        return numeroUltimaNFCeHomologacao;
    }

    public Integer getNumeroUltimaNFCeProducao() {
        return numeroUltimaNFCeProducao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setEstacaoDeTrabalho(EstacaoDeTrabalho estacaoDeTrabalho) {
        this.estacaoDeTrabalho = estacaoDeTrabalho;
    }

    public void setSerieNFCe(String serieNFCe) {
        this.serieNFCe = serieNFCe;
    }

    public void setNumeroUltimaNFCeHomologacao(Integer numeroUltimaNFCeHomologacao) {
        this.numeroUltimaNFCeHomologacao = numeroUltimaNFCeHomologacao;
    }

    public void setNumeroUltimaNFCeProducao(Integer numeroUltimaNFCeProducao) {
        this.numeroUltimaNFCeProducao = numeroUltimaNFCeProducao;
    }
}
