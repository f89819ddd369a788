/*
 * Looks up one customer by its remote ID using the configured API token and returns the response.
 * An API failure is shown in an error dialog and returns null, so callers must handle null.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.CustomerResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.util.DialogExcecao;

public class AsaasConsultarCliente {

    public static CustomerResponse consultar(String cliente) {
        String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            CustomerResponse response = AsaasUtils.consultarClienteId(TOKEN, cliente);
            return response;
        } catch (AsaasApiExcecao ex) {
            DialogExcecao.showError("Ocorreu um problema ao consultar o cliente no Asaas\n" + ex.getMessage());
        }
        // Reached only when the lookup threw.
        return null;
    }

}
