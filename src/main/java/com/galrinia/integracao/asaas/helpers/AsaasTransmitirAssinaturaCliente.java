/*
 * Sends a local customer subscription to Asaas after making sure its client is linked to an Asaas
 * customer through AsaasTransmitirCliente. A subscription that already has an Asaas id is updated,
 * with pending payments included in the update. One without an id is created, and the returned id
 * is stored and saved locally. Asaas API errors are shown to the user and reported as false.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.Assinatura;
import com.galrinia.integracao.asaas.dto.AssinaturaResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.AssinaturaCliente;
import com.galrinia.repositorio.AssinaturaClienteRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import org.apache.commons.lang3.StringUtils;

public class AsaasTransmitirAssinaturaCliente {
    private static String erros;

    public static boolean sincronizar(AssinaturaCliente assinaturaCliente) {
        erros = "";
        final String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        // If the client sync returns false, nothing is sent and false is returned.
        if(AsaasTransmitirCliente.sincronizar(assinaturaCliente.getCliente())) {
            try {
                // The payload uses the client's Asaas id, so it depends on the sync above having
                // set it.
                Assinatura assinatura = new Assinatura(
                        assinaturaCliente.getCliente().getIdAsaas(),
                        assinaturaCliente.getDescricao(),
                        assinaturaCliente.getTipo(),
                        assinaturaCliente.getValor().floatValue(),
                        DataUtil.asAsaas(assinaturaCliente.getDataPrimeiraCobranca()),
                        assinaturaCliente.getCicleAsaas()
                );
                // The local id is sent as the external reference, so the Asaas record points back
                // to this subscription.
                assinatura.setExternalReference(String.valueOf(assinaturaCliente.getId()));
                // A non-blank Asaas id selects an update of the existing subscription; a blank one
                // selects creating a new subscription.
                if (StringUtils.isNotBlank(assinaturaCliente.getIdAsaas())) {
                    assinatura.setUpdatePendingPayments(Boolean.TRUE); // Aqui temos que perguntar ao lojista se ele
                    // quer atualizar os boletos pendentes.
                   AssinaturaResponse assinaturaResponse = AsaasUtils.atualizarAssinatura(TOKEN, assinaturaCliente.getIdAsaas(), assinatura);
                   if(assinaturaResponse != null) {
                        return true;
                   }else{
                        return true;
                   }
                } else {
                    AssinaturaResponse assinaturaResponse = AsaasUtils.novaAssinatura(TOKEN, assinatura);
                    // Storing the returned id makes the next call take the update branch instead
                    // of creating another subscription.
                    assinaturaCliente.setIdAsaas(assinaturaResponse.getId());
                    AssinaturaClienteRepository repository = new AssinaturaClienteRepository();
                    repository.salvar(assinaturaCliente);
                }
            } catch (AsaasApiExcecao ex){
                MensagemUtil.mensagemGrande(ex.getMessage());
                return false;
            }
            // Reached after a successful creation.
            return true;
        }else{
            return false;
        }
    }
}
