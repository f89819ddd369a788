/*
 * Sends a PIX charge to Safe2Pay and prepares its QR code image. On an error response it shows the
 * message and closes the payment window. On success it stores the transaction id, QR code link and
 * status, then downloads the QR code. It encodes the charge's bytes to Base64, passes the charge
 * to Safe2PayAtualizarCobranca, and writes a PNG under the app's Temp folder, recording its path.
 * The steps must keep this order: the encoding reads bytes the download step precedes, and the PNG
 * is built from that encoding.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.qrcode.QrCodeUtils;
import com.galrinia.integracao.safe2pay.Safe2PayUtils;
import com.galrinia.integracao.safe2pay.dto.pix.envio.Payment;
import com.galrinia.integracao.safe2pay.dto.pix.retorno.Response;
import com.galrinia.integracao.safe2pay.excecoes.Safe2PayApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.FecharJanelaPagamentoVenda;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

public class Safe2PayTransmitirPix {

    public static void transmitir(CobrancaIntegracao cobranca) {
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();

        try {
            enviar(cobranca, TOKEN);
        } catch (Safe2PayApiExcecao ex) {
            // Only Safe2PayApiExcecao is caught here, and its message is shown in a dialog.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    private static void enviar(CobrancaIntegracao cobranca, String TOKEN) throws Safe2PayApiExcecao {
        Payment payment = Safe2PayCriarCobrancaPix.criar(cobranca);

        Response response = Safe2PayUtils.criarPix(TOKEN, payment);

        // The error path changes nothing on the charge and throws nothing. It shows the message
        // and closes the payment window.
        if (response.getHasError()) {
            MensagemUtil.mensagemGrande(response.getError());
            FecharJanelaPagamentoVenda.fechar();
        } else {
            cobranca.setChargeId(response.getResponseDetail().getIdTransaction());
            cobranca.setLinkPagamento(response.getResponseDetail().getQrCode());
            cobranca.setLinkQrCode(response.getResponseDetail().getQrCode());
            Safe2PayProcessarStatus.processar(response.getResponseDetail().getStatus(), cobranca);

            if (StringUtils.isNotBlank(response.getResponseDetail().getQrCode())) {
                Safe2PayBaixarQrCodeCobranca.baixar(cobranca);
            }

            // The Base64 comes from the charge's byte array as it stands after the download step.
            // If getByteBoleto returns null, encodeToString throws NullPointerException.
            String imagemBase64 = Base64.getEncoder().encodeToString(cobranca.getByteBoleto());
            cobranca.setImagemQrCodeBase64(imagemBase64);

            // This runs after the Base64 image is set on the charge, but before pathQrCode is set
            // below.
            Safe2PayAtualizarCobranca.atualizar(cobranca);

            if (StringUtils.isNotBlank(cobranca.getLinkQrCode())) {
                try {
                    BufferedImage bufferedImage = QrCodeUtils.montaQrCodeBase64(imagemBase64);
                    // The file is named after the charge id. For id 15 the path is the app path,
                    // then Temp, then 15.png.
                    String pathQrCodeImagem = PathAplicacao.path() + File.separator + "Temp" + File.separator + cobranca.getId() + ".png";
                    QrCodeUtils.gravaQrCodeDisco(bufferedImage, pathQrCodeImagem);
                    cobranca.setPathQrCode(pathQrCodeImagem);
                } catch (IOException e) {
                    FecharJanelaPagamentoVenda.fechar();
                    DialogExcecao.showError("Erro ao gravar QrCode do Pix cobrança Safe2Pay\n" + e.getMessage());
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
            }
        }
    }

}
