package com.galrinia.helpers.nfse.coplan;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Nfse;
import com.galrinia.util.MensagemUtil;

import org.apache.commons.lang3.StringUtils;

public class CoplanCriarLinkBaixarPdfNfse {

    /*
     * Monta o link do PDF a partir do link configurado na cidade e do codigo de verificacao
     */
    public static String criar(Nfse nfse) {

        // The _NFSE_ placeholder in the city's link is replaced by the verification code. A blank
        // code warns the user and returns null, which the download methods pass on.
        if (StringUtils.isNotBlank(nfse.getCodigoVerificacao())) {

            // the setting nfse.pdf points the city's link at a replacement server
            String link = System.getProperty("nfse.pdf", FormPrincipal.CONFIGURACAO_NFSE.getCidade().getLinkPdfNfse())
                    .replace("_NFSE_", nfse.getCodigoVerificacao());
            System.out.println("Link do PDF : " + link);
            return link;
        } else {
            MensagemUtil.mensagemGrande("Consulte a NFS-e, o registro está sem código de verificação");
            return null;
        }
    }

}
