/*
 * Opens a charge's stored boleto PDF with the Windows file opener while a FormRotina progress
 * window shows a message. PDFBase64Converter turns the charge into a file path, so nothing is
 * requested from Sicredi here.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.sicredicobranca.util.PDFBase64Converter;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.AbrirArquivoWindows;
import com.galrinia.util.MensagemUtil;

import org.apache.commons.lang3.StringUtils;

public class SicrediCobrancaBoletoPixAbrirPdf {

    public static void abrir(CobrancaIntegracao cobranca) {
        FormRotina rotina = FormRotina.getInstancia();
        try {
            rotina.setarFrase("Abrindo PDF do boleto");
            // Without Base64 content in qrCodeBase64 there is nothing to convert, so the user is
            // asked to consult the charge at Sicredi instead.
            if (StringUtils.isNotBlank(cobranca.getQrCodeBase64())) {
                AbrirArquivoWindows abrir = new AbrirArquivoWindows();
                abrir.abrir(PDFBase64Converter.converter(cobranca));
                rotina.fechar();
            } else {
                MensagemUtil.mensagemGrande("Cobrança sem dados do boleto em pdf, favor consultar a cobrança junto ao Sicredi");
            }
        } catch (Exception e) {
            System.out.println("Não foi possivel criar pdf da cobrança");
            MensagemUtil.mensagemGrande("Não foi possivel criar pdf da cobrança: " + e.getMessage());
        } finally {
            rotina.fechar();
        }
    }

}
