/*
 * Builds a BoletoBancoConfig from the static FormPrincipal.CONFIGURACAO_BOLETO_ACBR settings. It
 * first fills a nested BoletoDiretorioConfig, then copies the bank fields and attaches the
 * directory part. The settings must be loaded before retornar runs, and each call creates new
 * objects. The directory part repeats the mapping that BoletoRetornarBoletoDiretorioConfig applies
 * to a BoletoACBr argument.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.enumerador.BoletoLerCedenteRetorno;
import br.com.galrinia.boleto.enumerador.BoletoRemoveAcentosArqRemessa;
import br.com.galrinia.boleto.modelo.BoletoBancoConfig;
import br.com.galrinia.boleto.modelo.BoletoDiretorioConfig;

import com.galrinia.formulario.FormPrincipal;
import com.towel.time.DateUtils;

import java.util.Date;

/**
 * Classe responsável por instanciar BoletoBancoConfig
 */
public class BoletoRetornarBoletoBancoConfig {

    public static BoletoBancoConfig retornar() {
        final BoletoDiretorioConfig boletoDiretorioConfig = new BoletoDiretorioConfig();
        // Both dates come from the clock at call time, not from the settings, formatted as
        // dd/MM/yyyy with day and month zero-padded.
        boletoDiretorioConfig.setDataArquivo(DateUtils.format(new Date(), "dd/MM/yyyy"));
        boletoDiretorioConfig.setDataCreditoLanc(DateUtils.format(new Date(), "dd/MM/yyyy"));
        boletoDiretorioConfig.setDirArqRemessa(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioDirArqRemessa());
        boletoDiretorioConfig.setDirArqRetorno(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioDirArqRetorno());
        boletoDiretorioConfig.setNomeArqRemessa(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioNomeArqRemessa());
        boletoDiretorioConfig.setNomeArqRetorno(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioNomeArqRetorno());
        // String.valueOf turns the stored file number into text, so 7 becomes "7".
        boletoDiretorioConfig.setNumeroArquivo(String.valueOf(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioNumeroArquivo()));
        // The homologation directory is a fixed path and is not read from the settings.
        boletoDiretorioConfig.setDirHomologacao("C:/opt/Exemplo/Boleto");
        // Only the exact text "1" gives SIM and any other value gives NAO; a null value throws
        // NullPointerException from equals.
        boletoDiretorioConfig.setLerCedenteRetorno(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioLerCedenteRetorno().equals("1") ? BoletoLerCedenteRetorno.SIM : BoletoLerCedenteRetorno.NAO);
        boletoDiretorioConfig.setImprimirMensagemPadrao(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioImprimirMensagemPadrao());
        // Uses the same "1"-to-SIM rule as the read-return flag above.
        boletoDiretorioConfig.setRemoveAcentosArqRemessa(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioRemoverAcentosArqRemessa().equals("1") ? BoletoRemoveAcentosArqRemessa.SIM : BoletoRemoveAcentosArqRemessa.NAO);
        boletoDiretorioConfig.setLayoutRemessa(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioLeiauteCnab());

        final BoletoBancoConfig boletoBancoConfig = new BoletoBancoConfig();
        boletoBancoConfig.setNumero(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoBancoNumero());
        boletoBancoConfig.setTipoCobranca(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoBancoTipoCobranca());
        boletoBancoConfig.setNumeroCorrespondente(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoBancoNumeroCorrespondente());
        boletoBancoConfig.setLayoutVersaoArquivo(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoBancoLeiauteVersaoArquivo());
        boletoBancoConfig.setLayoutVersaoLote(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoBancoLeiauteVersaoLote());
        // The directory config leaves this method only inside the returned bank config.
        boletoBancoConfig.setBancoDirConfig(boletoDiretorioConfig);

        return boletoBancoConfig;
    }
}
