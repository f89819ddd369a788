/*
 * When the company configuration enables sending XML by email, locates the previous month's NF-e
 * XML folder and hands it to ZiparXMLNFeEnviaPorEmail with a name built from the workstation,
 * period and company.
 */
package com.galrinia.helpers.sped;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.ZiparXMLNFeEnviaPorEmail;

import java.io.File;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class EnviarXMLNotaFiscalContabilidade {

    public void run() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarXMLNFePorEmail()) {

            // Mês anterior ao atual (em janeiro, dezembro do ano anterior)
            LocalDate mesAnterior = LocalDate.now().minusMonths(1);
            int mes = mesAnterior.getMonthValue();
            int ano = mesAnterior.getYear();

            // The folder name is the year followed by the two-digit month, so month 3 becomes 03
            // and month 12 stays 12.
            String pasta = "" + ano + "" + StringUtils.leftPad(String.valueOf(mes), 2, "0");

            String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator + "NFe"
                    + File.separator + "XML" + File.separator + pasta;


            // Unlike the folder, the month here is not padded, and spaces in the trade name become
            // underscores.
            String nome = DadosEstacao.NOME_MAQUINA + "_" + mes + "_" + ano + "_XML_NFCe_NFe_" + FormPrincipal.EMPRESA.getNomeFantasia().replace(" ", "_");

            ZiparXMLNFeEnviaPorEmail zipador = new ZiparXMLNFeEnviaPorEmail(path, nome, FormPrincipal.EMPRESA, pasta);
            zipador.run();
        }
    }
}
