/*
 * Builds a BoletoConfiguracaoSistema from the shared FormPrincipal.CONFIGURACAO_BOLETO_ACBR
 * settings. It copies the exchange-files INI directory, the local de pagamento and the orientação
 * do banco values. The settings must be loaded before the call.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;

import com.galrinia.formulario.FormPrincipal;

public class BoletoRetornarConfiguracaoSistema {

    public static BoletoConfiguracaoSistema retornar() {
        BoletoConfiguracaoSistema config = new BoletoConfiguracaoSistema();
        config.setDiretorioIni(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getDiretorioTrocaArquivosIni());
        config.setLocalDePagamento(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoBancoLocalPagamento());
        config.setOrientacaoBanco(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoBancoOrientacaoBanco());
        return config;
    }

}
