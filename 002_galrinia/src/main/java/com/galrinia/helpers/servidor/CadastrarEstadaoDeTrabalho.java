/*
 * Checks whether this machine is already registered as a workstation and, if it is, loads the
 * station and its NFC-e settings into static fields of FormPrincipal. validarLocal finds the
 * station by machine name, creates a default NFC-e configuration when none exists, and keeps the
 * stored identifier in step with the disk serial. cadastrarEstacaoLocal builds and saves a new
 * station.
 */
package com.galrinia.helpers.servidor;

import com.galrinia.controller.EstacaoDeTrabalhoController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoNFCe;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.repositorio.EstacaoDeTrabalhoRepository;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DialogExcecao;

import java.util.Optional;

public class CadastrarEstadaoDeTrabalho {

    /**
     * Returns true only when a station with this machine's name exists and every later step
     * succeeds. On any exception the error dialog is shown and false is returned, but static
     * fields already set before the failure stay set.
     */
    public Boolean validarLocal() {
        Boolean retorno = false;
        try {
            EstacaoDeTrabalhoRepository repositoryLocal = new EstacaoDeTrabalhoRepository();
            Optional<EstacaoDeTrabalho> estacaoValidar = Optional.ofNullable(repositoryLocal.peloNome(DadosEstacao.NOME_MAQUINA));
            if (estacaoValidar.isPresent()) {
                EstacaoDeTrabalhoConfiguracaoNFCeRepository repositorioConfiguracaoNFCe = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
                Optional<EstacaoDeTrabalhoConfiguracaoNFCe> estacaoConfiguracaoNFCe = Optional.ofNullable(repositorioConfiguracaoNFCe.pelaEstacao(estacaoValidar.get()));
                if (estacaoConfiguracaoNFCe.isPresent()) {
                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE = estacaoConfiguracaoNFCe.get();
                } else {
                    //Cadastra uma configuração de NFCe padrão para a estação
                    EstacaoDeTrabalhoConfiguracaoNFCe estacaoDeTrabalhoConfiguracaoNFCe = new EstacaoDeTrabalhoConfiguracaoNFCe();
                    estacaoDeTrabalhoConfiguracaoNFCe.setEstacaoDeTrabalho(estacaoValidar.get());
                    repositorioConfiguracaoNFCe.salvar(estacaoDeTrabalhoConfiguracaoNFCe);
                    FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE = estacaoDeTrabalhoConfiguracaoNFCe;
                }
                // The identifier is replaced only when the disk serial does not end with it:
                // serial XYZ123 with identifier 123 is kept, and with 456 it is rewritten and
                // saved.
                if (!DadosEstacao.NUM_SERIE_DISCO.endsWith(estacaoValidar.get().getIdentificador())) {
                    EstacaoDeTrabalho estacao = estacaoValidar.get();
                    estacao.setIdentificador(DadosEstacao.NUM_SERIE_DISCO);
                    repositoryLocal.salvar(estacao);
                }
                FormPrincipal.ESTACAO_DE_TRABALHO = estacaoValidar.get();
                retorno = true;
            }
        } catch (Exception e) {
            DialogExcecao.show(e);

        }
        return retorno;
    }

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
