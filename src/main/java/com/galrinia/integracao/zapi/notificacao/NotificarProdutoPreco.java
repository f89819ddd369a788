/*
 * Sends a product to a number given by the caller. With photo bytes it goes through
 * ZApiUtils.enviarFoto with the description; without them it is sent as plain text, with the trade
 * name as header and a fixed no-reply footer. The same gates as the sale notifications apply,
 * including the sale-notification flag, and the send runs on a SwingWorker.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.integracao.zapi.dto.ZApiResponse;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class NotificarProdutoPreco {

    private static final Logger log = Logger.getLogger(NotificarProdutoPreco.class);

    /**
     * Only a null foto selects the text path. An empty array still goes to enviarFoto.
     */
    public static void enviar(String telefone, String descricao, byte[] foto){

        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar())
            return;

        if (!EthernetUtil.conexaoGoogle())
            return;

        if (!FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao())
            return;

        if (!FormPrincipal.EMPRESA.getWhatsAppANotificarVenda())
            return;

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {

                try {
                    if (foto != null) {
                        ZApiResponse sendTextResponse = ZApiUtils.enviarFoto(telefone, descricao, foto);
                        System.out.println(sendTextResponse);
                    }else{
                        String cabecalho = FormPrincipal.EMPRESA.getNomeFantasia();
                        String rodape = "Atenção eu sou um robô de notificação, não há ninguém para ler, por favor não responda! \uD83D\uDE01\uD83D\uDC4D";

                        SendTextResponse sendTextResponse = ZApiUtils.enviaTexto(telefone, cabecalho,
                                descricao, rodape);

                        System.out.println(sendTextResponse);
                    }

                    // This is reached only when the send call did not throw. The response is
                    // printed, not inspected, before success is reported.
                    NotifyManager.sucesso("Produto enviado pelo WhatsApp para " + telefone);
                } catch (Exception e) {
                    // On failure the error is recorded, and the success toast is skipped.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    return null;
                }finally {
                    ProcessandoRotina.fechar();
                }

                return null;
            }
        };
        worker.execute();
    }
}
