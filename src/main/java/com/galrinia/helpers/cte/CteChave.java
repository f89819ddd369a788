package com.galrinia.helpers.cte;

import com.galrinia.dto.cte.CteIdentificacaoDto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.ChaveAcessoNFe;

import java.time.LocalDate;

/**
 * Access key of a CT-e: the same 44-digit layout as the NF-e key, with the company's CNPJ, the
 * configured state and a random cCT. The cCT and the check digit are handed to the
 * identification being built.
 */
public class CteChave {

    /**
     * Returns "CTe" followed by the 44 digits.
     */
    public String chaveNFe(String modelo, String serie, String numero, String tipoEmissao, CteIdentificacaoDto identificacao) {
        String cct = new GeradorNumeroAleatorioChaveCTeSefaz().numero();
        String chave = ChaveAcessoNFe.montar(
                Integer.parseInt(FormPrincipal.CONFIGURACAO_CTE.getEstado().getCodigoUF()),
                LocalDate.now(),
                FormPrincipal.EMPRESA.getCnpj(),
                Integer.parseInt(modelo),
                Integer.parseInt(serie),
                Long.parseLong(numero),
                Integer.parseInt(tipoEmissao),
                Integer.parseInt(cct));
        identificacao.setCCt(cct);
        identificacao.setCDV(chave.substring(43));
        return "CTe" + chave;
    }
}
