/*
 * Refreshes a charge from Sicredi and settles its receivable once the charge is paid. The chargeId
 * is queried through SicrediPixUtils.consultar. A non-null response is copied onto the charge by
 * SicrediPixConverterPixResponse4CobrancaIntegracao and saved. If the mapped status is PAGO, a
 * CobrancaIntegracaoQuitarContaReceber settles it. consultar wraps these steps in a progress
 * dialog; consultarSilenciosa runs the same steps without one.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoQuitarContaReceber;
import com.galrinia.integracao.sicredi.SicrediPixUtils;
import com.galrinia.integracao.sicredi.dto.cob.retorno.PixResponse;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.ProcessandoRotina;

public class SicrediPixConsultar {

    public static void consultar(CobrancaIntegracao cobranca) {
        ProcessandoRotina.exibir("Consultando cobranca Sicredi Pix...");
        PixResponse response = SicrediPixUtils.consultar(cobranca.getChargeId());
        // A null response skips conversion and saving, so the stored charge stays as it was, and
        // the dialog still closes.
        if (response != null) {
            SicrediPixConverterPixResponse4CobrancaIntegracao.converter(response, cobranca);
            SicrediPixAtualizarCobranca.atualizar(cobranca);
            // Settlement runs only when the charge was created directly for a receivable or has a
            // titulo attached. Otherwise a paid charge is saved but nothing is settled.
            if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
                if (cobranca.getCriadaContaReceberDireto()) {
                    CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
                    quitador.quitar(cobranca);
                } else if (cobranca.getTitulo() != null) {
                    CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
                    quitador.quitar(cobranca);
                }
            }
        }
        ProcessandoRotina.fechar();
    }

    public static void consultarSilenciosa(CobrancaIntegracao cobranca) {
        PixResponse response = SicrediPixUtils.consultar(cobranca.getChargeId());
        if (response != null) {
            SicrediPixConverterPixResponse4CobrancaIntegracao.converter(response, cobranca);
            SicrediPixAtualizarCobranca.atualizar(cobranca);
            if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
                if (cobranca.getCriadaContaReceberDireto()) {
                    CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
                    quitador.quitar(cobranca);
                } else if (cobranca.getTitulo() != null) {
                    CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
                    quitador.quitar(cobranca);
                }
            }
        }
    }
}
