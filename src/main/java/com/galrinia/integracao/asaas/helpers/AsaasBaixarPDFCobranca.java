/*
 * Downloads a charge's boleto PDF from its link through AsaasUtils.downloadFile. One overload
 * stores the bytes on the charge and persists it; the other returns the bytes.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.modelo.CobrancaIntegracao;

import java.io.IOException;

public class AsaasBaixarPDFCobranca {

    public static void baixar (CobrancaIntegracao cobranca) {

        try {
            byte[] pdf = AsaasUtils.downloadFile(cobranca.getLinkBoleto());
            cobranca.setByteBoleto(pdf);
            AsaasAtualizarCobranca.atualizar(cobranca);
        } catch (IOException ex) {
            System.out.println("Não foi possivel criar pdf da cobrança");
        }
    }

    public static byte[] baixar (String link) {

        try {
            byte[] pdf = AsaasUtils.downloadFile(link);
            return pdf;
        } catch (IOException ex) {
            System.out.println("Não foi possivel criar pdf da cobrança");
        }
        // Null means the download failed.
        return null;
    }
}
