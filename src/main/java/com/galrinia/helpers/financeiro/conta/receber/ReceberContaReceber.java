/*
 * Settles accounts receivable, fully or partly, from several screens and records the money
 * received. Every method settles accounts through `ContaReceber.quitar` or `quitarParcial` and
 * saves them through the shared controller. The cash side then goes one of three ways: a direct
 * cash entry through `CaixaRealizarSuprimento`, a dialog where the user builds the movement
 * (chosen by the system's wallet-movement parameter), or, in the PDV methods, a register entry
 * that must succeed before any account is touched. Accounts tied to an integration charge also get
 * that charge marked as settled by hand.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormCriarMovimentoRecebimento;
import com.galrinia.formulario.financeiro.FormCriarMovimentoRecebimentoParcial;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSuprimento;
import com.galrinia.helpers.financeiro.cobranca.BuscarCobrancaPorId;
import com.galrinia.helpers.financeiro.cobranca.CobrancaIntegracaoQuitarManual;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;

public class ReceberContaReceber {

    /**
     * One static controller serves every method, so all account changes in this class are saved
     * through this one instance.
     */
    private static ContaReceberController controller = new ContaReceberController();

    /**
     * Settles a single account using the system-wide credit interest rate and day count, not the
     * account's own payment type. It saves the account before the cash step, so the account is
     * settled even if the user later closes the movement dialog without finishing.
     */
    public static void receber(ContaReceber c, BigDecimal desconto) {

        List<ContaReceber> selecionadas = new ArrayList<>();
        selecionadas.add(c);
        c.quitar(FormPrincipal.PARAMETRO_SISTEMA.getTaxaJurosVendaCredito(), FormPrincipal.PARAMETRO_SISTEMA.getDiasVendaCredito(), desconto);
        controller.alterar(c);
        if (FormPrincipal.PARAMETRO_SISTEMA.getRecebimentoCriarMovimentacaoCarteira() == false) {
            CaixaRealizarSuprimento.suprimentoContasRecebidas(selecionadas, desconto);
        } else {
            JDialog janela = FormCriarMovimentoRecebimento.getInstancia();
            FormCriarMovimentoRecebimento.getInstancia().contasReceber = selecionadas;
            // `setScale(2)` without a rounding mode throws `ArithmeticException` if the total has
            // more than two nonzero decimals. The dot is then swapped for a comma, so 150.5 shows
            // as "150,50".
            FormCriarMovimentoRecebimento.getInstancia().lbTotalContas.setText(
                    SomaContasReceber.somar(selecionadas).setScale(2).toString().replace(".", ",")
            );
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }

    }

    /**
     * Follows the same sequence as `receber`: settle with system rates, save, then either a direct
     * cash entry or the movement dialog.
     */
    public static void receberSilecionamente(ContaReceber c, BigDecimal desconto) {

        List<ContaReceber> selecionadas = new ArrayList<>();
        selecionadas.add(c);
        c.quitar(FormPrincipal.PARAMETRO_SISTEMA.getTaxaJurosVendaCredito(), FormPrincipal.PARAMETRO_SISTEMA.getDiasVendaCredito(), desconto);
        controller.alterar(c);
        if (FormPrincipal.PARAMETRO_SISTEMA.getRecebimentoCriarMovimentacaoCarteira() == false) {
            CaixaRealizarSuprimento.suprimentoContasRecebidas(selecionadas, desconto);
        } else {
            JDialog janela = FormCriarMovimentoRecebimento.getInstancia();
            FormCriarMovimentoRecebimento.getInstancia().contasReceber = selecionadas;
            FormCriarMovimentoRecebimento.getInstancia().lbTotalContas.setText(
                    SomaContasReceber.somar(selecionadas).setScale(2).toString().replace(".", ",")
            );
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }

    }

    /**
     * Settles and saves the account with no cash entry and no dialog, marking it by prefixing the
     * description. Running it twice on the same account repeats the prefix, giving "BOLETO |
     * BOLETO | ...".
     */
    public static void receberDeBoleto(ContaReceber c, BigDecimal desconto) {
        c.quitar(FormPrincipal.PARAMETRO_SISTEMA.getTaxaJurosVendaCredito(), FormPrincipal.PARAMETRO_SISTEMA.getDiasVendaCredito(), desconto);
        c.setDescricao("BOLETO | " + c.getDescricao());
        controller.alterar(c);
    }

    /**
     * Same as `receberDeBoleto` but with a different description prefix. It creates no cash
     * movement.
     */
    public static void receberDeCobranca(ContaReceber c, BigDecimal desconto) {
        c.quitar(FormPrincipal.PARAMETRO_SISTEMA.getTaxaJurosVendaCredito(), FormPrincipal.PARAMETRO_SISTEMA.getDiasVendaCredito(), desconto);
        c.setDescricao("REC. POR COBRANCA/BOLETO | " + c.getDescricao());
        controller.alterar(c);
    }

    /**
     * Each partial-receipt method overwrites this at its start with its `valorPago`, so it holds
     * the amount of the most recent call.
     */
    private static BigDecimal valorTratar = BigDecimal.ZERO;

    /**
     * Settles each account partly with its own payment type's late fee (as a double) and interval
     * days, and no discount, saving each before any cash step. `contas` must not be empty:
     * `get(0)` supplies the client name for the cash entry and the client and payment type for the
     * dialog, standing in for the whole batch.
     */
    public static void receberParcial(List<ContaReceber> contas, BigDecimal valorPago) {

        valorTratar = valorPago;

        contas.stream().forEach((conta) -> {
            conta.quitarParcial(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), BigDecimal.ZERO);
            controller.alterar(conta);
        });

        if (!FormPrincipal.PARAMETRO_SISTEMA.getRecebimentoCriarMovimentacaoCarteira()) {

            // A single cash entry of the whole `valorPago` is recorded against all the accounts
            // together, not split per account.
            CaixaRealizarSuprimento.suprimento(
                    valorPago,
                    "RECEBIMENTO PARCIAL DE CONTA " + contas.get(0).getCliente().getNomeFantasia(),
                    TipoMovimentoCaixa.RECEBIMENTO,
                    contas
            );
        } else {

            JDialog janela = FormCriarMovimentoRecebimentoParcial.getInstancia();
            FormCriarMovimentoRecebimentoParcial.getInstancia().tipoPagamento = contas.get(0).getTipoPagamento();
            FormCriarMovimentoRecebimentoParcial.getInstancia().cliente = contas.get(0).getCliente();
            FormCriarMovimentoRecebimentoParcial.getInstancia().valorRecebido = valorPago;
            FormCriarMovimentoRecebimentoParcial.getInstancia().lbTotalContas.setText(
                    valorPago.setScale(2).toString().replace(".", ",")
            );
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }

    }

    /**
     * Single-account form of the partial receipt, using the account's own payment-type rates. The
     * dialog receives only the client and the amount received.
     */
    public static void receberParcialUnica(ContaReceber conta, BigDecimal valorPago) {
        valorTratar = valorPago;
        conta.quitarParcial(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), BigDecimal.ZERO);
        controller.alterar(conta);
        if (!FormPrincipal.PARAMETRO_SISTEMA.getRecebimentoCriarMovimentacaoCarteira()) {

            CaixaRealizarSuprimento.suprimentoContaUnica(
                    valorPago,
                    "RECEBIMENTO PARCIAL DE CONTA " + conta.getCliente().getNomeFantasia(),
                    TipoMovimentoCaixa.RECEBIMENTO,
                    conta
            );
        } else {

            JDialog janela = FormCriarMovimentoRecebimentoParcial.getInstancia();
            FormCriarMovimentoRecebimentoParcial.getInstancia().cliente = conta.getCliente();
            FormCriarMovimentoRecebimentoParcial.getInstancia().valorRecebido = valorPago;
            FormCriarMovimentoRecebimentoParcial.getInstancia().lbTotalContas.setText(
                    valorPago.setScale(2).toString().replace(".", ",")
            );
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }
    }

    /**
     * The order is the reverse of `receberParcial`: the register entry is made first, and the
     * accounts are settled and saved only if it returns true. A failed registration therefore
     * leaves every account unchanged.
     */
    public static void receberParcialPDV(Caixa caixa, TipoPagamento tipo, List<ContaReceber> contas, BigDecimal valorPago) {

        valorTratar = valorPago;

        boolean retorno = CaixaRealizarSuprimento.registrarRecebimentoParcial(caixa, tipo, contas, valorPago);

        if (retorno) {
            contas.stream().forEach((conta) -> {
                conta.quitarParcial(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), BigDecimal.ZERO);
                controller.alterar(conta);
            });
        }

    }

    /**
     * Unlike the list overload, this uses the system-wide credit rate and days for the partial
     * settlement. It also wraps the account in a fresh list for the cash entry.
     */
    public static void receberParcial(ContaReceber c, BigDecimal valorPago) {

        List<ContaReceber> selecionadas = new ArrayList<>();
        selecionadas.add(c);
        c.quitarParcial(FormPrincipal.PARAMETRO_SISTEMA.getTaxaJurosVendaCredito(), FormPrincipal.PARAMETRO_SISTEMA.getDiasVendaCredito(), BigDecimal.ZERO);
        controller.alterar(c);
        if (FormPrincipal.PARAMETRO_SISTEMA.getRecebimentoCriarMovimentacaoCarteira() == false) {
            List<ContaReceber> contas = new ArrayList<>();
            contas.add(c);
            CaixaRealizarSuprimento.suprimento(
                    valorPago,
                    "RECEBIMENTO PARCIAL DE CONTA " + c.getCliente().getNomeFantasia(),
                    TipoMovimentoCaixa.RECEBIMENTO,
                    contas
            );
        } else {
            JDialog janela = FormCriarMovimentoRecebimentoParcial.getInstancia();
            FormCriarMovimentoRecebimentoParcial.getInstancia().cliente = selecionadas.get(0).getCliente();
            FormCriarMovimentoRecebimentoParcial.getInstancia().valorRecebido = valorPago;
            FormCriarMovimentoRecebimentoParcial.getInstancia().lbTotalContas.setText(
                    valorPago.setScale(2).toString().replace(".", ",")
            );
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }

    }

    /**
     * Keeps only accounts that are selected and not already `QUITADA`. It settles each with its
     * own payment-type rates and the same `desconto`, saves it through `controller.receber` rather
     * than `alterar`, and marks any linked integration charge as settled by hand when the lookup
     * finds it.
     */
    public static void receberSelecionadas(List<ContaReceber> contas, BigDecimal desconto) {

        List<ContaReceber> selecionadas = contas.stream()
                .filter(conta -> !conta.getEstado().equals(EEstadoConta.QUITADA) && conta.isSelecionado())
                .collect(Collectors.toList());

        selecionadas.stream().forEach((conta) -> {
            conta.quitar(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), desconto);
            controller.receber(conta);

            // A null charge id means the account has no integration charge. A lookup that returns
            // null is skipped silently.
            if (conta.getIdCobrancaIntegracao() != null) {
                BuscarCobrancaPorId buscarCobrancaPorId = new BuscarCobrancaPorId();
                CobrancaIntegracao cobranca = buscarCobrancaPorId.buscar(conta.getIdCobrancaIntegracao());
                if (cobranca != null) {
                    CobrancaIntegracaoQuitarManual.buscar(cobranca);
                }
            }
        });

        // The dialog, the receipt and the processing notice all run only when at least one account
        // was settled. Otherwise the user is told nothing was selected.
        if (selecionadas.size() > 0) {

            if (FormPrincipal.PARAMETRO_SISTEMA.getRecebimentoCriarMovimentacaoCarteira() == true) {
                JDialog janela = FormCriarMovimentoRecebimento.getInstancia();
                FormCriarMovimentoRecebimento.getInstancia().contasReceber = selecionadas;
                // `desconto` is subtracted once from the total shown, even though it was passed to
                // each account's `quitar`. For example, if `somar` returns 150.00 and `desconto`
                // is 10, the label reads "140,00".
                FormCriarMovimentoRecebimento.getInstancia().lbTotalContas.setText(
                        SomaContasReceber.somar(selecionadas).subtract(desconto).setScale(2).toString().replace(".", ",")
                );
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroImprimirComprovantePagamentoContaReceber()) {
                ComprovanteContaReceber.pagamento(selecionadas);
            }
            ProcessandoRotina.exibir("Processando....");
        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }
    }

    /**
     * Uses the same filter and settlement loop as `receberSelecionadas`. The cash entry is
     * recorded afterwards, in one call covering all the settled accounts and the discount.
     */
    public static void receberPDV(List<ContaReceber> contas, BigDecimal desconto) {

        List<ContaReceber> selecionadas = contas.stream()
                .filter(conta -> !conta.getEstado().equals(EEstadoConta.QUITADA) && conta.isSelecionado())
                .collect(Collectors.toList());

        selecionadas.stream().forEach((conta) -> {
            conta.quitar(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), desconto);
            controller.receber(conta);

            if (conta.getIdCobrancaIntegracao() != null) {
                BuscarCobrancaPorId buscarCobrancaPorId = new BuscarCobrancaPorId();
                CobrancaIntegracao cobranca = buscarCobrancaPorId.buscar(conta.getIdCobrancaIntegracao());
                if (cobranca != null) {
                    CobrancaIntegracaoQuitarManual.buscar(cobranca);
                }
            }
        });

        if (selecionadas.size() > 0) {
            CaixaRealizarSuprimento.suprimentoContasRecebidasPDV(selecionadas, desconto);
        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }

    }

    /**
     * The register entry comes first, and the accounts are settled and saved only when it returns
     * true. After that, the cash drawer is opened through a new empty `Venda`.
     * `ProcessandoRotina.fechar` at the end runs on every path, including the empty-selection one.
     */
    public static void registrarRecebimentoPDV(Caixa caixa, List<ContaReceber> contas, BigDecimal desconto) {

        ProcessandoRotina.exibir("Processando...");
        ProcessandoRotina.exibir();

        List<ContaReceber> selecionadas = contas.stream()
                .filter(conta -> !conta.getEstado().equals(EEstadoConta.QUITADA) && conta.isSelecionado())
                .collect(Collectors.toList());

        if (!selecionadas.isEmpty()) {

            boolean retorno = CaixaRealizarSuprimento.registrarRecebimento(caixa, selecionadas, desconto);

            if (retorno) {

                selecionadas.stream().forEach((conta) -> {
                    conta.quitar(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), desconto);
                    controller.receber(conta);

                    if (conta.getIdCobrancaIntegracao() != null) {
                        BuscarCobrancaPorId buscarCobrancaPorId = new BuscarCobrancaPorId();
                        CobrancaIntegracao cobranca = buscarCobrancaPorId.buscar(conta.getIdCobrancaIntegracao());
                        if (cobranca != null) {
                            CobrancaIntegracaoQuitarManual.buscar(cobranca);
                        }
                    }
                });

                Venda venda = new Venda();
                VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
                vendaImprimirCupomPDV.abrirGaveta(venda);

            }

        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }
        ProcessandoRotina.fechar();
    }

    /**
     * This overload applies no state or selection filter, so the given account is registered and
     * settled even if it is unselected or already `QUITADA`.
     */
    public static void registrarRecebimentoPDV(Caixa caixa, ContaReceber conta, BigDecimal desconto) {

        ProcessandoRotina.exibir("Processando...");
        ProcessandoRotina.exibir();

        List<ContaReceber> selecionadas = new ArrayList<>();
        selecionadas.add(conta);

        boolean retorno = CaixaRealizarSuprimento.registrarRecebimento(caixa, selecionadas, desconto);

        if (retorno) {

            conta.quitar(conta.getTipoPagamento().getFormaPagamento().getTaxaAtraso().doubleValue(), conta.getTipoPagamento().getIntervaloDias(), desconto);

            controller.receber(conta);

            if (conta.getIdCobrancaIntegracao() != null) {
                BuscarCobrancaPorId buscarCobrancaPorId = new BuscarCobrancaPorId();
                CobrancaIntegracao cobranca = buscarCobrancaPorId.buscar(conta.getIdCobrancaIntegracao());
                if (cobranca != null) {
                    CobrancaIntegracaoQuitarManual.buscar(cobranca);
                }
            }

            // The drawer opens only after a successful registration and settlement. A failed
            // registration just closes the processing notice.
            Venda venda = new Venda();
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            vendaImprimirCupomPDV.abrirGaveta(venda);

        }

        ProcessandoRotina.fechar();

    }

}
