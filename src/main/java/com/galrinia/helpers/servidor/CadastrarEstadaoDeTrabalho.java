/*
 * Ties the running machine to its EstacaoDeTrabalho record and publishes it, with its CT-e, MDF-e
 * and NFC-e configuration rows, in static fields of FormPrincipal. validarLocal finds the station
 * by DadosEstacao.NOME_MAQUINA and, for each of the three configuration types, reuses the stored
 * row or saves a new one linked to the station. It then refreshes the station's identifier from
 * the disk serial. It returns TRUE only when the station exists and every step completes;
 * otherwise it returns FALSE, with any exception shown in DialogExcecao. cadastrarEstacaoLocal
 * saves a station built by criarEstacaoDeTrabalho through the controller, reporting failures the
 * same way.
 */
package com.galrinia.helpers.servidor;

import com.galrinia.controller.EstacaoDeTrabalhoController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoMdfe;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoNFCe;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoCteRepository;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoMdfeRepository;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.repositorio.EstacaoDeTrabalhoRepository;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DialogExcecao;

import java.util.Optional;

public class CadastrarEstadaoDeTrabalho {

    public Boolean validarLocal() {
        Boolean retorno = Boolean.FALSE;

        try {
            EstacaoDeTrabalhoRepository repositoryLocal = new EstacaoDeTrabalhoRepository();
            EstacaoDeTrabalhoConfiguracaoMdfeRepository repositorioConfiguracaoMdfe = new EstacaoDeTrabalhoConfiguracaoMdfeRepository();
            EstacaoDeTrabalhoConfiguracaoCteRepository repositorioConfiguracaoCte = new EstacaoDeTrabalhoConfiguracaoCteRepository();
            // A null result from peloNome makes the Optional empty, so nothing is saved or
            // published and FALSE is returned.
            Optional<EstacaoDeTrabalho> estacaoValidar = Optional.ofNullable(repositoryLocal.peloNome(DadosEstacao.NOME_MAQUINA));
            if (estacaoValidar.isPresent()) {

                // CTE
                Optional<EstacaoDeTrabalhoConfiguracaoCte> estacaoConfiguracaoCte = Optional.ofNullable(repositorioConfiguracaoCte.pelaEstacao(estacaoValidar.get()));
                // Both the CT-e and MDF-e lookups happen before either missing row is created.
                Optional<EstacaoDeTrabalhoConfiguracaoMdfe> estacaoConfiguracaoMdfe = Optional.ofNullable(repositorioConfiguracaoMdfe.pelaEstacao(estacaoValidar.get()));
                if (estacaoConfiguracaoCte.isPresent()) {
                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE = estacaoConfiguracaoCte.get();
                } else {
                    // The new row has only its station set; every other setting keeps the model's
                    // defaults until edited.
                    EstacaoDeTrabalhoConfiguracaoCte estacaoDeTrabalhoConfiguracaoCte = new EstacaoDeTrabalhoConfiguracaoCte();
                    estacaoDeTrabalhoConfiguracaoCte.setEstacaoDeTrabalho(estacaoValidar.get());
                    repositorioConfiguracaoCte.salvar(estacaoDeTrabalhoConfiguracaoCte);
                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE = estacaoDeTrabalhoConfiguracaoCte;
                }

                // MDFe
                if (estacaoConfiguracaoMdfe.isPresent()) {
                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE = estacaoConfiguracaoMdfe.get();
                } else {
                    EstacaoDeTrabalhoConfiguracaoMdfe estacaoDeTrabalhoConfiguracaoMdfe = new EstacaoDeTrabalhoConfiguracaoMdfe();
                    estacaoDeTrabalhoConfiguracaoMdfe.setEstacaoDeTrabalho(estacaoValidar.get());
                    repositorioConfiguracaoMdfe.salvar(estacaoDeTrabalhoConfiguracaoMdfe);
                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE = estacaoDeTrabalhoConfiguracaoMdfe;
                }

                // NFCe
                EstacaoDeTrabalhoConfiguracaoNFCeRepository repositorioConfiguracaoNFCe = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
                Optional<EstacaoDeTrabalhoConfiguracaoNFCe> estacaoConfiguracaoNFCe = Optional.ofNullable(repositorioConfiguracaoNFCe.pelaEstacao(estacaoValidar.get()));
                if (estacaoConfiguracaoNFCe.isPresent()) {
                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE = estacaoConfiguracaoNFCe.get();
                } else {
                    EstacaoDeTrabalhoConfiguracaoNFCe estacaoDeTrabalhoConfiguracaoNFCe = new EstacaoDeTrabalhoConfiguracaoNFCe();
                    estacaoDeTrabalhoConfiguracaoNFCe.setEstacaoDeTrabalho(estacaoValidar.get());
                    repositorioConfiguracaoNFCe.salvar(estacaoDeTrabalhoConfiguracaoNFCe);
                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE = estacaoDeTrabalhoConfiguracaoNFCe;
                }

                // The match is a suffix test: serial "ABC123" with identifier "123" counts as
                // equal and nothing is saved, while identifier "999" is replaced by the full
                // serial and saved. A null identifier makes endsWith throw, which lands in the
                // catch and yields FALSE.
                if (!DadosEstacao.NUM_SERIE_DISCO.endsWith(estacaoValidar.get().getIdentificador())) {
                    EstacaoDeTrabalho estacao = estacaoValidar.get();
                    estacao.setIdentificador(DadosEstacao.NUM_SERIE_DISCO);
                    repositoryLocal.salvar(estacao);
                }
                // Published last, so an exception in an earlier step can leave some configuration
                // fields already set while this one keeps its previous value.
                FormPrincipal.ESTACAO_DE_TRABALHO = estacaoValidar.get();
                retorno = Boolean.TRUE;
            }
        } catch (Exception e) {
            DialogExcecao.show(e);
        }
        return retorno;
    }

    /**
     * Unlike validarLocal, it returns nothing, so a failed save shows only in the dialog.
     */
    public void cadastrarEstacaoLocal() {
        try {
            EstacaoDeTrabalho estacao = new EstacaoDeTrabalho();
            estacao.criarEstacaoDeTrabalho();
            EstacaoDeTrabalhoController controllerLocal = new EstacaoDeTrabalhoController();
            controllerLocal.salvar(estacao);
        } catch (Exception e) {
            DialogExcecao.show(e);
        }
    }

}
