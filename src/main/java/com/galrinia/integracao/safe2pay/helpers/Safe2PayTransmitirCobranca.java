/*
 * Sends a boleto charge to Safe2Pay. It reads the token from company settings, builds the request
 * with Safe2PayCriarCobrancaBoleto and posts it through Safe2PayUtils.criarBoleto. It then copies
 * the transaction id, slip URL and status into the charge. It downloads the PDF when a slip URL
 * came back. The charge is changed in place, and no save happens here.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.safe2pay.Safe2PayUtils;
import com.galrinia.integracao.safe2pay.dto.boleto.envio.Payment;
import com.galrinia.integracao.safe2pay.dto.boleto.retorno.Response;
import com.galrinia.integracao.safe2pay.excecoes.Safe2PayApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;

import org.apache.commons.lang3.StringUtils;

public class Safe2PayTransmitirCobranca {

    public static void transmitir(CobrancaIntegracao cobranca) {
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();

        try {
            enviar(cobranca, TOKEN);
        } catch (Safe2PayApiExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    private static void enviar(CobrancaIntegracao cobranca, String TOKEN) throws Safe2PayApiExcecao {
        Payment cobrancaEnviar = Safe2PayCriarCobrancaBoleto.criar(cobranca);
        Response response = Safe2PayUtils.criarBoleto(TOKEN, cobrancaEnviar);
        // On an error response the exception is thrown before any field of the charge is set.
        if (response.getHasError()) {
            throw new NegocioException(response.getError());
        }

        cobranca.setChargeId(response.getResponseDetail().getIdTransaction());
        // The same slip URL is stored both as the payment link and as the boleto link.
        cobranca.setLinkPagamento(response.getResponseDetail().getBankSlipUrl());
        cobranca.setLinkBoleto(response.getResponseDetail().getBankSlipUrl());
        Safe2PayProcessarStatus.processar(response.getResponseDetail().getStatus(), cobranca);

        // The PDF download runs only when the slip URL just stored is not blank.
        if (StringUtils.isNotBlank(cobranca.getLinkBoleto())) {
            Safe2PayBaixarPDFCobranca.baixar(cobranca);
        }
    }

}
