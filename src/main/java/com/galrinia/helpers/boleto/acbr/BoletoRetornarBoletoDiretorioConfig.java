/*
 * Builds a BoletoDiretorioConfig from a given BoletoACBr record: remessa and retorno directories,
 * file names, numbering, flags and CNAB layout. It performs the same mapping that
 * BoletoRetornarBoletoBancoConfig applies to the shared FormPrincipal settings, but it takes its
 * source as an argument, which must be non-null.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.enumerador.BoletoLerCedenteRetorno;
import br.com.galrinia.boleto.enumerador.BoletoRemoveAcentosArqRemessa;
import br.com.galrinia.boleto.modelo.BoletoDiretorioConfig;

import com.galrinia.modelo.BoletoACBr;
import com.towel.time.DateUtils;

import java.util.Date;

public class BoletoRetornarBoletoDiretorioConfig {

    public static BoletoDiretorioConfig retornar(BoletoACBr boletoACBr) {
        BoletoDiretorioConfig boletoDiretorioConfig = new BoletoDiretorioConfig();
        // Both dates are computed on each call as the current day in dd/MM/yyyy, not taken from
        // the record.
        boletoDiretorioConfig.setDataArquivo(DateUtils.format(new Date(), "dd/MM/yyyy"));
        boletoDiretorioConfig.setDataCreditoLanc(DateUtils.format(new Date(), "dd/MM/yyyy"));
        boletoDiretorioConfig.setDirArqRemessa(boletoACBr.getBoletoDiretorioDirArqRemessa());
        boletoDiretorioConfig.setDirArqRetorno(boletoACBr.getBoletoDiretorioDirArqRetorno());
        boletoDiretorioConfig.setNomeArqRemessa(boletoACBr.getBoletoDiretorioNomeArqRemessa());
        boletoDiretorioConfig.setNomeArqRetorno(boletoACBr.getBoletoDiretorioNomeArqRetorno());
        // String.valueOf turns the file number into text, so 7 becomes "7".
        boletoDiretorioConfig.setNumeroArquivo(String.valueOf(boletoACBr.getBoletoDiretorioNumeroArquivo()));
        // This is the same fixed homologation path that BoletoRetornarBoletoBancoConfig uses.
        boletoDiretorioConfig.setDirHomologacao("C:/opt/Exemplo/Boleto");
        // Only "1" maps to SIM and anything else gives NAO; a null value throws
        // NullPointerException.
        boletoDiretorioConfig.setLerCedenteRetorno(boletoACBr.getBoletoDiretorioLerCedenteRetorno().equals("1") ? BoletoLerCedenteRetorno.SIM : BoletoLerCedenteRetorno.NAO);
        boletoDiretorioConfig.setImprimirMensagemPadrao(boletoACBr.getBoletoDiretorioImprimirMensagemPadrao());
        boletoDiretorioConfig.setRemoveAcentosArqRemessa(boletoACBr.getBoletoDiretorioRemoverAcentosArqRemessa().equals("1") ? BoletoRemoveAcentosArqRemessa.SIM : BoletoRemoveAcentosArqRemessa.NAO);
        boletoDiretorioConfig.setLayoutRemessa(boletoACBr.getBoletoDiretorioLeiauteCnab());
        return boletoDiretorioConfig;
    }
}
