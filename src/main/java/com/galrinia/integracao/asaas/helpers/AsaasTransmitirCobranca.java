/*
 * Sends a charge to Asaas and copies the reply back onto the local charge. transmitir chooses the
 * path: a customer that already has an Asaas id goes straight to enviar, otherwise the customer is
 * synchronized first and the charge is sent only if that succeeds. enviar builds the payload,
 * posts it with the company token, records the remote id, links and status, and then fetches the
 * boleto PDF.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.Cobranca;
import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;

import org.apache.commons.lang3.StringUtils;

public class AsaasTransmitirCobranca {

  /**
   * Returns true only when the charge was created remotely. An AsaasApiExcecao from either step is
   * shown to the user and becomes false, while any other exception reaches the caller.
   */
  public static boolean transmitir(CobrancaIntegracao cobranca) {
    // The token is read once and passed to enviar, so both branches post with the same company
    // configuration.
    String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
    try {
      if (StringUtils.isNotBlank(cobranca.getCliente().getIdAsaas())) {
        return enviar(cobranca, TOKEN);
      } else {
        // Cliente ainda sem id no Asaas: sincroniza antes de enviar a cobrança
        if (!AsaasTransmitirCliente.sincronizar(cobranca.getCliente())) {
          return false;
        }

        return enviar(cobranca, TOKEN);
      }
    } catch (AsaasApiExcecao ex) {
      MensagemUtil.mensagemGrande(ex.getMessage());
      return false;
    }
  }

  private static boolean enviar(CobrancaIntegracao cobranca, String TOKEN) throws AsaasApiExcecao {
    Cobranca cobrancaEnviar = AsaasCobrancaIntegracaoCriarCobranca.criar(cobranca);
    CobrancaResponse cobrancaResponse = AsaasUtils.novaCobranca(TOKEN, cobrancaEnviar);
    // The id and both links are copied before the status and PDF steps, so the check below sees
    // the bank slip link that was just returned.
    cobranca.setChargeId(cobrancaResponse.getId());
    cobranca.setLinkPagamento(cobrancaResponse.getInvoiceUrl());
    cobranca.setLinkBoleto(cobrancaResponse.getBankSlipUrl());
    // Maps the remote status onto the local enum on this charge, e.g. CONFIRMED becomes PAGO and
    // OVERDUE becomes ATRASADO.
    ProcessarStatusAsaas.processar(cobrancaResponse, cobranca);

    //Buscar o pdf da cobrança quando houver link do boleto
    if (StringUtils.isNotBlank(cobranca.getLinkBoleto())) {
      AsaasBaixarPDFCobranca.baixar(cobranca);
    }

    return true;
  }
}
