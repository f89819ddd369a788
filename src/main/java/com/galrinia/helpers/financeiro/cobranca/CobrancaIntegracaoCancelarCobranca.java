/*
 * Cancels a charge at its payment provider. Only Asaas boleto and Juno boleto-pix types are
 * handled; any other type is left untouched and no message is shown.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.integracao.asaas.helpers.AsaasRemoverCobranca;
import com.galrinia.integracao.juno.JunoCancelarBoletoPixCobrancaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;

public class CobrancaIntegracaoCancelarCobranca {

    public static void cancelar(CobrancaIntegracao cobranca) {
        if (cobranca.getTipoCobranca().equals(TipoCobrancaEnum.ASAAS_BOLETO)) {
            AsaasRemoverCobranca asaasRemoverCobranca = new AsaasRemoverCobranca();
            // The Asaas branch uses the silent removal variant, and no message is shown here.
            asaasRemoverCobranca.removerSilenciosa(cobranca);
        } else {
            if (cobranca.getTipoCobranca().equals(TipoCobrancaEnum.JUNO_BOLETO_PIX)) {
                try {
                    JunoCancelarBoletoPixCobrancaIntegracao.cancelar(cobranca);
                } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
                    MensagemUtil.mensagemGrande(ex.getMessage());
                }
            }
        }
    }

}
