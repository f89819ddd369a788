/*
 * Deletes a customer subscription on Asaas with the token from the global company configuration.
 * The local record is removed only after Asaas reports the deletion, so a failed remote call
 * leaves the local subscription in place.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.dto.RemoveAssinaturaResponse;
import com.galrinia.integracao.asaas.excecoes.AsaasApiExcecao;
import com.galrinia.modelo.AssinaturaCliente;
import com.galrinia.repositorio.AssinaturaClienteRepository;
import com.galrinia.util.MensagemUtil;

public class AsaasDeletarAssinaturaCliente {


    public static boolean deletar(AssinaturaCliente assinaturaCliente) {
        final String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasToken();
        try {
            RemoveAssinaturaResponse removeAssinaturaResponse = AsaasUtils.deletarAssinatura(TOKEN,assinaturaCliente.getIdAsaas());
            // When the response says deleted is false, the method returns false and the local
            // repository is never touched.
            if(!removeAssinaturaResponse.getDeleted()) return false;
            AssinaturaClienteRepository repository =  new AssinaturaClienteRepository();
            repository.excluir(assinaturaCliente);
            return true;
        } catch (AsaasApiExcecao ex){
            MensagemUtil.mensagemGrande(ex.getMessage());
            return false;
        }
    }
}
