/*
 * Fetches subscriptions of one billing type from the API page by page. Each ID is printed to the
 * console, and each subscription is passed to a single shared AsaasSincronizarAssinatura. The
 * first call at offset 0 supplies totalCount and limit, which decide how many more pages to
 * request. A progress indicator stays open throughout and is closed in finally. API errors go to
 * an error dialog.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.TipoCobrancaAsaas;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.ConsultaAssinaturasResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ProcessandoRotina;

public class AsaasConsultarAssinaturaPorTipo {

    public static void consultar(TipoCobrancaAsaas tipo) {
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            ProcessandoRotina.exibir("Consultando assinaturas no servidor!");
            ConsultaAssinaturasResponse response = AsaasUtils.buscarListaAssinaturaPorTipoOffset(TOKEN, tipo, 0);
            // A null first response skips synchronization entirely.
            if (response != null) {
                response.getData().forEach(cobResponse -> System.out.println(cobResponse.getId()));
                AsaasSincronizarAssinatura sincronizador = new AsaasSincronizarAssinatura();
                response.getData().forEach(cobResponse -> sincronizador.sincronizar(cobResponse));
                // Example: totalCount 25 and limit 10 give 25/10 = 2, raised to 3 because 20 < 25,
                // so offsets 10 and 20 follow. When totalCount is below limit, the result is 0 and
                // only the first page is read.
                int consultas = response.getTotalCount() / response.getLimit();
                if (consultas > 0) {
                    if ((consultas * response.getLimit()) < response.getTotalCount()) {
                        consultas = consultas + 1;
                    }
                    int i = 1;
                    // Starts at 1 because page 0 was already handled above.
                    while (i < consultas) {
                        ConsultaAssinaturasResponse responseOffSet = AsaasUtils.buscarListaAssinaturaPorTipoOffset(TOKEN, tipo, (i * response.getLimit()));
                        responseOffSet.getData().forEach(cobResponse -> System.out.println(cobResponse.getId()));
                        responseOffSet.getData().forEach(cobResponse -> sincronizador.sincronizar(cobResponse));
                        i++;
                    }
                }
            }
        } catch (AsaasApiExcecao ex) {
            DialogExcecao.showError("Ocorreu um problema ao consultar a cobrança junto ao Asaas\n" + ex.getMessage());
        } finally {
            ProcessandoRotina.fechar();
        }
    }

}
