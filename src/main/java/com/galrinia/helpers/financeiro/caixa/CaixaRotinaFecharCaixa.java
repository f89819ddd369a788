/*
 * Closes a cash register after checking permission and summing its takings by payment form.
 * processarFechamentoCaixa zeroes the static totals. It then authorizes the request, either
 * through the release dialog prefilled with the configured default user or through the logged-in
 * user's group, and calls fecharCaixa only for an open register. fecharCaixa asks for confirmation
 * and runs somarValoresDoCaixa, which fills the totals from sale payments and received accounts.
 * It then passes valorFechamento to the controller. The totals are static fields shared by every
 * call, which is why each run zeroes them first.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.configuracao.FormLiberacaoProcesso;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class CaixaRotinaFecharCaixa {

    /**
     * Running totals shared across calls. They are reset at the start of processarFechamentoCaixa
     * and filled only by somarValoresDoCaixa.
     */
    private static BigDecimal valorTotal = BigDecimal.ZERO;
    private static BigDecimal valorFechamento = BigDecimal.ZERO;
    private static BigDecimal valorTotalAvista = BigDecimal.ZERO;
    private static BigDecimal valorVendasDinheiro = BigDecimal.ZERO;
    private static BigDecimal valorVendasCheque = BigDecimal.ZERO;
    private static BigDecimal valorVendasCredito = BigDecimal.ZERO;
    private static BigDecimal valorVendasCartao = BigDecimal.ZERO;
    private static BigDecimal valorVendasOutros = BigDecimal.ZERO;
    private static BigDecimal valorContasRecebidasDinheiro = BigDecimal.ZERO;

    public static void processarFechamentoCaixa(Caixa caixa) {

        // The processing indicator is shown before any permission check, so it also appears on the
        // paths that end in a refusal message.
        ProcessandoRotina.exibir();

        // Zeroed here so figures from an earlier closing in the same session do not carry into
        // this one.
        valorTotal = BigDecimal.ZERO;
        valorFechamento = BigDecimal.ZERO;
        valorTotalAvista = BigDecimal.ZERO;
        valorVendasDinheiro = BigDecimal.ZERO;
        valorVendasCheque = BigDecimal.ZERO;
        valorVendasCredito = BigDecimal.ZERO;
        valorVendasCartao = BigDecimal.ZERO;
        valorVendasOutros = BigDecimal.ZERO;
        valorContasRecebidasDinheiro = BigDecimal.ZERO;

        // When default-user closing is enabled, the user authorized through the release dialog
        // decides, not the logged-in user.
        if (FormPrincipal.PARAMETRO_SISTEMA.getCaixaAtivarUsuarioPadraoFechamento()) {

            JDialog janela = FormLiberacaoProcesso.getInstancia();

            // The username field is prefilled with the configured default user before the dialog
            // opens. After it closes, a null USUARIO_AUTORIZACAO is reported as an invalid
            // password or missing permission.
            FormLiberacaoProcesso.getInstancia().txtUsername.setText(FormPrincipal.PARAMETRO_SISTEMA.getNomeUsuarioPadraoFechamento());
            ChamarDialog.chamar(janela, true);

            if (FormPrincipal.USUARIO_AUTORIZACAO != null) {

                if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getCaixaFecharCaixar()) {

                   // This path asks VerificaCaixaAberto whether registers are open instead of
                   // reading the register's status. fecharCaixa still checks the status again
                   // before closing.
                   if(VerificaCaixaAberto.verificaCaixas()) {
                    fecharCaixa(caixa);
                   }else{
                       MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
                   }

                    // The authorization is cleared once the open check has run, whether or not the
                    // register was closed. The no-permission branch below leaves it set.
                    FormPrincipal.USUARIO_AUTORIZACAO = null;

                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            } else {
                MensagemUtil.mensagemGrande("Usuário sem permissão/Senha inválida");
            }
        } else {
            // Without default-user closing, the logged-in user's group must have the
            // close-register permission.
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaFecharCaixar()) {

                if(estadoCaixa(caixa)) {
                   fecharCaixa(caixa);
               }else{
                    MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
                }

            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        }
    }

    /**
     * Rechecks that the register is open and asks for confirmation, then sums the totals and has
     * the controller close the registers. On success it clears FormPrincipal.CAIXA. Declining the
     * confirmation does nothing.
     */
    private static void fecharCaixa(Caixa caixa) {

        CaixaController controller = new CaixaController();

        if (estadoCaixa(caixa)) {

            // The warning says every register of the station is closed. The controller receives
            // the station and register type along with the id.
            int opcao = MensagemUtil.mensagemConfirmacao("Ao confirmar esse processo, todos os caixas dessa estação serão fechados."
                            + "<br/>Confirma o fechamento do caixa ?");

            if (opcao == JOptionPane.YES_OPTION) {

                try {

                    ProcessandoRotina.exibir();

                    somarValoresDoCaixa(caixa);

                    // setScale(5) has no rounding mode, so it throws ArithmeticException if the
                    // sum has more than five decimals. The catch below reports that failure.
                    controller.fecharCaixasAbertos(caixa.getId(), valorFechamento.setScale(5), caixa.getTipoCaixa(), caixa.getEstacaoTrabalho());

                    // Every case, including default, ends with the global current register
                    // cleared.
                    switch (caixa.getTipoCaixa()) {

                        case CENTRAL:

                            FormPrincipal.CAIXA = null;
                            break;

                        case PDV:

                            FormPrincipal.CAIXA = null;
                            break;

                        default:

                            FormPrincipal.CAIXA = null;
                            FormPrincipal.CAIXA = null;
                            break;

                    }

                    caixa = null;

                } catch (Exception ex) {

                    // Failures from summing or from the controller appear as a short message and
                    // then in the exception dialog. FormPrincipal.CAIXA stays set because the
                    // clearing above is skipped.
                    MensagemUtil.mensagemGrande(ex.getMessage());
                    DialogExcecao.show(ex);

                }
            }
        }
    }

    /**
     * Loads the register's sale payments and sums each payment form in a separate pass. Payments
     * count only when their sale is FECHADA and not ORCAMENTO or PROPOSTA. Received accounts are
     * then summed per form with no state filter and added onto the matching sale totals, and the
     * three derived figures are computed from these.
     */
    private static void somarValoresDoCaixa(Caixa caixa) {

        VendaPagamentoRepository vpRepository = new VendaPagamentoRepository();
        List<VendaPagamento> vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixa(caixa);

        // Null entries in the payment list are skipped before the nested getters are called.
        valorVendasDinheiro = vendasPagamentoPorCaixa.stream().filter((vp)
                -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO) && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA)))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Debit and credit cards go into one card total.
        valorVendasCartao = vendasPagamentoPorCaixa.stream().filter((vp)
                -> vp != null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO) && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA)))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        valorVendasCheque = vendasPagamentoPorCaixa.stream().filter((vp)
                -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO) && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA)))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Store credit has no received-account counterpart, so this total holds only sales.
        valorVendasCredito = vendasPagamentoPorCaixa.stream().filter((vp)
                -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO) && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA)))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // OUTROS additionally requires the sale's entry mode to equal
        // FormPrincipal.VENDA_MODO_ENTRADA.
        valorVendasOutros = vendasPagamentoPorCaixa.stream().filter((vp)
                -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                && vp.getVenda().getVendaEntrada().equals(FormPrincipal.VENDA_MODO_ENTRADA)
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO) && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA)))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        CaixaContaReceberRepository caixaContaReceberRepository = new CaixaContaReceberRepository();

        List<CaixaContaReceber> listaContasReceber = caixaContaReceberRepository.findAllByCaixa(caixa);
        valorContasRecebidasDinheiro = listaContasReceber.stream()
                .filter((vp) -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO))
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasCartao = listaContasReceber.stream()
                .filter((vp) -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasCheque = listaContasReceber.stream()
                .filter((vp) -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE))
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasOutros = listaContasReceber.stream()
                .filter((vp) -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS))
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // From here on, each valorVendas* total includes the received accounts of the same form.
        valorVendasDinheiro = valorVendasDinheiro.add(valorContasRecebidasDinheiro);
        valorVendasCartao = valorVendasCartao.add(valorContasRecebidasCartao);
        valorVendasCheque = valorVendasCheque.add(valorContasRecebidasCheque);
        valorVendasOutros = valorVendasOutros.add(valorContasRecebidasOutros);

        // Cash on hand is cash sales plus cash received plus supplies minus withdrawals, rounded
        // HALF_DOWN to two places. For example, 100 + 20 + 50 - 30 gives 140.00.
        valorTotalAvista = valorVendasDinheiro.add(caixa.getValorTotalSuprimentos())
                .subtract(caixa.getValorTotalSangrias())
                .setScale(2, RoundingMode.HALF_DOWN);

        // Subtracting the received amounts again leaves sales only, with store credit added. For
        // example, cash 120 of which 20 was received, card 80 and store credit 40 gives 100 + 80 +
        // 40 = 220.00.
        valorTotal = valorVendasDinheiro.subtract(valorContasRecebidasDinheiro)
                .add(valorVendasCartao.subtract(valorContasRecebidasCartao))
                .add(valorVendasCheque.subtract(valorContasRecebidasCheque))
                .add(valorVendasOutros.subtract(valorContasRecebidasOutros))
                .add(valorVendasCredito)
                .setScale(2, RoundingMode.HALF_DOWN);

        // The closing amount covers cash, card and cheque, received accounts included, plus
        // supplies minus withdrawals. It leaves out store credit and OUTROS and is not rounded
        // here. With the numbers above and no cheque, 120 + 80 + 50 - 30 = 220.
        valorFechamento = valorVendasDinheiro.add(valorVendasCartao)
                .add(valorVendasCheque)
                .add(caixa.getValorTotalSuprimentos())
                .subtract(caixa.getValorTotalSangrias());

    }

    /**
     * Returns true only when the register's status equals Boolean.TRUE, which the callers treat as
     * open.
     */
    private static boolean estadoCaixa(Caixa caixa) {

        if (caixa.getStatus().equals(Boolean.TRUE)) {

            return Boolean.TRUE;

        } else {

            return Boolean.FALSE;

        }
    }
}
