/*
 * Records a charge as settled outside the provider. For an Asaas boleto it confirms a cash receipt
 * for the full charge value, dated today. For a Juno boleto-pix it cancels the charge at Juno.
 * Other charge types are ignored.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.integracao.asaas.dto.RecebimentoDinheiroCobranca;
import com.galrinia.integracao.asaas.helpers.AsaasConfirmarRecebimentoDinheiroCobranca;
import com.galrinia.integracao.juno.JunoCancelarBoletoPixCobrancaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import java.time.LocalDate;

public class CobrancaIntegracaoQuitarManual {

    public static void buscar(CobrancaIntegracao cobranca) {
        if (cobranca.getTipoCobranca().equals(TipoCobrancaEnum.ASAAS_BOLETO)) {
            RecebimentoDinheiroCobranca recebimento = new RecebimentoDinheiroCobranca();
            // The Asaas receipt is addressed by the stored chargeId, not by the local identifier.
            recebimento.setId(cobranca.getChargeId());
            recebimento.setNotifyCustomer(true);
            recebimento.setPaymentDate(DataUtil.asAsaas(LocalDate.now()));
            // The BigDecimal value is narrowed to float for the request, so 150.00 is sent as
            // 150.0f.
            recebimento.setValue(cobranca.getValor().floatValue());
            AsaasConfirmarRecebimentoDinheiroCobranca.confirmarPorContaReceber(recebimento, cobranca);
        } else if (cobranca.getTipoCobranca().equals(TipoCobrancaEnum.JUNO_BOLETO_PIX)) {
            try {
                JunoCancelarBoletoPixCobrancaIntegracao.cancelar(cobranca);
            } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        }
    }

}
