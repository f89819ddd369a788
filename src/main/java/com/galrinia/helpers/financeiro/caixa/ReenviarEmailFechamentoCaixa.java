/*
 * Builds an HTML cash-register closing summary for one Caixa and e-mails it on a background thread
 * while a progress dialog is shown. run shows the shared FormProcesso dialog and then calls
 * enviar. enviar writes the header, asks processarCaixa for the cash summary and then appends one
 * line per payment method. processarCaixa loads the register's sale payments and received
 * accounts, writes the cash totals into the same buffer and, as its last step, calls
 * processarValores, which fills the per-method sale totals that enviar reads afterwards. Those
 * totals are static fields shared by every instance, and enviar and processarCaixa are static
 * synchronized, so both lock on the class.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.BigDecimalFormatado;
import com.galrinia.util.CorreioEletronico;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

/**
 * Extends Thread so the message is built and sent off the caller's thread; the caixa field is its
 * only per-instance state.
 */
public class ReenviarEmailFechamentoCaixa extends Thread {

    /**
     * Received-account totals by payment form, recomputed by processarCaixa on each call; they are
     * static so enviar can read them after processarCaixa returns.
     */
    private static BigDecimal valorContasRecebidasDinheiro = BigDecimal.ZERO;
    private static BigDecimal valorContasRecebidasCartao = BigDecimal.ZERO;
    private static BigDecimal valorContasRecebidasCheque = BigDecimal.ZERO;
    private static BigDecimal valorContasRecebidasOutros = BigDecimal.ZERO;

    /**
     * Read only by run, which passes it to enviar.
     */
    private Caixa caixa;

    /**
     * Sale-payment totals per NF-e payment form, reset and refilled by processarValores; because
     * they are static, one run's values stay visible to every instance until the next reset.
     */
    private static BigDecimal valorCartaoDeCredito = BigDecimal.ZERO;
    private static BigDecimal valorCartaoDeDebito = BigDecimal.ZERO;
    private static BigDecimal valorCheque = BigDecimal.ZERO;
    private static BigDecimal valorCreditoLoja = BigDecimal.ZERO;
    private static BigDecimal valorOutros = BigDecimal.ZERO;
    private static BigDecimal valorDinheiro = BigDecimal.ZERO;
    private static BigDecimal valorValeAlimentacao = BigDecimal.ZERO;
    private static BigDecimal valorValeCombustivel = BigDecimal.ZERO;
    private static BigDecimal valorValePresente = BigDecimal.ZERO;
    private static BigDecimal valorValeRefeicao = BigDecimal.ZERO;
    private static BigDecimal valorSangrias = BigDecimal.ZERO;
    private static BigDecimal valorSuprimentos = BigDecimal.ZERO;

    public ReenviarEmailFechamentoCaixa(Caixa caixa) {
        this.caixa = caixa;
    }

    /**
     * Centers the dialog on screen (null relative component) and makes it non-modal, so setVisible
     * returns at once and the calling thread carries on; always-on-top is applied after the dialog
     * is visible.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(false);
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }

    @Override
    public void run() {
        // The dialog's message label is the only progress feedback while enviar runs on this
        // thread.
        JDialog janela = FormProcesso.getInstancia();
        chamarFormDialog(janela);
        FormProcesso.getInstancia().panelAlerta.setTitle("Enviado fechamento de caixa por e-mail...\n");
        FormProcesso.getInstancia().getLbMensagem().append("Enviando fechamento de caixa por e-mail...\n");
        FormProcesso.getInstancia().setAlwaysOnTop(true);
        // Moves the dialog to the top-left corner after chamarFormDialog has centered it.
        FormProcesso.getInstancia().setLocation(10, 10);

        // Enviar o email
        enviar(caixa);
        FormProcesso.getInstancia().fechar();
    }

    /**
     * Builds the whole message in one buffer, in this order: header, cash summary from
     * processarCaixa, then payment lines read from the static totals. processarCaixa must run
     * before the payment section, because it is what fills those totals. Being synchronized on the
     * class, two sends cannot interleave their updates to the shared fields.
     */
    public static synchronized void enviar(Caixa caixa) {
        StringBuffer texto = new StringBuffer();

        texto.append("<html><font face=\"verdana\" color=\"green\">");
        texto.append("<b>Fechamento de caixa</b><br/>");
        texto.append("<b>Dados do caixa</b><br/>");
        // The closing user is whoever is authenticated now, and the closing date below is the
        // current time rather than a value stored on the caixa.
        texto.append("Usuario  fechamento        : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "<br/>");
        texto.append("Codigo Caixa               : " + caixa.getId().toString() + "<br/>");
        texto.append("Descricao do caixa         : " + caixa.getDescricao() + "<br/>");
        texto.append("Nome Caixa                : " + caixa.getEstacaoTrabalho() + "<br/>");
        texto.append("Data  de abertura          : " + DateUtils.format(caixa.getDtAbertura(), "dd/MM/yyyy HH:mm:ss") + "<br/>");
        texto.append("Data  de fechamento        : " + DateUtils.format(new Date(), "dd/MM/yyyy HH:mm:ss") + "<br/>");

        // Totais do caixa e acumulo dos pagamentos por forma
        processarCaixa(caixa, texto);

        texto.append("<br/>Pagamentos registrados no caixa");

        // Each method line is appended only when its total is strictly greater than zero, so zero
        // or negative totals never appear; a register with only cash sales shows just the Dinheiro
        // line.
        if (valorCartaoDeCredito.compareTo(BigDecimal.ZERO) > 0) {
                        texto.append("<br/>Pagamentos Cartao de Credito  : " + BigDecimalFormatado.retornoString2Casas(valorCartaoDeCredito));
        }

        if (valorCartaoDeDebito.compareTo(BigDecimal.ZERO) > 0) {
                        texto.append("<br/>Pagamentos Cartao de Debito  : " + BigDecimalFormatado.retornoString2Casas(valorCartaoDeDebito));
        }

        if (valorCheque.compareTo(BigDecimal.ZERO) > 0) {
                      texto.append("<br/>Pagamentos Cheque  : " + BigDecimalFormatado.retornoString2Casas(valorCheque));
        }

        if (valorCreditoLoja.compareTo(BigDecimal.ZERO) > 0) {
                      texto.append("<br/>Pagamentos Credito Loja  : " + BigDecimalFormatado.retornoString2Casas(valorCreditoLoja));
        }

        if (valorDinheiro.compareTo(BigDecimal.ZERO) > 0) {
                      texto.append("<br/>Pagamentos Dinheiro : " + BigDecimalFormatado.retornoString2Casas(valorDinheiro));
        }

        if (valorOutros.compareTo(BigDecimal.ZERO) > 0) {
                      texto.append("<br/>Pagamentos Outros  : " + BigDecimalFormatado.retornoString2Casas(valorOutros));
        }

        if (valorValeAlimentacao.compareTo(BigDecimal.ZERO) > 0) {
                       texto.append("<br/>Pagamentos Vale Alimentacao  : " + BigDecimalFormatado.retornoString2Casas(valorValeAlimentacao));
        }

        if (valorValeCombustivel.compareTo(BigDecimal.ZERO) > 0) {
                      texto.append("<br/>Pagamentos Vale Combustivel  : " + BigDecimalFormatado.retornoString2Casas(valorValeCombustivel));
        }

        if (valorValePresente.compareTo(BigDecimal.ZERO) > 0) {
                       texto.append("<br/>Pagamentos Vale Presente  : " + BigDecimalFormatado.retornoString2Casas(valorValePresente));
        }

        if (valorValeRefeicao.compareTo(BigDecimal.ZERO) > 0) {
                       texto.append("<br/>Pagamentos Vale Refeicao  : " + BigDecimalFormatado.retornoString2Casas(valorValeRefeicao));
        }

        // Received-account lines follow the sale lines; the Cartao line already merges debit and
        // credit card receipts.
        if (valorContasRecebidasDinheiro.compareTo(BigDecimal.ZERO) > 0) {
                 texto.append("<br/>Conta recebida Dinheiro  : " + BigDecimalFormatado.retornoString2Casas(valorContasRecebidasDinheiro));
        }

        if (valorContasRecebidasCartao.compareTo(BigDecimal.ZERO) > 0) {
                 texto.append("<br/>Conta recebida Cartao  : " + BigDecimalFormatado.retornoString2Casas(valorContasRecebidasCartao));
        }

        if (valorContasRecebidasCheque.compareTo(BigDecimal.ZERO) > 0) {
                texto.append("<br/>Conta recebida Cheques  : " + BigDecimalFormatado.retornoString2Casas(valorContasRecebidasCheque));
        }

        if (valorContasRecebidasOutros.compareTo(BigDecimal.ZERO) > 0) {
                texto.append("<br/>Conta recebida Outros  : " + BigDecimalFormatado.retornoString2Casas(valorContasRecebidasOutros));
        }

        texto.append("</font><hr/></html>");

        // Envia a email de fechamento formatado para html
        CorreioEletronico enviadorEmail = new CorreioEletronico(FormPrincipal.EMPRESA_CONFIGURACAO.getTituloEmailFechamentoDeCaixa() + "-" + caixa.getEstacaoTrabalho() + " COD " + caixa.getId(),
                texto.toString(), null, FormPrincipal.EMPRESA_CONFIGURACAO.getEmailEnvioFechamentoDeCaixa());
        // The subject is the configured closing title, a hyphen, the workstation and " COD " plus
        // the caixa id; for example, title "Fechamento", workstation "PDV1" and id 7 give
        // "Fechamento-PDV1 COD 7". The recipient is the closing e-mail address from the company
        // configuration.
        enviadorEmail.enviarOffHtml();

        // The two-second pause keeps the success message readable before the dialog closes; if the
        // pause is interrupted, the interruption is logged and the close still happens.
        FormProcesso.getInstancia().getLbMensagem().append("\nFechamento enviado com sucesso\n");
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }

        FormProcesso.getInstancia().fechar();
    }
    /**
     * Resets the ten sale-payment totals, then adds each payment's value to the total for its NF-e
     * form. Only payments whose sale is FECHADA count, and any form without a case here falls to
     * default and is ignored. Without the reset, a second call would add onto the previous
     * register's totals.
     */
    private static void processarValores(List<VendaPagamento> pagamentos) {
        valorCartaoDeCredito = BigDecimal.ZERO;
        valorCartaoDeDebito = BigDecimal.ZERO;
        valorCheque = BigDecimal.ZERO;
        valorCreditoLoja = BigDecimal.ZERO;
        valorDinheiro = BigDecimal.ZERO;
        valorValeAlimentacao = BigDecimal.ZERO;
        valorOutros = BigDecimal.ZERO;
        valorValeCombustivel = BigDecimal.ZERO;
        valorValePresente = BigDecimal.ZERO;
        valorValeRefeicao = BigDecimal.ZERO;
        pagamentos.stream().filter(vp -> vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) // ex: cancelada
                .forEach(pagamento -> {
                    // The form is reached through payment type, then forma pagamento, then its
                    // NF-e form.
                    EFormaPagamento forma = pagamento.getTipoPagamento().getFormaPagamento().getFormaNFe();
                    switch (forma) {
                        case CARTAO_DE_CREDITO:
                            valorCartaoDeCredito = valorCartaoDeCredito.add(pagamento.getValor());
                            break;
                        case CARTAO_DE_DEBITO:
                            valorCartaoDeDebito = valorCartaoDeDebito.add(pagamento.getValor());
                            break;
                        case CHEQUE:
                            valorCheque = valorCheque.add(pagamento.getValor());
                            break;
                        case CREDITO_LOJA:
                            valorCreditoLoja = valorCreditoLoja.add(pagamento.getValor());
                            break;
                        case DINHEIRO:
                            valorDinheiro = valorDinheiro.add(pagamento.getValor());
                            break;
                        case VALE_ALIMENTACAO:
                            valorValeAlimentacao = valorValeAlimentacao.add(pagamento.getValor());
                            break;
                        case OUTROS:
                            valorOutros = valorOutros.add(pagamento.getValor());
                            break;
                        case VALE_COMBUSTIVEL:
                            valorValeCombustivel = valorValeCombustivel.add(pagamento.getValor());
                            break;
                        case VALE_PRESENTE:
                            valorValePresente = valorValePresente.add(pagamento.getValor());
                            break;
                        case VALE_REFEICAO:
                            valorValeRefeicao = valorValeRefeicao.add(pagamento.getValor());
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * Loads the caixa's sale payments and received accounts, appends the closing, withdrawal,
     * supply, cash-sale and entry lines to texto, and lastly fills the per-method sale totals
     * through processarValores.
     */
    public static synchronized void processarCaixa(Caixa caixa, StringBuffer texto) {

        VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();
        List<VendaPagamento> vendasPagamentoPorCaixa = vendaPagamentoRepository.vendasPagamentosPorCaixaNativo(caixa);

        CaixaContaReceberRepository repository = new CaixaContaReceberRepository();
        List<CaixaContaReceber> listaContasReceber = repository.findAllByCaixa(caixa);

        valorContasRecebidasDinheiro = BigDecimal.ZERO;
        valorContasRecebidasCartao = BigDecimal.ZERO;
        valorContasRecebidasCheque = BigDecimal.ZERO;
        valorContasRecebidasOutros = BigDecimal.ZERO;

        // Each received-account total filters by NF-e form and sums from zero, so an empty list
        // yields 0; the card total below adds debit and credit receipts together.
        valorContasRecebidasDinheiro = listaContasReceber.stream().filter((vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO))).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        valorContasRecebidasCartao = listaContasReceber.stream().filter((vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO) || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        valorContasRecebidasCheque = listaContasReceber.stream().filter((vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE))).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        valorContasRecebidasOutros = listaContasReceber.stream().filter((vp) -> (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS))).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Cash sales count only non-null payments of FECHADA sales paid in DINHEIRO, which is the
        // same sale filter processarValores applies.
        BigDecimal valorVendasDinheiro = vendasPagamentoPorCaixa.stream().filter((vp) -> ((vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalSangrias = CaixaTotalSangrias.total(caixa);
        BigDecimal totalSuprimentos = CaixaTotalSuprimentos.total(caixa);

        BigDecimal valorEntradas = BigDecimal.ZERO;
        // Entries are cash sales plus cash received accounts plus supplies, and the closing value
        // also subtracts withdrawals. For example, sales 100.00, received 20.00, supplies 50.00
        // and withdrawals 30.00 give entries 170.00 and a closing value of 140.00. setScale(2,
        // ROUND_UP) rounds away from zero, so 10.001 becomes 10.01.
        valorEntradas = valorEntradas.add(valorVendasDinheiro)
                        .add(valorContasRecebidasDinheiro)
                        .add(totalSuprimentos).setScale(2, BigDecimal.ROUND_UP);

        BigDecimal valorTotal = BigDecimal.ZERO;
        valorTotal = valorTotal.add(valorVendasDinheiro)
                        .add(valorContasRecebidasDinheiro)
                        .add(totalSuprimentos)
                        .subtract(totalSangrias).setScale(2, BigDecimal.ROUND_UP);

        texto.append("Valor de fechamento        : " + BigDecimalFormatado.retornoString2Casas(valorTotal) + "<br/>");
        texto.append("Valor de Sangrias          : " + BigDecimalFormatado.retornoString2Casas(totalSangrias) + "<br/>");
        texto.append("Valor de Suprimentos       : " + BigDecimalFormatado.retornoString2Casas(totalSuprimentos) + "<br/>");
        texto.append("Vendas a dinheiro          : " + BigDecimalFormatado.retornoString2Casas(valorVendasDinheiro) + "<br/>");

        texto.append("Entradas no caixa          : " + BigDecimalFormatado.retornoString2Casas(valorEntradas) + "<br/>");

        // Runs after the summary lines so that the per-method totals are ready when enviar reads
        // them; it reuses the list loaded above instead of querying again.
        processarValores(vendasPagamentoPorCaixa);

    }
}
