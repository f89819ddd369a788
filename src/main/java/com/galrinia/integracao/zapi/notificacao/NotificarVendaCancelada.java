/*
 * Notifies the company's sale-notification number that a Venda was cancelled. After the
 * integration, connectivity and both notification flags pass, a SwingWorker builds the message. It
 * holds the sale id, customer and total, then the payment and item sections when their company
 * flags are on. It is sent with the trade name as header and a fixed no-reply footer. Errors are
 * recorded rather than shown, and the processing indicator closes after success or failure.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class NotificarVendaCancelada {

    private static final Logger log = Logger.getLogger(NotificarVendaCancelada.class);

    /**
     * Uses the same sale-notification flag as NotificarOrcamento.enviar, so turning that flag off
     * silences both.
     */
    public static void enviar(Venda registro){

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
                    log.info("Notificando cancelamento de venda");

                    String cabecalho = "\uD83C\uDFE2"+ FormPrincipal.EMPRESA.getNomeFantasia();

                    // The forEach lambdas below can append to this builder because the variable is
                    // never reassigned, even though its contents change.
                    StringBuilder conteudo = new StringBuilder();
                    conteudo.append("*\uD83D\uDEA8CANCELAMENTO DE VENDA CÓD. ["+ registro.getId() +"] "+"\uD83D\uDEA8*\n\n");
                    conteudo.append("*\uD83E\uDD78CLIENTE. : "+ registro.getNomeCliente() +"*\n");
                    conteudo.append("\n*\uD83D\uDCB8VLR. TOTAL : "+ CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValorTotalProcessado()) +"*\n");


                    if (FormPrincipal.EMPRESA.getWhatsAppANotificarVendaExibirPagamento()) {
                        // The header is plural only with two or more payments. One payment, or an
                        // empty list, gives the singular header, and an empty list adds no lines
                        // after it.
                        if (registro.getVendaPagamentoList().size() > 1) {
                            conteudo.append("\n*PAGAMENTOS*\n");
                        } else {
                            conteudo.append("\n*PAGAMENTO*\n");
                        }

                        registro.getVendaPagamentoList().forEach(reg -> {
                            // Each payment line holds the type name and the formatted value. A
                            // payment whose type is null throws here, and the message is not sent.
                            conteudo.append(reg.getTipoPagamento().getNome() + " " +
                                    CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValor()) + "\n");
                        });
                    }

                    if (FormPrincipal.EMPRESA.getWhatsAppANotificarVendaExibirItem()) {
                        conteudo.append("\n*ITENS DA VENDA*\n");
                        // Each item ends with two newlines, which leaves a blank line between
                        // items and after the last one.
                        registro.getVendaProdutoList().forEach(reg -> {
                            conteudo.append("\uD83D\uDD39" + reg.getDescricao() + " " +
                                    " QTD. " + CampoUtil.converteBigDecimal2String(reg.getQuantidade()) +
                                    " VLR TOTAL : " + CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValorTotal()) + "\n\n");
                        });
                    }

                    String rodape = "Atenção eu sou um robô de notificação, não há ninguém para ler, por favor não responda! \uD83D\uDE01\uD83D\uDC4D";

                    // Sent to the configured sale-notification number, not to the customer. The
                    // response is only printed to standard output.
                    SendTextResponse sendTextResponse = ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getWhatsAppTelefoneNotificarVenda(),
                            cabecalho, conteudo.toString(), rodape);

                    System.out.println(sendTextResponse);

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
