/*
 * Requests a refund of a Pix charge and records the result on the charge.
 * SicrediPixUtils.devolucaoPix is called with the charge's qrCodeId, txidPix and valor. A status
 * of DEVOLVIDO or EM_PROCESSAMENTO, ignoring case, counts as accepted; any other status shows an
 * error.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.integracao.sicredi.SicrediPixUtils;
import com.galrinia.integracao.sicredi.dto.cob.devolucao.retorno.PixDevolucaoResponse;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

public class SicrediPixDevolver {

    public static void devolver(CobrancaIntegracao cobranca) {
        ProcessandoRotina.exibir("Devolvendo cobrança Sicredi Pix...");
        PixDevolucaoResponse response = SicrediPixUtils.devolucaoPix(cobranca.getQrCodeId(), cobranca.getTxidPix(), cobranca.getValor());
        // A null response shows no message, and the dialog is still closed.
        if (response != null) {
            if (response.getStatus().equalsIgnoreCase("DEVOLVIDO") || response.getStatus().equalsIgnoreCase("EM_PROCESSAMENTO")) {
                // Marks the charge as refunded, adds "#DEVOLVIDO " in front of its description,
                // and keeps the refund id and rtrId so that SicrediPixConsultarDevolucao can look
                // the refund up later.
                cobranca.setPixDevolvido(true);
                cobranca.setDescricao("#DEVOLVIDO " + cobranca.getDescricao());
                cobranca.setPixDevolvidoId(response.getId());
                cobranca.setPixDesenvolvidoRtrId(response.getRtrId());
                SicrediPixAtualizarCobranca.atualizar(cobranca);
                MensagemUtil.mensagemGrande("TxId : " + response.getId() + "\nValor : " + response.getStatus() + "\nValor : " + response.getValor());
            } else {
                MensagemUtil.mensagemGrande("Houve um probleminha ao devolver o pix\nErro : " + response.getStatus());
            }
        }
        ProcessandoRotina.fechar();
    }
}
