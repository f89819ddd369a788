/*
 * Builds text notifications about a Venda and sends them through ZApiUtils.enviaTexto. Each public
 * method first runs its gate checks on the calling thread and returns silently if any fails. Only
 * then does a SwingWorker build and send the message away from the Swing event thread. enviar
 * sends a summary to the company's configured sale-notification number, with payment and item
 * sections switched by company flags. enviarSolicitandoTelefone sends a quote listing to the
 * customer's mobile, or to a number typed by the user when the sale has no customer.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.integracao.zapi.util.ConverterLetraMaiuscula;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.time.DateUtils;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class NotificarOrcamento {

    private static final Logger log = Logger.getLogger(NotificarOrcamento.class);
    // Acumuladores zerados a cada envio; a mensagem usa acumuladores locais
    private static String pag="";
    private static String itens="";

    /**
     * Returns at once, without sending, unless the integration is enabled, the connectivity check
     * passes, and both the general notification flag and the sale-notification flag are on. Inside
     * the worker, failures are recorded through ErroERPUtil rather than shown to the user.
     */
    public static void enviar(Venda registro){

        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar())
            return;

        // Reset before each send. The message itself is built from accumulators local to each
        // worker.
        pag="";
        itens="";

        if (!EthernetUtil.conexaoGoogle())
            return;

        if (!FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao())
            return;

        if (!FormPrincipal.EMPRESA.getWhatsAppANotificarVenda())
            return;

        // execute() returns immediately, so enviar does not wait for the send to finish.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {

                try {
                    log.info("Notificando fechamento de venda");

                    StringBuilder pag = new StringBuilder();
                    StringBuilder itens = new StringBuilder();
                    // The header and footer come from the company configuration. The body is
                    // assembled below in a fixed order: summary, optional observation, optional
                    // payments, then items.
                    String cabecalho = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiTituloMensagem();
                    // When the sale has no caixa, the literal Sem Caixa is printed in place of the
                    // id, so the line still appears.
                    String conteudo = " \uD83D\uDEA9  *Orçamento Criado* \n " +
                            "\uD83D\uDCA5 Cliente : *" + ConverterLetraMaiuscula.convert(registro.getNomeCliente()) + "* \n\n" +
                            " \uD83D\uDCC5  *"+ DateUtils.format(registro.getDtVenda(),"dd/MM/yy") +"* \n"+
                            " \uD83E\uDDD1\uD83C\uDFFB\u200D\uD83D\uDCBB Caixa : *"+ (registro.getCaixa()!=null ? registro.getCaixa().getId() : "Sem Caixa") +"* \n"+
                            " \uD83D\uDCB0Valor : *" + CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValorTotalProcessado()) + "* \n";

                    // StringUtils.isNotBlank treats null, empty and whitespace-only observations
                    // alike, so none of them adds an Obs line.
                    if (StringUtils.isNotBlank(registro.getObservacao())){
                        conteudo = conteudo+"\u270F\uFE0F *Obs* "+ConverterLetraMaiuscula.convert(registro.getObservacao()) +" \n";
                    }

                    if (FormPrincipal.EMPRESA.getWhatsAppANotificarVendaExibirPagamento()){
                        // The plural header appears only with two or more payments. One payment
                        // gives Pagamento, and an empty list also gives Pagamento with no lines
                        // after it.
                        if (registro.getVendaPagamentoList().size() > 1){
                            conteudo=conteudo+"\n✅ *Pagamentos* \n";
                        }else{
                            conteudo=conteudo+"\n✅ *Pagamento* \n";
                        }
                        // A lambda cannot reassign a local String, so the text accumulates in a
                        // local StringBuilder instead.
                        registro.getVendaPagamentoList().forEach(reg-> {
                            pag.append("\uD83D\uDCCD _"+ConverterLetraMaiuscula.convert(reg.getTipoPagamento().getNome()) +"_ _"+
                                    CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValor())+"_ \n");
                        });
                        // Concatenating the builder uses its toString, so conteudo receives every
                        // payment line in list order.
                        conteudo=conteudo+ pag;
                    }

                    if (FormPrincipal.EMPRESA.getWhatsAppANotificarVendaExibirItem()) {
                        conteudo=conteudo+"\uD83C\uDFF7\uFE0F *Itens* \n";
                        registro.getVendaProdutoList().forEach(reg -> {
                            itens.append("  _"+ConverterLetraMaiuscula.convert(reg.getDescricao()) +
                                    " Qtd "+
                                    CampoUtil.converteBigDecimal2String(reg.getQuantidade()) +" "+
                                    CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValorTotal()) +"_ \n");
                        });
                    }

                    // Appended even when items are hidden. In that case itens still holds nothing,
                    // as it was created empty for this message.
                    conteudo=conteudo + itens;
                    String rodape = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();

                    // The message goes to the company's sale-notification number, not to the
                    // customer. The response of enviaTexto is discarded.
                    ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getWhatsAppTelefoneNotificarVenda(),
                                         cabecalho, conteudo, rodape);
                } catch (Exception e) {
                    // Any exception ends this run, including one thrown by a payment with a null
                    // type. It is recorded, and nothing is sent.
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


    /**
     * Checks the quote flag where enviar checks the sale flag; the other three gates are the same.
     * Errors in this worker are shown to the user with DialogExcecao instead of being recorded.
     */
    public static void enviarSolicitandoTelefone(Venda registro){

        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar())
            return;

        if (!EthernetUtil.conexaoGoogle())
            return;

        if (!FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao())
            return;

        if (!FormPrincipal.EMPRESA.getWhatsAppANotificarOrcamento())
            return;

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    // The phone comes from the linked customer's mobile. When no customer is
                    // linked, it comes from a number typed into a prompt.
                    String telefone="";
                    if (registro.getCliente() != null){
                        telefone = registro.getCliente().getCelular();
                    }else{
                        // The one-element array lets the lambda hand the typed value back, because
                        // a lambda cannot assign a local variable. invokeAndWait runs the prompt
                        // on the event thread and blocks this worker until the prompt returns.
                        String[] informado = new String[1];
                        SwingUtilities.invokeAndWait(() -> informado[0] = MensagemUtil.retornaInformacao("Informe o WhatsApp para envio exemplo 66999999999"));
                        telefone = informado[0];
                    }

                    // Espera DDD + número (11 dígitos)
                    if (telefone==null || telefone.trim().length() != 11){
                        // The value is copied into an effectively final local so the lambda can
                        // capture it. For example, 66999999999 has 11 characters and passes, while
                        // null or a 10-character entry shows this warning and sends nothing.
                        String informado = telefone;
                        // invokeLater does not block, so the worker returns without waiting for
                        // the dialog to close.
                        SwingUtilities.invokeLater(() -> MensagemUtil.mensagemGrande("Verificar o número informado se está correto!\nInformado - > "+informado));
                        return null;
                    }

                    log.info("Notificando fechamento de venda");

                    // Unlike enviar, the header and footer here are fixed in code: the trade name
                    // and a no-reply notice.
                    String cabecalho = "\uD83C\uDFE2"+ FormPrincipal.EMPRESA.getNomeFantasia();

                    StringBuilder conteudo = new StringBuilder();
                    // Lines are appended in this order: id and state, date with time, user,
                    // customer, optional observation, total, then the products.
                    conteudo.append("*\uD83D\uDEA8ORCAMENTO ["+ registro.getId() +"] "+registro.getEstadoVenda()+"*\n\n");
                    conteudo.append("*\uD83D\uDCC5DAT. :* "+ DateUtils.format(registro.getDtVenda(),"dd-MM-yy HH:mm") +"\n");
                    conteudo.append("*\uD83D\uDC68\u200D\uD83D\uDCBBUSU. :* "+ registro.getUsuario() +"\n");
                    conteudo.append("*\uD83E\uDD78CLIENTE. : "+ registro.getNomeCliente() +"*\n");

                    if (StringUtils.isNotBlank(registro.getObservacao()))
                        conteudo.append("\n*OBSER.: * "+ registro.getObservacao() +"\n");

                    conteudo.append("\n*\uD83D\uDCB8VLR. TOTAL : "+ CampoUtil.converteBigDecimal2StringMoedaReal(registro.getValorTotalProcessado()) +"*\n");

                    conteudo.append("\n\uD83D\uDED2*ITENS DO ORÇAMENTO*\n");
                    // Every product is listed, with no item-flag check. Each line ends with two
                    // newlines, which leaves a blank line between items.
                    registro.getVendaProdutoList().forEach(reg -> {
                        conteudo.append("\uD83D\uDD39"+
                                reg.getDescricao() + " " +
                                " QTD. " + CampoUtil.converteBigDecimal2String(reg.getQuantidade()) +
                                " VLR TOTAL : " + CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValorTotal()) + "\n\n");
                    });


                    String rodape = "Atenção eu sou um robô de notificação, não há ninguém para ler, por favor não responda! \uD83D\uDE01\uD83D\uDC4D";

                    SendTextResponse sendTextResponse = ZApiUtils.enviaTexto(telefone,
                            cabecalho, conteudo.toString(), rodape);

                    // The send response is printed to standard output, not logged.
                    System.out.println(sendTextResponse);

                } catch (Exception e) {
                    DialogExcecao.show(e);
                }

                return null;
            }
        };
        worker.execute();
    }

}
