/*
 * Synchronizes every charge with a given status page by page. It works like the per-customer
 * query, except that it is an instance method and filters by StatusCobrancaAsaas. Each page's IDs
 * are printed, and each charge goes to a fresh AsaasSincronizarCobranca. The first call at offset
 * 0 supplies totalCount and limit, which decide how many more pages are fetched. A progress
 * indicator is shown and closed in finally, and API errors open an error dialog.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.StatusCobrancaAsaas;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.ConsultaCobrancasResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ProcessandoRotina;

public class AsaasConsultarCobrancasPorStatus {

    public void consultar(StatusCobrancaAsaas status) {
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            ProcessandoRotina.exibir("Sicronizando cobranças do servidor!");
            ConsultaCobrancasResponse response = AsaasUtils.consultarCobrancaPorStatusComOffset(TOKEN, status, 0);
            if (response != null) {
                response.getData().forEach(cobResponse -> System.out.println(cobResponse.getId()));
                response.getData().forEach(cobResponse -> {
                    AsaasSincronizarCobranca asaasSincronizarCobranca = new AsaasSincronizarCobranca();
                    asaasSincronizarCobranca.sincronizar(cobResponse);
                });
                // Example: totalCount 45 and limit 20 give 45/20 = 2, raised to 3 since 40 < 45,
                // so offsets 20 and 40 follow. With totalCount 15 the result is 0 and only the
                // first page is synchronized.
                int consultas = response.getTotalCount() / response.getLimit();
                if (consultas > 0) {
                    if ((consultas * response.getLimit()) < response.getTotalCount()) {
                        consultas = consultas + 1;
                    }
                    // Page 0 was handled above, so the loop starts at 1.
                    for (int i = 1; i < consultas; i++) {
                        ConsultaCobrancasResponse responseOffSet = AsaasUtils.consultarCobrancaPorStatusComOffset(TOKEN, status, (i * response.getLimit()));
                        responseOffSet.getData().forEach(cobResponse -> System.out.println(cobResponse.getId()));

                        responseOffSet.getData().forEach(cobResponse -> {
                            AsaasSincronizarCobranca asaasSincronizarCobranca = new AsaasSincronizarCobranca();
                            asaasSincronizarCobranca.sincronizar(cobResponse);
                        });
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
