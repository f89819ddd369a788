/*
 * Creates a PIX charge at Juno and stores the returned txid and payment location. It then fetches
 * the QR code for that txid and stores its payload and image in Base64 before saving the charge.
 * Next it decodes the image and writes it as a PNG in the application's Temp folder. If that write
 * fails, the sale payment window is closed and the error is shown and logged, but the charge is
 * still returned. API exceptions pass to the caller.
 */
package com.galrinia.integracao.juno;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.qrcode.QrCodeUtils;
import com.galrinia.integracao.juno.dto.CobBody;
import com.galrinia.integracao.juno.dto.CobResponse;
import com.galrinia.integracao.juno.dto.Devedor;
import com.galrinia.integracao.juno.dto.Valor;
import com.galrinia.integracao.juno.dto.qrCodePixResponse;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.FecharJanelaPagamentoVenda;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class JunoCriarPixCobrandaIntegracao {


    public static CobrancaIntegracao criar(CobrancaIntegracao cobranca) throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao {

        String accessToken = JunoGerarAcessToken.gerar();

        Devedor devedor = null;
        // A debtor is sent only when the charge has a sale with a client; otherwise the body
        // carries a null debtor. The debtor's document and name are read through getClienteVenda.
        if (cobranca.getVenda() != null && cobranca.getVenda().getCliente() != null) {

            devedor = new Devedor(
                    cobranca.getVenda().getClienteVenda().getCpfCnpj(),
                    cobranca.getVenda().getClienteVenda().getNome()
            );

        }

        Valor valor = new Valor (CampoUtil.moedaJuno(cobranca.getValor()));

        // One text field embeds the charge identifier; for example, identifier 42 gives "COBRANCA
        // PIX ID 42". The email note and the description are passed as they are.
        CobBody cobBody = new CobBody(devedor,
                valor,
                FormPrincipal.EMPRESA_CONFIGURACAO.getJunoPixKey(),
                "COBRANCA PIX ID " + cobranca.getIdentificador(),
                cobranca.getObservacaoEmail(),
                cobranca.getDescricao());

        System.out.println("cobBody: " + cobBody);

        CobResponse cobResponse = JunoUtils.pixApiCobPost(accessToken,
                FormPrincipal.EMPRESA_CONFIGURACAO.getJunoTokenPrivado(),
                cobBody
                );

        System.out.println("cobResponse: " + cobResponse);

        String txid = cobResponse.getTxid();
        cobranca.setTxidPix(txid);
        System.out.println("txid: " + txid);

        String location = cobResponse.getLoc().getLocation();
        cobranca.setLinkPagamento(location);
        System.out.println("location: " + location);

        // The QR code request needs the txid returned by the creation call, so it must come after
        // that call.
        qrCodePixResponse qrCodePixResponse = JunoUtils.pixApiQrCodePix(accessToken,
                FormPrincipal.EMPRESA_CONFIGURACAO.getJunoTokenPrivado(),
                txid
        );

        System.out.println("qrCodePixResponse: " + qrCodePixResponse);

        String qrcodeBase64 = qrCodePixResponse.getQrcodeBase64();
        cobranca.setQrCodeBase64(qrcodeBase64);
        System.out.println("qrcodeBase64: "+ qrcodeBase64);

        String montaPayloadBase64 = QrCodeUtils.montaPayloadBase64(qrcodeBase64);
        System.out.println("montaPayloadBase64: "+ montaPayloadBase64);

        String imagemBase64 = qrCodePixResponse.getImagemBase64();
        cobranca.setImagemQrCodeBase64(imagemBase64);
        System.out.println("imagemBase64: "+ imagemBase64);

        // The charge is saved before the image is written, so a disk failure below does not lose
        // the charge data. The PNG path is set after this save, so only the returned object
        // carries it.
        JunoAtualizarCobranca.atualizar(cobranca);

        try{

            BufferedImage bufferedImage = QrCodeUtils.montaQrCodeBase64(imagemBase64);
            String pathQrCodeImagem = PathAplicacao.path() + File.separator + "Temp" + File.separator + txid + ".png";
            // Creates the Temp folder if it is missing, so the PNG can be written.
            new File(pathQrCodeImagem).getParentFile().mkdirs();
            QrCodeUtils.gravaQrCodeDisco(bufferedImage, pathQrCodeImagem);
            cobranca.setPathQrCode(pathQrCodeImagem);

        } catch (IOException e) {

            // The returned charge then has no QR code path.
            FecharJanelaPagamentoVenda.fechar();

            DialogExcecao.showError("Erro ao gravar QrCode do Pix\n" + e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }

        return cobranca;
    }


}
