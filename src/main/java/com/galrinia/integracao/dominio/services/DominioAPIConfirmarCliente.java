/*
 * Ensures a usable token, confirms the client key with the Dominio API and shows the reply in the
 * shared key-consultation dialog. A token under 22 hours old is reused, and gerarVerificando
 * reports its own failures as NegocioException. Errors from the key confirmation appear in a
 * message dialog.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormConsultaClienteKeyDominioAPI;
import com.galrinia.integracao.dominio.dto.ConfirmarKeyResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import javax.swing.JDialog;

public class DominioAPIConfirmarCliente {

    public static void confirmar() {

        try {
            DominioAPIGeradorToken.gerarVerificando();
            ConfirmarKeyResponse confirmarKeyResponse = ClientKey.confirmar(FormPrincipal.TOKEN_API_DOMINIO);

            JDialog janela = FormConsultaClienteKeyDominioAPI.getInstancia();
            FormConsultaClienteKeyDominioAPI.getInstancia().setarDados(confirmarKeyResponse);
            ChamarDialog.chamar(janela, true);

        } catch (DominioApiExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }
}
