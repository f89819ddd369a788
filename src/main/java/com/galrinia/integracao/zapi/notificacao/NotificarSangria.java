/*
 * Sends a notice for a CaixaSangria record to the company's register-notification number. The
 * gates run on the calling thread and use the register flag. A SwingWorker then builds the text
 * from the register id, description, creation date and value, wraps it in the configured header
 * and footer, and sends it.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class NotificarSangria {

    private static final Logger log = Logger.getLogger(NotificarSangria.class);

    /**
     * Returns without sending when any of the four gates fails. Once the worker starts, exceptions
     * are recorded through ErroERPUtil, and the processing indicator is closed either way.
     */
    public static void notificar(CaixaSangria registro){

        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar())
            return;

        if (!EthernetUtil.conexaoGoogle())
            return;

        if (!FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao())
            return;

        if (!FormPrincipal.EMPRESA.getWhatsAppANotificarCaixa())
            return;

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {

                try {
                    log.info("Notificando Sangria de caixa");

                    String cabecalho = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiTituloMensagem();
                    // registro.getCaixa() must be non-null here; otherwise this line throws, the
                    // catch records it, and nothing is sent. The value ends the body with no
                    // trailing newline.
                    String conteudo = "\u2796_Sangria no caixa_ *"+registro.getCaixa().getId()+"*\n\n _Descrição_ "+registro.getDescricao()+
                            "\n\uD83D\uDCC5*"+ DataUtil.asString(registro.getDataCriacao())+"*\n\uD83D\uDCB5_Valor :_  "+
                            CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValor());
                    String rodape = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();

                    ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getWhatsAppTelefoneNotificarCaixa(),
                            cabecalho, conteudo, rodape);

                } catch (Exception e) {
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
