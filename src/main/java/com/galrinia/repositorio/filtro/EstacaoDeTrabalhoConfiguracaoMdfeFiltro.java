/*
 * Holds an id, an EstacaoDeTrabalho reference, a series string and two last-number counters, one
 * for homologacao and one for producao. Nothing is validated or derived: each field starts null
 * and each accessor reads or overwrites it directly.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.EstacaoDeTrabalho;

public class EstacaoDeTrabalhoConfiguracaoMdfeFiltro {

    private Long id;
    private EstacaoDeTrabalho estacaoDeTrabalho;
    private String serie;
    /**
     * These counters are Integer rather than int, so null stays distinct from zero and means the
     * number was never set.
     */
    private Integer numeroUltimaHomologacao;
    private Integer numeroUltimaProducao;

    public Long getId() {
        return id;
    }

    public EstacaoDeTrabalho getEstacaoDeTrabalho() {
        return estacaoDeTrabalho;
    }

    public String getSerie() {
        return serie;
    }

    public Integer getNumeroUltimaHomologacao() {
        return numeroUltimaHomologacao;
    }

    public Integer getNumeroUltimaProducao() {
        return numeroUltimaProducao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setEstacaoDeTrabalho(EstacaoDeTrabalho estacaoDeTrabalho) {
        this.estacaoDeTrabalho = estacaoDeTrabalho;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setNumeroUltimaHomologacao(Integer numeroUltimaHomologacao) {
        this.numeroUltimaHomologacao = numeroUltimaHomologacao;
    }

    public void setNumeroUltimaProducao(Integer numeroUltimaProducao) {
        this.numeroUltimaProducao = numeroUltimaProducao;
    }
}
