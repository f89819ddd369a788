/*
 * Deletes a charge on Asaas and, once Asaas confirms the deletion, sets a new local status and
 * saves the charge. remover marks the charge CANCELADO and then passes it to
 * CancelarContaReceberComCobranca. removerSilenciosa marks it REMOVIDA_PELO_PSP and does nothing
 * more. Failures are shown in an error dialog or an alert notification, respectively.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceberComCobranca;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.DeleteResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.ProcessandoRotina;

public class AsaasRemoverCobranca {

    public void remover(CobrancaIntegracao cobranca) {
        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
        ProcessandoRotina.exibir("Removendo cobrança...");
        final String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            DeleteResponse response = AsaasUtils.deletarCobranca(TOKEN, cobranca.getChargeId());
            // Nothing changes locally when the response is null or reports deleted as false.
            if(response != null) {
                if(response.getDeleted()) {
                    cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
                    repository.salvar(cobranca);
                    // Called only after the CANCELADO status has been saved.
                    CancelarContaReceberComCobranca.processar(cobranca);
                }
            }
        }catch (AsaasApiExcecao ex) {
            DialogExcecao.showError("Ocorreu um problema ao consultar a cobrança junto ao Asaas\n" + ex.getMessage());
            return;
        }finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Shows no progress message, stores REMOVIDA_PELO_PSP instead of CANCELADO and skips the
     * follow-up processing of remover.
     */
    public void removerSilenciosa(CobrancaIntegracao cobranca) {
        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
        final String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            DeleteResponse response = AsaasUtils.deletarCobranca(TOKEN, cobranca.getChargeId());
            if(response != null) {
                if(response.getDeleted()) {
                    cobranca.setStatusCobranca(StatusCobrancaEnum.REMOVIDA_PELO_PSP);
                    repository.salvar(cobranca);
                }
            }
        }catch (AsaasApiExcecao ex) {
            System.err.println("Ocorreu um problema ao consultar a cobrança junto ao Asaas\n" + ex.getMessage());
            MensagemDeAlerta alerta = new MensagemDeAlerta("Erro ao consultar cobrança no Asaas");
            alerta.notificar(ex.getMessage());
            return;
        }finally {
            ProcessandoRotina.fechar();
        }
    }
}
