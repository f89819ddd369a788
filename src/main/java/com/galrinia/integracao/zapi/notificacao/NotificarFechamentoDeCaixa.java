/*
 * Builds and sends a WhatsApp report of a cash register closing through Z-API. `notificar` checks
 * three company flags and converts the `Caixa` into a totalized `CaixaTotalizadoSQLNativo` with
 * `CaixaMontarCaixaEstruturado.montar`. It then hands the result to the private `enviar`. `enviar`
 * runs on the caller's thread, unlike the opening notification, so the connectivity probe and the
 * send block it. The body is assembled in one `StringBuilder` in this order: opening and closing
 * data, receipts by payment form, sales by payment form, grouped movements, supplies, then
 * withdrawals.
 */
package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaMontarCaixaEstruturado;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.integracao.zapi.util.ConverterLetraMaiuscula;
import com.galrinia.integracao.zapi.zapi.excecoes.FalhaComunicacaoZApiExcecao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.time.DateUtils;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class NotificarFechamentoDeCaixa {

    private static final Logger log = Logger.getLogger(NotificarFechamentoDeCaixa.class);

    /**
     * Runs synchronously. When the connectivity check fails, the method returns silently and the
     * processing indicator is left open.
     */
    private static void enviar(CaixaTotalizadoSQLNativo caixa) {
        if (EthernetUtil.conexaoGoogle()) {
            try {
                log.info("Notificando fechamento de caixa");
                String cabecalho = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiTituloMensagem();

                StringBuilder conteudo = new StringBuilder();

                conteudo.append("\uD83D\uDEA8Caixa *_").append(caixa.getId()).append("_* fechado\uD83D\uDEA8\n\n");
                // Both dates use "dd-MM-yy HH:mm", so the time is included. For example, an
                // opening at 14:05 on 3 May 2024 prints "03-05-24 14:05".
                conteudo.append("\uD83D\uDCC5Aberto : *").append(DateUtils.format(caixa.getDataAbertura(), "dd-MM-yy HH:mm")).append("*\n");
                conteudo.append("\u23F1Fechado : *").append(DateUtils.format(caixa.getDataFechamento(), "dd-MM-yy HH:mm")).append("*\n");
                conteudo.append("\uD83D\uDC68\u200D\uD83D\uDCBBUsuário : *").append(caixa.getUsuario()).append("*\n");
                // The closing total is always printed, even when it is zero. The per-form lines
                // below it are optional.
                conteudo.append("\uD83D\uDDF3Fechamento : *").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotal())).append("*\n");

                // `BigDecimal.compareTo` returns -1, 0 or 1, so "== 1" keeps only strictly
                // positive amounts. 0.00 compares as 0 regardless of scale and is omitted, as is
                // any negative value. Every conditional line in this method follows the same rule,
                // and a null total would throw here.
                if (caixa.getTotalRecebimentos().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83E\uDD11Recebimentos ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalRecebimentos())).append("\n");
                }

                if (caixa.getTotalRecebimentosDinheiro().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB5Rec. em Dinheiro ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalRecebimentosDinheiro())).append("\n");
                }

                if (caixa.getTotalRecebimentosCartao().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB3Rec. em Cartão ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalRecebimentosCartao())).append("\n");
                }

                if (caixa.getTotalRecebimentosPix().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83E\uDE99Rec. em Pix ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalRecebimentosPix())).append("\n");
                }

                if (caixa.getTotalRecebimentosCheque().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCDDRec. em Cheque ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalRecebimentosCheque())).append("\n");
                }

                if (caixa.getTotalRecebimentosTransferencia().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB6Rec. em Transferência ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalRecebimentosTransferencia())).append("\n");
                }

                if (caixa.getTotalRecebimentosDeposito().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB4Rec. em Depósito ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalRecebimentosDeposito())).append("\n");
                }

                // The sales total is always printed and framed by blank lines. The per-form sales
                // lines that follow use the same positive-only filter as the receipts.
                conteudo.append("\n\uD83D\uDED2_Vendas_ : *").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVenda())).append("*\n\n");

                if (caixa.getTotalVendaDinheiro().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB5Dinheiro ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaDinheiro())).append("\n");
                }

                if (caixa.getTotalVendaCartaoCredito().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB3Cart. Crédito ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaCartaoCredito())).append("\n");
                }

                if (caixa.getTotalVendaCartaoDebito().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB3Cart. Débito ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaCartaoDebito())).append("\n");
                }

                if (caixa.getTotalVendaPix().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83E\uDE99Pix ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaPix())).append("\n");
                }

                if (caixa.getTotalVendaBoleto().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83E\uDDFEBoleto ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaBoleto())).append("\n");
                }

                if (caixa.getTotalVendaCreditoLoja().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCDFCrediário ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaCreditoLoja())).append("\n");
                }

                if (caixa.getTotalVendaCheque().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCDDCheque ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaCheque())).append("\n");
                }

                if (caixa.getTotalVendaTransferencia().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB6Transferência ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaTransferencia())).append("\n");
                }

                if (caixa.getTotalVendaDeposito().compareTo(BigDecimal.ZERO) == 1) {
                    conteudo.append("\uD83D\uDCB4Depósito ").append(CampoUtil.converteBigDecimal2StringMoedaReal(caixa.getTotalVendaDeposito())).append("\n");
                }

                // The movements section has no empty-case text. With no grouped entries, only the
                // heading appears.
                conteudo.append("\n\uD83D\uDCC7_Movimentações_\n\n");

                // Every grouped entry is listed whatever its value, including zero. Each name is
                // passed through `ConverterLetraMaiuscula` before the formatted amount.
                caixa.getAgrupados().forEach(reg -> {
                    conteudo.append("\u2714").append("_").append(ConverterLetraMaiuscula.convert(reg.getNome())).append("_").append(" ")
                            .append(CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValor())).append("\n");
                });

                conteudo.append("\n\u2B06 _Suprimentos_ \n\n");
                // Supplies and withdrawals print a placeholder line when their list is empty, so
                // these sections never appear blank.
                if (caixa.getSuprimentos().isEmpty()) {
                    conteudo.append("*Nenhum suprimento lançado*\n");
                } else {
                    caixa.getSuprimentos().forEach(reg -> {
                        conteudo.append("\uD83D\uDFE2").append(ConverterLetraMaiuscula.convert(reg.getDescricao())).append(" ")
                                .append(CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValor())).append("\n");
                    });
                }

                conteudo.append("\n\u2B07 _Sangrias_ \n\n");
                if (caixa.getSangrias().isEmpty()) {
                    conteudo.append("*Nenhuma sangria lançada*\n");
                } else {
                    // Each withdrawal shows its description and value on one line, in the order
                    // the list returns them.
                    caixa.getSangrias().forEach(reg -> {
                        conteudo.append("\uD83D\uDFE0").append(ConverterLetraMaiuscula.convert(reg.getDescricao())).append(" ")
                                .append(CampoUtil.converteBigDecimal2StringMoedaReal(reg.getValor())).append("\n");
                    });
                }

                String rodape = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();

                // The body is sent with the configured header and footer to the company's
                // cash-notification phone. The response is only printed to standard output.
                SendTextResponse sendTextResponse = ZApiUtils.enviaTexto(FormPrincipal.EMPRESA.getWhatsAppTelefoneNotificarCaixa(), cabecalho, conteudo.toString(), rodape);
                System.out.println(sendTextResponse);
            } catch (FalhaComunicacaoZApiExcecao ex) {
                ErroERPUtil erro = new ErroERPUtil();
                erro.gravar(ex);
            } finally {
                // Runs on both success and failure once the connectivity check has passed.
                ProcessandoRotina.fechar();
            }
        }
    }

    /**
     * Entry point for callers. Z-API must be enabled in the configuration, and the company must
     * have both WhatsApp notifications and cash notifications turned on. Otherwise nothing is
     * built or sent.
     */
    public static void notificar(Caixa caixa) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppANotificarCaixa()) { // E a empresa estar configurada para notificar caixa
            CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
            // `enviar` reads all the totals, lists and dates from the structure that `montar`
            // returns.
            registro = CaixaMontarCaixaEstruturado.montar(caixa);
            enviar(registro);
        }
    }
}
