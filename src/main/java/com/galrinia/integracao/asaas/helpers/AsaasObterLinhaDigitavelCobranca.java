/*
 * Fetches the typeable barcode line of an Asaas charge by its charge id and stores it on the local
 * charge record. Both methods make the same request and the same save. One shows a progress
 * message and an error dialog. The other writes failures to standard error and raises an alert
 * notification. Both close the progress indicator in a finally block.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.LinhaDigitavelResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.ProcessandoRotina;

public class AsaasObterLinhaDigitavelCobranca {

    /**
     * The progress message opens before the request, and the finally block closes it on success
     * and on error.
     */
    public static void consultar(CobrancaIntegracao cobranca) {
        ProcessandoRotina.exibir("Obtendo linha digitável da  cobranca...");
        final String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            LinhaDigitavelResponse response = AsaasUtils.obterLinhaDigitavel(TOKEN, cobranca.getChargeId());
            // A null response leaves the charge unchanged and unsaved.
            if(response != null) {
                cobranca.setCodigoBoleto(response.getIdentificationField());
                CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
                repository.salvar(cobranca);
            }
        }catch (AsaasApiExcecao ex) {
            DialogExcecao.showError("Ocorreu um problema ao consultar a cobrança junto ao Asaas\n" + ex.getMessage());
            return;
        }finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Makes the same request as consultar, but opens no progress message and reports failures
     * through an alert instead of an error dialog.
     */
    public static void consultaSilenciosa(CobrancaIntegracao cobranca) {
        final String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            LinhaDigitavelResponse response = AsaasUtils.obterLinhaDigitavel(TOKEN, cobranca.getChargeId());
            if(response != null) {
                cobranca.setCodigoBoleto(response.getIdentificationField());
                CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
                repository.salvar(cobranca);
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
