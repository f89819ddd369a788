/*
 * Sends one fixed test message to the company's main phone through ZApiUtils.enviaTexto and
 * reports success in a dialog. It runs on the caller's thread and, unlike the notification
 * senders, checks neither the Z-API activation flag nor connectivity first.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.integracao.zapi.zapi.excecoes.FalhaComunicacaoZApiExcecao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import org.apache.log4j.Logger;

public class TestarServico {

    private static final Logger log = Logger.getLogger(TestarServico.class);

    public static void testar() {

        try {
            SendTextResponse sendTextResponse = null;

            String cabecalho = "Testando comunicação de WhatsApp para " + FormPrincipal.EMPRESA.getNomeFantasia();
            String conteudo = "Oi, está sabendo que meu sistema é integrado ao WhatsApp ?";
            String rodape = "Atenção eu sou um robô de notificação, não há ninguém para ler, por favor não responda! 😁👍";

            sendTextResponse = ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getTelefone(), cabecalho, conteudo, rodape);
            System.out.println(sendTextResponse);
            MensagemUtil.mensagemGrande("Conexão realizada com sucesso...");
        } catch (FalhaComunicacaoZApiExcecao ex) {
            DialogExcecao.show(ex);
        }
    }
}
