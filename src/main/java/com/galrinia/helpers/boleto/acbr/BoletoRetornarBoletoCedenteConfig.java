/*
 * Builds a BoletoCedenteConfig from the shared FormPrincipal.CONFIGURACAO_BOLETO_ACBR settings.
 * Identity, address, account and layout values are copied one to one. A bank config is then built
 * through BoletoRetornarBoletoBancoConfig.retornar and attached. Both steps read the same static
 * settings, which must be loaded before the call.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoCedenteConfig;

import com.galrinia.formulario.FormPrincipal;

/**
 * Class que formata o BoletoCedenteConfig
 */
public class BoletoRetornarBoletoCedenteConfig {

    /**
     * Every call creates new objects, including new bank and directory configs, so callers never
     * share a result.
     */
    public static BoletoCedenteConfig retornar() {
        BoletoCedenteConfig cedente = new BoletoCedenteConfig();
        cedente.setNome(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteNome());
        cedente.setCnpjCpf(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteCPFCNPJ());
        cedente.setLogradouro(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteLogradouro());
        cedente.setNumeroRes(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteNumeroRes());
        cedente.setBairro(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteBairro());
        cedente.setCidade(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteCidade());
        cedente.setCep(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteCep());
        cedente.setComplemento(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteComplemento());
        cedente.setUF(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteUf());
        cedente.setTelefone(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteTelefone());
        cedente.setResponEmissao(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteResponsavelEmissao());
        cedente.setTipoInscricao(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteTipoInscricao());
        cedente.setCodigoCedente(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteCodigoCedente()); // Codigo do cedente da empresa
        cedente.setLayoutBol(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteLeiauteBoleto());
        cedente.setCaracTitulo(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteCaracteristicaTitulo());
        cedente.setTipoCarteira(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteTipoCarteira());
        cedente.setTipoDocumento(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteTipoDocumento());
        cedente.setModalidade(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteModalidade());
        cedente.setCodigoTransmissao(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteCodigoTransmissao());
        cedente.setConvenio(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteConvenio());
        cedente.setConta(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteConta());
        cedente.setContaDigito(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteDigitoConta());
        cedente.setAgencia(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteAgencia());
        cedente.setAgenciaDigito(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteDigitoAgencia());
        cedente.setDigitoVerificadorAgenciaConta(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoCedenteDigitoVerificadorAgencia());
        // The bank config is built on each call, so its file and credit dates carry the clock at
        // this moment rather than the time the settings were loaded.
        cedente.setBoletoBancoConfig(BoletoRetornarBoletoBancoConfig.retornar());
        // The whole cedente is written to standard output through its toString before it is
        // returned, so whatever that method includes appears on the console.
        System.out.println(cedente);
        return cedente;
    }

}
