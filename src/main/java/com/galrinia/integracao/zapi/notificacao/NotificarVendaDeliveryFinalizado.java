/*
 * Sends WhatsApp notifications through ZApiUtils.enviaTexto about an order or delivery, built from
 * either a full Venda or a ViewVendasRegistradas row. Both overloads check a chain of company
 * settings and the connectivity check, then compose a header with the trade name, a body and a
 * fixed footer on a SwingWorker thread, so enviar returns before anything is sent. The Venda
 * overload can add payment and item sections, while the view overload carries only code, customer,
 * note and total. Each started worker closes ProcessandoRotina when it ends.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.integracao.zapi.util.ConverterLetraMaiuscula;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class NotificarVendaDeliveryFinalizado {

    private static final Logger log = Logger.getLogger(NotificarVendaDeliveryFinalizado.class);

    /**
     * Sends only when Z-API is active, the connectivity check passes, notifications are enabled
     * and the budget flag is set; if any check fails no worker starts and ProcessandoRotina is not
     * closed here. registro is read later on the worker thread, so changes the caller makes to it
     * after this call can show up in the message.
     */
    public static void enviar(Venda registro) {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() && EthernetUtil.conexaoGoogle()) {

            if (FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao()) {

                if (FormPrincipal.EMPRESA.getWhatsAppANotificarOrcamento()) {

                    // doInBackground runs on a background thread; every exception is caught inside
                    // it, so the finally block runs and the worker returns null.
                    SwingWorker worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {

                            try {

                                log.info("Notificando finalização de Orçamento/Delivery");

                                SendTextResponse sendTextResponse = null;

                                String cabecalho = "🏢" + FormPrincipal.EMPRESA.getNomeFantasia();

                                StringBuilder conteudo = new StringBuilder();
                                // The bracketed code is the record id; the asterisks mark the line
                                // as bold in WhatsApp.
                                conteudo.append("*🚨EXCLUSÃO DE ORÇ./DELIVERY CÓD. [").append(registro.getId()).append("]*").append("\n\n");
                                conteudo.append("*🥸CLIENTE. : ").append(registro.getNomeCliente()).append("*\n");

                                // Null or blank notes are skipped; otherwise the note goes through
                                // ConverterLetraMaiuscula.convert before being appended.
                                if (StringUtils.isNotBlank(registro.getObservacao())) {
                                    conteudo.append("\n*OBSER.:* ").append(ConverterLetraMaiuscula.convert(registro.getObservacao())).append("\n");
                                }

                                if (FormPrincipal.EMPRESA.getWhatsAppANotificarVendaExibirPagamento()) {
                                    // The heading is plural only for two or more payments; one
                                    // payment or an empty list gets the singular. Example: two
                                    // payments give PAGAMENTOS followed by two lines, each with
                                    // the type name, a space and the formatted value.
                                    if (registro.getVendaPagamentoList().size() > 1) {
                                        conteudo.append("\n*PAGAMENTOS*\n");
                                    } else {
                                        conteudo.append("\n*PAGAMENTO*\n");
                                    }
                                    registro.getVendaPagamentoList().forEach(
                                            (reg -> {
                                                conteudo.append(reg.getTipoPagamento().getNome())
                                                        .append(" ")
                                                        .append(CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValor()))
                                                        .append("\n");
                                            })
                                    );
                                }

                                if (FormPrincipal.EMPRESA.getWhatsAppANotificarVendaExibirItem()) {
                                    conteudo.append("\n*ITENS*\n");
                                    registro.getVendaProdutoList().forEach(
                                            (reg -> {
                                                // Each item becomes a line of description, quantity
                                                // and formatted line total followed by a blank line;
                                                // the space appended before " QTD." leaves two
                                                // spaces there.
                                                conteudo.append("🔹")
                                                        .append(reg.getDescricao())
                                                        .append(" ")
                                                        .append(" QTD. ").append(CampoUtil.converteBigDecimal2String(reg.getQuantidade()))
                                                        .append(" VLR TOTAL : ").append(CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValorTotal()))
                                                        .append("\n\n");
                                            })
                                    );
                                }

                                // The processed total is appended whether or not the payment and
                                // item sections were shown.
                                conteudo.append("\n*💸VLR. TOTAL : ").append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValorTotalProcessado())).append("*\n");

                                String rodape = "Atenção eu sou um robô de notificação, não há ninguém para ler, por favor não responda! 😁👍";
                                // Goes to the company's sale-notification number, not its main
                                // phone.
                                sendTextResponse = ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getWhatsAppTelefoneNotificarVenda(), cabecalho, conteudo.toString(), rodape);

                                // The response is only printed to standard output and is not
                                // checked.
                                System.out.println(sendTextResponse);
                            } catch (Exception e) {
                                // Failures are recorded through ErroERPUtil; no dialog is shown
                                // here.
                                ErroERPUtil erroERPUtil = new ErroERPUtil();
                                erroERPUtil.gravar(e);
                            } finally {
                                // Runs after success or failure, so the caller's processing
                                // indicator is closed either way.
                                ProcessandoRotina.fechar();
                            }
                            return null;
                        }
                    };

                    // execute starts the worker and returns at once.
                    worker.execute();
                }
            }
        }
    }

    /**
     * Same checks as the Venda overload, except the last flag is getWhatsAppANotificarVenda
     * instead of the budget flag.
     */
    public static void enviar(ViewVendasRegistradas registro) {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() && EthernetUtil.conexaoGoogle()) {

            if (FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao()) {

                if (FormPrincipal.EMPRESA.getWhatsAppANotificarVenda()) {

                    SwingWorker worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {

                            try {
                                log.info("Notificando finalização de Orçamento/Delivery");

                                SendTextResponse sendTextResponse = null;

                                String cabecalho = "🏢" + FormPrincipal.EMPRESA.getNomeFantasia();

                                StringBuilder conteudo = new StringBuilder();
                                conteudo.append("*🚨EXCLUSÃO DE ORÇ./DELIVERY CÓD. [").append(registro.getId()).append("]*").append("\n\n");
                                conteudo.append("*🥸CLIENTE. : ").append(registro.getNomeCliente()).append("*\n");

                                if (StringUtils.isNotBlank(registro.getObservacao())) {
                                    // Unlike the Venda overload, the note is appended as stored,
                                    // without ConverterLetraMaiuscula.convert.
                                    conteudo.append("\n*OBSER.:* ").append(registro.getObservacao()).append("\n");
                                }
                                // The view supplies no payment or item lists, so only the stored
                                // sale total follows the note.
                                conteudo.append("\n*💸VLR. TOTAL : ").append(CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValorTotalVenda())).append("*\n");

                                String rodape = "Atenção eu sou um robô de notificação, não há ninguém para ler, por favor não responda! 😁👍";
                                sendTextResponse = ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getWhatsAppTelefoneNotificarVenda(), cabecalho, conteudo.toString(), rodape);

                                System.out.println(sendTextResponse);

                            } catch (Exception e) {
                                // Errors here go to DialogExcecao.show instead of ErroERPUtil.
                                DialogExcecao.show(e);
                            } finally {
                                ProcessandoRotina.fechar();
                            }
                            return null;
                        }
                    };

                    worker.execute();
                }
            }
        }
    }
}
