/*
 * Copies the provider's query reply onto a local charge, with one overload for boleto replies and
 * one for Pix replies that follow the same steps. When the reply has a detail, the status is
 * mapped first through Safe2PayProcessarStatus. Then the transaction id and the bank slip URL are
 * copied, with the URL used for both the boleto and the payment links. The file is downloaded if
 * it is missing, and paid charges get a payment date. A reply without detail marks the charge
 * NAO_ENCONTRADA.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.integracao.safe2pay.dto.boleto.consulta.Response;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DataUtil;

import org.apache.commons.lang3.StringUtils;

public class Safe2PayConverterCobrancaResponse4CobrancaIntegracao {

	public static void converter(Response response, CobrancaIntegracao cobranca) {
		if (response.getResponseDetail() != null) {
			// Status must be mapped before the PAGO check below, because that check reads whatever
			// status this call leaves on the charge.
			Safe2PayProcessarStatus.processar(response.getResponseDetail().getStatus(), cobranca);
			cobranca.setChargeId(response.getResponseDetail().getIdTransaction());
			cobranca.setLinkBoleto(response.getResponseDetail().getPaymentObject().getBankSlipUrl());
			cobranca.setLinkPagamento(response.getResponseDetail().getPaymentObject().getBankSlipUrl());
			// The file is fetched only when the URL is not null, empty or whitespace and no bytes
			// are already held, so repeated queries download it once. The download helper also
			// saves the charge on its own, before the caller's save.
			if (StringUtils.isNotBlank(response.getResponseDetail().getPaymentObject().getBankSlipUrl())
					&& cobranca.getByteBoleto() == null) {
				Safe2PayBaixarPDFCobranca.baixar(cobranca);
			}
			// Example: a reply whose status maps to PAGO gets its payment date parsed with
			// DataUtil.dataAsaas. Any other status leaves the stored payment date untouched.
			if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO))
				cobranca.setDataPagamento(DataUtil.dataAsaas(response.getResponseDetail().getPaymentDate()));
		} else
			cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
	}

	public static void converter(com.galrinia.integracao.safe2pay.dto.pix.consulta.Response response,
			CobrancaIntegracao cobranca) {
		// Pix replies are read through the same getters, including the bank slip URL, so here too
		// both the boleto link and the payment link come from that one field.
		if (response.getResponseDetail() != null) {
			Safe2PayProcessarStatus.processar(response.getResponseDetail().getStatus(), cobranca);
			cobranca.setChargeId(response.getResponseDetail().getIdTransaction());
			cobranca.setLinkBoleto(response.getResponseDetail().getPaymentObject().getBankSlipUrl());
			cobranca.setLinkPagamento(response.getResponseDetail().getPaymentObject().getBankSlipUrl());
			if (StringUtils.isNotBlank(response.getResponseDetail().getPaymentObject().getBankSlipUrl())
					&& cobranca.getByteBoleto() == null) {
				Safe2PayBaixarPDFCobranca.baixar(cobranca);
			}
			
			if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO))
				cobranca.setDataPagamento(DataUtil.dataAsaas(response.getResponseDetail().getPaymentDate()));
		}
		else
		cobranca.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
	}

}
