/*
 * Prints a charge: it downloads the boleto PDF from Sicredi with a new token, saves the charge,
 * and opens the file produced by PDFBase64Converter in the internal browser. Any exception is
 * recorded by ErroERPUtil and shown to the user.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.helpers.pandomium.NavegadorInterno;
import com.galrinia.integracao.sicredicobranca.SicrediCobrancaUtils;
import com.galrinia.integracao.sicredicobranca.util.PDFBase64Converter;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import org.apache.commons.lang3.StringUtils;

public class SicrediCobrancaImprimir {

    public static void imprimir(CobrancaIntegracao cobranca) {
        try {
            // The digitable line is the key for the PDF request, so without it nothing is
            // downloaded and the user is warned instead.
            if (StringUtils.isNotBlank(cobranca.getLinhaDigitavel())) {
                NavegadorInterno navegador = new NavegadorInterno();
                String token = SicrediCobrancaUtils.criarToken().getAccessToken();
                // Marks the charge ATIVA before the download, so the saves that follow persist
                // this status even when the PDF request fails.
                cobranca.setStatusCobranca(StatusCobrancaEnum.ATIVA);
                SicrediCobrancaBaixarPDFCobranca.baixar(cobranca, token);
                SicrediCobrancaAtualizarCobranca.atualizar(cobranca);
                String path = PDFBase64Converter.converter(cobranca);
                navegador.abrir(path);
            } else {
                MensagemUtil.mensagemGrande("Cobrança sem linha digitável");
            }
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

}
