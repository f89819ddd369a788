/*
 * Refreshes a local charge from the API by its chargeId, copies the response onto it, and saves
 * it. When the resulting status is PAGO or RECEBIDA_EM_DINHEIRO, it settles the linked receivable
 * through CobrancaIntegracaoQuitarContaReceber. consultar is the interactive form: it shows a
 * progress indicator and reports errors in a dialog. consultaSilenciosa shows no indicator, logs
 * errors to stderr and raises an alert notification, and it settles only charges created directly
 * as receivables or tied to a title.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoQuitarContaReceber;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.ProcessandoRotina;

public class AsaasConsultarCobranca {

    public static void consultar(CobrancaIntegracao cobranca) {
        ProcessandoRotina.exibir("Consultando cobranca...");
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            CobrancaResponse response = AsaasUtils.consultarCobranca(TOKEN, cobranca.getChargeId());
            // A null response leaves the charge unchanged and unsaved.
            if (response != null) {
                // Must come before the status check, since conversion sets the status from the
                // response.
                AsaasConverterCobrancaResponse4CobrancaIntegracao.converter(response, cobranca);
                CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
                repository.salvar(cobranca);
                // The charge is already saved with the paid status before settlement runs.
                if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO) || cobranca.getStatusCobranca().equals(StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO)) {
                    CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
                    quitador.quitar(cobranca);
                }
            }
        } catch (AsaasApiExcecao ex) {
            DialogExcecao.showError("Ocorreu um problema ao consultar a cobrança junto ao Asaas\n" + ex.getMessage());
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    public static void consultaSilenciosa(CobrancaIntegracao cobranca) {
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            CobrancaResponse response = AsaasUtils.consultarCobranca(TOKEN, cobranca.getChargeId());
            if (response != null) {
                AsaasConverterCobrancaResponse4CobrancaIntegracao.converter(response, cobranca);
                CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
                repository.salvar(cobranca);
                if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO) || cobranca.getStatusCobranca().equals(StatusCobrancaEnum.RECEBIDA_EM_DINHEIRO)) {

                    // Both branches call the same quitter; this check only decides whether to
                    // settle. A charge neither created directly as a receivable nor tied to a
                    // title is saved but not settled.
                    if (cobranca.getCriadaContaReceberDireto()) {
                        CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
                        quitador.quitar(cobranca);
                    } else if (cobranca.getTitulo() != null) {
                        CobrancaIntegracaoQuitarContaReceber quitador = new CobrancaIntegracaoQuitarContaReceber();
                        quitador.quitar(cobranca);
                    }
                }
            }
        } catch (AsaasApiExcecao ex) {
            // The failure is not rethrown, so the method returns normally to its caller.
            System.err.println("Ocorreu um problema ao consultar a cobrança junto ao Asaas\n" + ex.getMessage());
            MensagemDeAlerta alerta = new MensagemDeAlerta("Erro ao consultar cobrança no Asaas");
            alerta.notificar(ex.getMessage());
        }
    }
}
