/*
 * Sends a WhatsApp text through Z-API announcing that a cash register was opened. The constructor
 * stores the `Caixa`, and `enviar` does the rest. `enviar` checks the company's Z-API flag on the
 * calling thread, then starts a `SwingWorker`. The worker checks connectivity, builds the header,
 * body and footer, and sends them to the company's cash-notification phone. Communication failures
 * are recorded through `ErroERPUtil`, and `ProcessandoRotina.fechar` runs whenever the send is
 * attempted.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.integracao.zapi.zapi.excecoes.FalhaComunicacaoZApiExcecao;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.time.DateUtils;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class NotificarAberturaCaixa {

    private static final Logger log = Logger.getLogger(NotificarAberturaCaixa.class);

    private Caixa caixa;

    public NotificarAberturaCaixa(Caixa caixa) {
        this.caixa = caixa;
    }

    @SuppressWarnings({"rawtypes", "unchecked", "unused"})
    public void enviar() {
        // The flag is read before any thread starts. When it is off, nothing is sent and
        // `ProcessandoRotina.fechar` is never called.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar()) {
            // Envio em outra Thread
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    // The connectivity probe runs on the background thread, so it does not block
                    // the caller. If the probe fails or `caixa` is null, the worker returns
                    // without sending and without reaching the `finally` that closes the
                    // processing indicator.
                    if (EthernetUtil.conexaoGoogle() && caixa != null) {
                        try {
                            log.info("Notificando abertura de caixa");
                            String cabecalho = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiTituloMensagem();
                            // Asterisks mark bold text in WhatsApp. For example, a register with
                            // id 12 opened at 03/05/24 gives "CAIXA *12* ABERTO" and "Dia :
                            // *03/05/24*". A null user from `getUsuario()` throws outside the
                            // caught exception type.
                            String conteudo = "  \u2B55 CAIXA *" + caixa.getId() + "* ABERTO  \u2B55" + "\n\n"
                                    + "  \uD83D\uDDA5\uFE0F Estação : *" + caixa.getEstacaoTrabalho() + "*\n"
                                    + "  \uD83D\uDCC5 Dia        : *" + DateUtils.format(caixa.getDtAbertura(), "dd/MM/yy") + "*\n"
                                    + "  \uD83D\uDE4E\uD83C\uDFFB\u200D\u2642\uFE0F Operad : *" + caixa.getUsuario().getUsername() + "*";
                            String rodape = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();

                            // Header and footer come from the company configuration and the
                            // recipient from the company record. This is the same number that the
                            // closing notification uses.
                            SendTextResponse sendTextResponse = ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getWhatsAppTelefoneNotificarCaixa(), cabecalho, conteudo, rodape);
                            System.out.println(sendTextResponse);
                        } catch (FalhaComunicacaoZApiExcecao ex) {
                            ErroERPUtil erro = new ErroERPUtil();
                            erro.gravar(ex);
                        } finally {
                            ProcessandoRotina.fechar();
                        }
                    }
                    return null;
                }
            };
            worker.execute();
        }
    }
}
