/*
 * Sends a WhatsApp message about a closed sale through ZApiUtils.enviaTexto, with header and
 * footer taken from the Z-API configuration. enviar checks Z-API activation, the connectivity
 * check and the notification and sale flags, then starts a SwingWorker that composes the body from
 * the sale's customer, date, cash register, total and note, plus payments and items when the
 * company settings allow. The static pag and itens fields are cleared on each call, but the body
 * comes from the worker's own buffers. Errors are recorded rather than shown, and
 * ProcessandoRotina is closed when the worker finishes.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.util.ConverterLetraMaiuscula;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.time.DateUtils;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class NotificarVendaFechada {

    private static final Logger log = Logger.getLogger(NotificarVendaFechada.class);
    /**
     * The background worker builds each message in its own local buffers, which shadow these
     * fields, so messages for different sales do not share text.
     */
    private static String pag = "";
    private static String itens = "";

    /**
     * Returns right away, and the sale is read on the worker thread afterwards. If any check fails
     * no worker starts and ProcessandoRotina is not closed here.
     */
    public static void enviar(Venda registro) {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() && EthernetUtil.conexaoGoogle()) {

            // Reset at the start of every call. The message itself is built from the worker's
            // local buffers.
            pag = "";
            itens = "";

            if (FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao()) {

                if (FormPrincipal.EMPRESA.getWhatsAppANotificarVenda()) {

                    SwingWorker worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() {

                            // StringBuilders are used because the forEach lambdas below can append
                            // to them but could not reassign a captured local String.
                            StringBuilder pag = new StringBuilder();
                            StringBuilder itens = new StringBuilder();

                            try {

                                log.info("Notificando fechamento de venda");

                                String cabecalho = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiTituloMensagem();

                                // The date is formatted as two-digit day, month and year; the cash
                                // register shows its id, or the text Sem Caixa when the sale has
                                // none.
                                String conteudo = " \uD83C\uDF96\uFE0F  *Venda realizada* \n"
                                        + " \uD83D\uDCA5 Cliente : *" + ConverterLetraMaiuscula.convert(registro.getNomeCliente()) + "* \n\n"
                                        + " \uD83D\uDCC5 *" + DateUtils.format(registro.getDtVenda(), "dd/MM/yy") + "* \n"
                                        + " \uD83E\uDDD1\uD83C\uDFFB\u200D\uD83D\uDCBB  Caixa : *" + (registro.getCaixa() != null ? registro.getCaixa().getId() : "Sem Caixa") + "* \n"
                                        + " \uD83D\uDCB0 Valor : *" + CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValorTotalProcessado()) + "* \n";

                                if (StringUtils.isNotBlank(registro.getObservacao())) {
                                    conteudo += "✏\uFE0F *Obs* " + ConverterLetraMaiuscula.convert(registro.getObservacao()) + " \n";
                                }

                                if (FormPrincipal.EMPRESA.getWhatsAppANotificarVendaExibirPagamento()) {
                                    // Plural heading for two or more payments, singular for one or
                                    // none.
                                    if (registro.getVendaPagamentoList().size() > 1) {
                                        conteudo += "\n✅ *Pagamentos* \n";
                                    } else {
                                        conteudo += "\n✅ *Pagamento* \n";
                                    }
                                    registro.getVendaPagamentoList().forEach(
                                            (reg -> {
                                                // The -Parcial suffix is added before
                                                // ConverterLetraMaiuscula.convert, so it goes
                                                // through the same conversion as the type name; each
                                                // payment becomes one line of name and formatted
                                                // value.
                                                pag.append("\uD83D\uDCCD" + " _" + ConverterLetraMaiuscula.convert(reg.getTipoPagamento().getNome() + (reg.getOriginadoDePagamentoParcial() ? "-Parcial" : "")) + "_"
                                                        + " _" + CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValor()) + "_" + " \n");
                                            })
                                    );
                                    // Concatenating the builder appends its text, so the payment
                                    // lines follow their heading directly.
                                    conteudo += pag;
                                }

                                if (FormPrincipal.EMPRESA.getWhatsAppANotificarVendaExibirItem()) {
                                    // Unlike the payment heading, this one has no leading newline,
                                    // so it sits right under the preceding line.
                                    conteudo += "\uD83C\uDFF7\uFE0F *Itens* \n";
                                    registro.getVendaProdutoList().forEach(
                                            (reg -> {
                                                itens.append(" " + " _" + ConverterLetraMaiuscula.convert(reg.getDescricao()) + " Qtd " + CampoUtil.converteBigDecimal2String(reg.getQuantidade()) + " " + CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValorTotal()) + "_" + " \n");
                                            })
                                    );
                                }
                                // Appended even when items are not displayed. In that case itens
                                // is still the empty buffer created above, so nothing is
                                // added.
                                conteudo += itens;

                                String rodape = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();
                                // The response is neither kept nor checked; only a thrown
                                // exception counts as a failure.
                                ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getWhatsAppTelefoneNotificarVenda(), cabecalho, conteudo, rodape);

                            } catch (Exception e) {
                                // Failures are recorded through ErroERPUtil; no dialog is shown
                                // here.
                                ErroERPUtil erroERPUtil = new ErroERPUtil();
                                erroERPUtil.gravar(e);
                            } finally {
                                // Runs on success or failure, closing the caller's processing
                                // indicator.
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
