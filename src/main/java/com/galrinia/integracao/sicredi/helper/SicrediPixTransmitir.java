/*
 * Sends a new Pix charge to Sicredi and stores the result on the charge. The payload comes from
 * SicrediPixCriar. The response fills chargeId, the two links, the copy-and-paste code and the
 * status. When that code is present, a QR image is written to disk and also kept as Base64. The
 * charge is saved at the end, or just before a NegocioException if the image step fails.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.exception.NegocioException;
import com.galrinia.integracao.sicredi.SicrediPixUtils;
import com.galrinia.integracao.sicredi.dto.cob.envio.Pix;
import com.galrinia.integracao.sicredi.dto.cob.retorno.PixResponse;
import com.galrinia.integracao.sicredi.helper.qrcode.SicrediPixGeradorQrCode;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.FecharJanelaPagamentoVenda;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.IOException;
import java.util.Base64;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class SicrediPixTransmitir {

    public static void transmitir(CobrancaIntegracao cobranca) {
        Pix pix = SicrediPixCriar.criar(cobranca);
        PixResponse response = SicrediPixUtils.transmitirPix(pix);
        // A null response saves nothing: the user is warned and the payment window is closed.
        if (response == null) {
            MensagemUtil.mensagemGrande("Ocorreu um problema ao transmitir cobrança pix sicredi");
            FecharJanelaPagamentoVenda.fechar();
        } else {
            cobranca.setChargeId(response.getTxid());
            cobranca.setLinkPagamento(response.getLocation());
            cobranca.setLinkQrCode(response.getLocation());
            cobranca.setCodigoBoleto(response.getPixCopiaECola());
            SicrediPixProcessarStatus.processar(response.getStatus(), cobranca);
            if (StringUtils.isNotBlank(cobranca.getCodigoBoleto())) {
                try {
                    // Puts the image in the application's Temp folder, named after the txid; for
                    // txid ABC123 the file is Temp/ABC123.png under the application path.
                    String pathQrCode = PathAplicacao.path() + File.separator + "Temp" + File.separator + cobranca.getChargeId() + ".png";
                    SicrediPixGeradorQrCode.criar(cobranca.getCodigoBoleto(), pathQrCode);
                    // Reads back the file just written so the same bytes can be stored as Base64
                    // in both QR fields.
                    byte[] fileContent = FileUtils.readFileToByteArray(new File(pathQrCode));
                    String encodedString = Base64.getEncoder().encodeToString(fileContent);
                    cobranca.setPathQrCode(pathQrCode);
                    cobranca.setQrCodeBase64(encodedString);
                    cobranca.setImagemQrCodeBase64(encodedString);
                } catch (IOException ex) {
                    // The transmitted charge is saved without the QR data before the error is raised.
                    SicrediPixAtualizarCobranca.atualizar(cobranca);
                    throw new NegocioException("Erro ao gravar QrCode Pix Sicredi : " + ex.getMessage());
                }
            }
            SicrediPixAtualizarCobranca.atualizar(cobranca);
        }
    }
}
