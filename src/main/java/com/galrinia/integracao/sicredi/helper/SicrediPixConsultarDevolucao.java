/*
 * Looks up an earlier refund and shows the result. The charge's qrCodeId and pixDevolvidoId are
 * passed to SicrediPixUtils.consultarPixDevolvido. A non-null response is shown as a message with
 * its id, status and valor; a null one shows nothing. Certificate, key-store, I/O and
 * SicrediPixExcecao failures are caught, and their message is shown instead.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.integracao.sicredi.SicrediPixUtils;
import com.galrinia.integracao.sicredi.dto.cob.devolucao.consulta.ConsultaPixDevolucaoResponse;
import com.galrinia.integracao.sicredi.excecoes.SicrediPixExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class SicrediPixConsultarDevolucao {

    public static void consultar(CobrancaIntegracao cobranca) {
        try {
            ProcessandoRotina.exibir("Consultando devolução de Sicredi Pix...");
            // pixDevolvidoId is the refund id that SicrediPixDevolver stores after Sicredi accepts
            // a refund.
            ConsultaPixDevolucaoResponse response = SicrediPixUtils.consultarPixDevolvido(cobranca.getQrCodeId(), cobranca.getPixDevolvidoId());
            if (response != null) {
                MensagemUtil.mensagemGrande("TxId : " + response.getId() + "\nValor : " + response.getStatus() + "\nValor : " + response.getValor());
            }
            ProcessandoRotina.fechar();
        } catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException | CertificateException | UnrecoverableKeyException | IOException | SicrediPixExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }
}
