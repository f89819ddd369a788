/*
 * Registers a boleto charge with an embedded PIX payment at Juno, for either a sale's client or a
 * standalone client. It then copies the returned ids, QR image, link, pay number and platform code
 * onto the charge, downloads the PDF and saves the charge. Both public entry points check that a
 * client is present, showing a dialog and throwing NegocioException when one is missing, and pass
 * the request to processar. The access token is generated before these checks, so a rejected
 * charge still triggers a token request.
 */
package com.galrinia.integracao.juno;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.juno.dto.Billing;
import com.galrinia.integracao.juno.dto.Charge;
import com.galrinia.integracao.juno.dto.ChargesBody;
import com.galrinia.integracao.juno.dto.ChargesResponse;
import com.galrinia.integracao.juno.dto.Pix;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Optional;

public class JunoCriarBoletoCobrandaIntegracao {


    public static CobrancaIntegracao criar(CobrancaIntegracao cobranca) throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao {

        String accessToken = JunoGerarAcessToken.gerar();

        if (cobranca.getVenda() == null) {

            Optional<Venda> venda = Optional.ofNullable(cobranca.getVenda());

            if (venda.isPresent()) {

                cobranca.setVenda(venda.get());

                if (cobranca.getVenda().getCliente() == null) {

                    MensagemUtil.mensagemGrande("Venda sem cliente não pode ser gerado boleto!");
                    throw new NegocioException("Informado venda sem cliente para geração de boleto");

                }

                processar(cobranca, accessToken);

            } else {

                // Reached when the charge has no sale; the charge is returned unchanged and
                // nothing is sent to Juno.
                MensagemUtil.mensagemGrande("Não foi localizado nenhuma venda para essa cobrança.\nRemova e realize novamente a criação da cobrança.");

            }

        } else {

            // A sale without a client is rejected before any charge is posted.
            if (cobranca.getVenda().getCliente() == null) {

                MensagemUtil.mensagemGrande("Venda sem cliente não pode ser gerado boleto!");
                throw new NegocioException("Informado venda sem cliente para geração de boleto ");

            }

            processar(cobranca, accessToken);

        }

        return cobranca;
    }

    /**
     * Standalone entry point: the client must be set directly on the charge. processar uses that
     * client only while the charge has no sale; if a sale is set, the sale's client is used.
     */
    public static CobrancaIntegracao criarAvulso(CobrancaIntegracao cobranca) throws JunoApiExcecao, JunoApiNaoAutorizadoExcecao {

        String accessToken = JunoGerarAcessToken.gerar();

        if (cobranca.getCliente() != null) {

            processar(cobranca, accessToken);
            return cobranca;

        } else {

            MensagemUtil.mensagemGrande("Venda sem cliente não pode ser gerado boleto!");
            throw new NegocioException("Informado venda sem cliente para geração de boleto ");

        }

    }


    /**
     * Chooses the payer from the sale when one exists, otherwise from the charge. It then builds
     * the billing and charge bodies, posts them and fills the charge from the response. An
     * exception from the post call passes to the caller before anything is saved.
     */
    private static void processar(CobrancaIntegracao cobranca, String accessToken) throws JunoApiNaoAutorizadoExcecao, JunoApiExcecao {

        Cliente cliente;
        if (cobranca.getVenda() == null) {
            cliente = cobranca.getCliente();
        } else {
            cliente = cobranca.getVenda().getCliente();
        }

        Billing billing = new Billing(
                cliente.getNomeFantasia(),
                cliente.getCpfCnpj(),
                cliente.getEmail().toLowerCase(),
                null,
                cliente.getCelular(),
                DataUtil.asLocalDateTime(cliente.getDataNascimento()),
                true
                );

        // The amount goes through the Juno money converter, the payment type list holds only
        // BOLETO_PIX, and the PIX key comes from the company configuration.
        Charge charge = new Charge(FormPrincipal.EMPRESA_CONFIGURACAO.getJunoPixKey(),
                true,
                cobranca.descricaoCobrancaBoletoPix(),
                null,
                null,
                CampoUtil.moedaJunoBigDecimal(cobranca.getValor()),
                cobranca.getDataVencimento(),
                1,
                15,
                2,
                2,
                "0",
                -1,
                Collections.singletonList("BOLETO_PIX"),
                false,
                null,
                null);

        ChargesBody chargesBody = new ChargesBody(charge, billing);

        ChargesResponse chargesResponse = JunoUtils.chargesPost(accessToken,
                FormPrincipal.EMPRESA_CONFIGURACAO.getJunoTokenPrivado(),
                null ,
                chargesBody);

        System.out.println("chargesResponse: " + chargesResponse);

        // Every field below is read from the first element of the embedded charge list; any
        // further charges in the response are ignored.
        String chargeId = chargesResponse.getEmbedded().getCharges().get(0).getId();
        System.out.println("chargeId: " + chargeId);
        cobranca.setChargeId(chargeId);

        // The PIX part supplies both the id stored as the charge's txid and the QR code image in
        // Base64.
        Pix pix = chargesResponse.getEmbedded().getCharges().get(0).getPix();

        String pixId = pix.getId();
        cobranca.setTxidPix(pixId);
        System.out.println("pixId: " + pixId);

        String imageInBase64 = pix.getImageInBase64();
        cobranca.setImagemQrCodeBase64(imageInBase64);

        String link = chargesResponse.getEmbedded().getCharges().get(0).getLink();
        cobranca.setLinkBoleto(link);
        System.out.println("link: " + link);

        String payNumber = chargesResponse.getEmbedded().getCharges().get(0).getPayNumber();
        cobranca.setCodigoBoleto(payNumber);
        System.out.println("payNumber: " + payNumber);

        // O código interno da API da Juno referente a transação
        Integer code = chargesResponse.getEmbedded().getCharges().get(0).getCode();
        cobranca.setPlataformaCode(String.valueOf(code));
        System.out.println("plataformaCode: " + code);

        // A failed PDF download is only logged. The charge is still saved, but without PDF bytes,
        // so opening it later shows the missing-PDF message.
        try {

            byte[] pdf = JunoUtils.downloadFile(cobranca.getLinkBoleto());
            cobranca.setByteBoleto(pdf);

        } catch (IOException ex){

            System.out.println("Não foi possivel criar pdf da cobrança");

        }

        cobranca.setPlataformaCode(String.valueOf(code));
        System.out.println("plataformaCode: " + code);

        // Saves every field set above in one call, after the download attempt.
        JunoAtualizarCobranca.atualizar(cobranca);

    }

}
