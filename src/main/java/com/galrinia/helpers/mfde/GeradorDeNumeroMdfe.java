/*
 * Hands out sequential MDF-e numbers from the workstation configuration held in FormPrincipal. It
 * keeps one counter for an environment equal to "PRODUCAO" and another for any other value.
 * Numbers advance in memory only. Just gerarNumeroSalvarDB and gerarSalvarDB write the
 * configuration back through a new repository, so a number from gerarNumero survives a restart
 * only after gerarSalvarDB runs.
 */
package com.galrinia.helpers.mfde;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoMdfeRepository;

public class GeradorDeNumeroMdfe {

    private static EstacaoDeTrabalhoConfiguracaoMdfeRepository repository;

    /**
     * Increments, reads and persists in one call: with a last number of 41 it returns 42 and saves
     * 42.
     */
    public static Integer gerarNumeroSalvarDB() {
        Integer numero = new Integer("0");
        repository = new EstacaoDeTrabalhoConfiguracaoMdfeRepository();

        if (FormPrincipal.CONFIGURACAO_MDFE.getAmbiente().equals("PRODUCAO")) {
            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.incrementarNumeroNFCeProducao();
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.getNumeroUltimaNFCeProducao();
        } else {
            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.incrementarNumeroNFCeHomologacao();
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.getNumeroUltimaNFCeHomologacao();
        }

        repository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE);
        return numero;
    }

    /**
     * Same increment as above, but nothing is saved.
     */
    public static Integer gerarNumero() {
        Integer numero = new Integer("0");

        if (FormPrincipal.CONFIGURACAO_MDFE.getAmbiente().equals("PRODUCAO")) {
            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.incrementarNumeroNFCeProducao();
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.getNumeroUltimaNFCeProducao();
        } else {
            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.incrementarNumeroNFCeHomologacao();
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.getNumeroUltimaNFCeHomologacao();
        }

        return numero;
    }

    /**
     * Previews the next number without touching the counter: a last number of 41 gives 42. The
     * counter must be non-null, since numero + 1 unboxes it.
     */
    public static Integer gerarNumeroAtual() {
        Integer numero = new Integer("0");

        if (FormPrincipal.CONFIGURACAO_MDFE.getAmbiente().equals("PRODUCAO")) {
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.getNumeroUltimaNFCeProducao();
        } else {
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.getNumeroUltimaNFCeHomologacao();
        }

        return numero + 1;
    }

    public static void gerarSalvarDB() {
        repository = new EstacaoDeTrabalhoConfiguracaoMdfeRepository();
        repository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE);
    }
}
