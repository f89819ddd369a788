/*
 * Copies the FCFortes report and printing options from a BoletoACBr record into a new
 * BoletoBancoFCFortesConfig, field by field, with no conversion. Unlike the builders that use the
 * shared FormPrincipal settings, it reads only its argument, so the caller chooses which record is
 * used. The argument must be non-null.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoBancoFCFortesConfig;

import com.galrinia.modelo.BoletoACBr;

/**
 * Classe para as configurações da parte do FCFortes do boleto
 */
public class BoletoRetornarBoletoBancoFCFortesConfig {

    public static BoletoBancoFCFortesConfig retornar(BoletoACBr boletoACBr) {
        final BoletoBancoFCFortesConfig boletoBancoFCFortesConfig = new BoletoBancoFCFortesConfig();
        boletoBancoFCFortesConfig.setDirLogo(boletoACBr.getBoletoBancoFcFortesDirLogotipo());
        boletoBancoFCFortesConfig.setFiltro(boletoACBr.getBoletoBancoFcFortesFiltro());
        boletoBancoFCFortesConfig.setMostrarPreview(boletoACBr.getBoletoBancoFcFortesMostrarPreview());
        boletoBancoFCFortesConfig.setMostrarProgresso(boletoACBr.getBoletoBancoFcFortesMostrarProgresso());
        boletoBancoFCFortesConfig.setMostrarSetup(boletoACBr.getBoletoBancoFcFortesMostrarSetup());
        boletoBancoFCFortesConfig.setNomeArquivo(boletoACBr.getBoletoBancoFcFortesNomeArquivo());
        boletoBancoFCFortesConfig.setNumeroCopias(boletoACBr.getBoletoBancoFcFortesNumeroCopias());
        boletoBancoFCFortesConfig.setPrinterName(boletoACBr.getBoletoBancoFcFortesImpressora());
        // The software house text is a fixed string and does not depend on the argument.
        boletoBancoFCFortesConfig.setSoftwareHouse("Exemplo Sistemas - Nosso trabalho é simplificar o seu :)");
        return boletoBancoFCFortesConfig;
    }
}
