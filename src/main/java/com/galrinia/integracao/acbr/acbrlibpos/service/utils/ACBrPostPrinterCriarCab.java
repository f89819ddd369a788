/*
 * Appends the company header that both printers in this package use: the company name in bold and
 * centred, then CNPJ and IE, the address, and CEP with phone, each on its own line. All values
 * come from the global FormPrincipal.EMPRESA.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.utils;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;

import org.apache.commons.lang3.StringUtils;

import static com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando.*;

public class ACBrPostPrinterCriarCab {


    /**
     * FormPrincipal.EMPRESA and its cidade must already be set, since their getters are called
     * without any null check. The header is added to the caller's builder and ends with
     * LIGA_ALINHAMENTO_ESQUERDA.
     */
    public static void criar(StringBuilder builder) {
        Empresa empresa = FormPrincipal.EMPRESA;
        builder
                .append(ZERAR)
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append(LIGA_NEGRITO)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append((StringUtils.isNotBlank(empresa.getNomeFantasia()) ? empresa.getNomeFantasia() : empresa.getRazaoSocial()))
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append("CNPJ: " + empresa.getCnpj() + ",")
                .append(" IE" + ": " + empresa.getIe())
                .append(PROXIMA_LINHA)
                .append(empresa.getLogradouro() + ", " + "Nº " + empresa.getNumero() + ", " + empresa.getBairro() + "," + empresa.getCidade().getNome())
                .append(PROXIMA_LINHA)
                .append("CEP: " + empresa.getCep() + ", FONE: " + empresa.getTelefone())
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_ESQUERDA);

    }

}
