package com.galrinia.helpers.mfde;

import com.galrinia.dto.mdfe.MdfeIdentificacaoDto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.ChaveAcessoNFe;

import java.time.LocalDate;

/**
 * Access key of an MDF-e: the same 44-digit layout as the NF-e key, with the company's CNPJ, the
 * configured state and a random cMDF. The cMDF and the check digit are handed to the
 * identification being built.
 */
public class MdfeChave {

    /**
     * Returns "MDFe" followed by the 44 digits.
     */
    public static String chaveNFe(String modelo, String serie, String numero, String tipoEmissao, MdfeIdentificacaoDto identificacao) {
        String cmdf = GeradorNumeroAleatorioChaveMdfeSefaz.numero();
        String chave = ChaveAcessoNFe.montar(
                Integer.parseInt(FormPrincipal.CONFIGURACAO_MDFE.getEstado().getCodigoUF()),
                LocalDate.now(),
                FormPrincipal.EMPRESA.getCnpj(),
                Integer.parseInt(modelo),
                Integer.parseInt(serie),
                Long.parseLong(numero),
                Integer.parseInt(tipoEmissao),
                Integer.parseInt(cmdf));
        identificacao.setCCt(cmdf);
        identificacao.setCDV(chave.substring(43));
        return "MDFe" + chave;
    }
}
