/*
 * Records cash-register supply movements (CaixaSuprimento) and registers receipts of accounts
 * receivable against a register. Each suprimento variant fills in a supply's description,
 * register, value, type and creation time, and can link received accounts through
 * CaixaSuprimentoContaReceber entries. It then saves the supply with CaixaSuprimentoController,
 * may print a receipt, and sends a notification, with ProcessandoRotina shown before and closed
 * after. The receipt methods compute a total as the sum of the accounts minus the discount and
 * pass it to the registering helpers or to the receipt printer. Shared state comes from static
 * fields on FormPrincipal: the authenticated user, the current register, company configuration and
 * system parameters.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaSuprimentoController;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormCaixa;
import com.galrinia.helpers.financeiro.conta.receber.ComprovanteContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.RegistraRecebimentoDireto;
import com.galrinia.helpers.financeiro.conta.receber.RegistrarContaReceberCaixa;
import com.galrinia.helpers.financeiro.conta.receber.SomaContasReceber;
import com.galrinia.integracao.zapi.notificacao.NotificarSuprimento;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.CaixaSuprimentoContaReceber;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * Stateless holder of static routines; every method works only on its arguments and on the static
 * fields of FormPrincipal.
 */
public class CaixaRealizarSuprimento {

    /**
     * Records a supply on the register held in FormPrincipal.CAIXA. descricaoSuprimento must not
     * be null, since its length is read. contas may be null, in which case no accounts are linked.
     * Failures do not reach the caller: a NumberFormatException shows a message, and any other
     * exception is logged through ErroERPUtil. The caller gets no result either way.
     */
    public static void suprimento(BigDecimal valor, String descricaoSuprimento, TipoMovimentoCaixa tipo, List<ContaReceber> contas) {

        ProcessandoRotina.exibir();

        CaixaSuprimento caixaSuprimento = new CaixaSuprimento();

        // An empty description is replaced by a default built from the logged-in username and the
        // current date and time.
        if (descricaoSuprimento.length() < 1) {

            String descricao
                    = "SUPRIMENTO DO CAIXA- " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "- DATA: " + new Date().toLocaleString();
            caixaSuprimento.setDescricao(descricao);
        } else {
            caixaSuprimento.setDescricao(descricaoSuprimento);
        }
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvAtivo()) {
            caixaSuprimento.setCaixa(FormPrincipal.CAIXA);
        } else {
            caixaSuprimento.setCaixa(FormPrincipal.CAIXA);
        }

        caixaSuprimento.setValor(valor);
        caixaSuprimento.setTipo(tipo);
        caixaSuprimento.setDataCriacao(LocalDateTime.now());
        // Each account gets its own link object that points back to this supply. A list with N
        // accounts therefore adds N links, and the same account listed twice yields two links.
        if (contas != null) {
            contas.stream().forEach((conta) -> {
                CaixaSuprimentoContaReceber caixaSuprimentoContaReceber = new CaixaSuprimentoContaReceber();
                caixaSuprimentoContaReceber.setCaixaSuprimento(caixaSuprimento);
                caixaSuprimentoContaReceber.setContaReceber(conta);
                caixaSuprimento.getCaixaSuprimentoContaReceber().add(caixaSuprimentoContaReceber);
            });
        }

        try {
            CaixaSuprimentoController caixaSuprimentoController = new CaixaSuprimentoController();
            // Printing and notification come after the save. If salvar throws, control jumps to a
            // catch block and neither of them happens.
            caixaSuprimentoController.salvar(caixaSuprimento);
            // Printing is gated twice: coupon printing must be enabled, and then the
            // supply-receipt flag is checked. lerParametrosCaixa runs before that flag is read.
            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSuprimentoCaixa()) {
                    caixaSuprimento.imprimeSuprimento();
                }
            }
            NotificarSuprimento.notificar(caixaSuprimento);
        } catch (java.lang.NumberFormatException number) {
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
            // The return still passes through the finally block, so the processing indicator is
            // closed on this path too.
            return;
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            return;
        } finally {
            // Runs on every path, success or failure, so the indicator opened at the start is
            // always closed.
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Same flow as the list version, but it always creates exactly one link, for the single conta
     * given, whatever its value.
     */
    public static void suprimentoContaUnica(BigDecimal valor, String descricaoSuprimento, TipoMovimentoCaixa tipo, ContaReceber conta) {

        ProcessandoRotina.exibir();

        CaixaSuprimento caixaSuprimento = new CaixaSuprimento();

        // As above, the description must not be null, and an empty one becomes the default with
        // the username and date.
        if (descricaoSuprimento.length() < 1) {
            String descricao
                    = "SUPRIMENTO DO CAIXA- " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "- DATA: " + new Date().toLocaleString();
            caixaSuprimento.setDescricao(descricao);
        } else {
            caixaSuprimento.setDescricao(descricaoSuprimento);
        }
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvAtivo()) {
            caixaSuprimento.setCaixa(FormPrincipal.CAIXA != null ? FormPrincipal.CAIXA : FormPrincipal.CAIXA);
        } else {
            caixaSuprimento.setCaixa(FormPrincipal.CAIXA);
        }

        caixaSuprimento.setValor(valor);
        caixaSuprimento.setTipo(tipo);
        caixaSuprimento.setDataCriacao(LocalDateTime.now());

        CaixaSuprimentoContaReceber caixaSuprimentoContaReceber = new CaixaSuprimentoContaReceber();
        caixaSuprimentoContaReceber.setCaixaSuprimento(caixaSuprimento);
        caixaSuprimentoContaReceber.setContaReceber(conta);
        caixaSuprimento.getCaixaSuprimentoContaReceber().add(caixaSuprimentoContaReceber);

        try {

            CaixaSuprimentoController caixaSuprimentoController = new CaixaSuprimentoController();
            caixaSuprimentoController.salvar(caixaSuprimento);
            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSuprimentoCaixa()) {
                    caixaSuprimento.imprimeSuprimento();
                }
            }
            NotificarSuprimento.notificar(caixaSuprimento);

        } catch (java.lang.NumberFormatException number) {
            MensagemUtil.mensagemGrande("O valor informado é incorreto");
            return;
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            return;
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Records the opening balance of the given register as a SUPRIMENTO with a fixed description
     * and no linked accounts. Unlike the first two variants, it does not check the coupon-printing
     * flag: it rereads the cash parameters and checks only the supply-receipt flag.
     */
    public static void suprimentoAberturaCaixa(BigDecimal valor, Caixa caixa) {

        ProcessandoRotina.exibir();

        CaixaSuprimento caixaSuprimento = new CaixaSuprimento();

        caixaSuprimento.setDescricao("Saldo de abertura de caixa [Troco] ");
        caixaSuprimento.setCaixa(caixa);
        caixaSuprimento.setValor(valor);
        caixaSuprimento.setTipo(TipoMovimentoCaixa.SUPRIMENTO);
        caixaSuprimento.setDataCriacao(LocalDateTime.now());

        try {

            CaixaSuprimentoController caixaSuprimentoController = new CaixaSuprimentoController();
            caixaSuprimentoController.salvar(caixaSuprimento);
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSuprimentoCaixa()) {

                caixaSuprimento.imprimeSuprimento();
            }
            NotificarSuprimento.notificar(caixaSuprimento);

        } catch (java.lang.NumberFormatException number) {
            MensagemUtil.mensagemGrande("O valor informado é incorreto");

        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Variant that takes the register explicitly as caixaDetalhado instead of using
     * FormPrincipal.CAIXA. Its printing check matches suprimentoAberturaCaixa, skipping the
     * coupon-printing flag.
     */
    public static void suprimento(BigDecimal valor, String descricaoSuprimento, Caixa caixaDetalhado, TipoMovimentoCaixa tipo, List<ContaReceber> contas) {

        ProcessandoRotina.exibir();

        CaixaSuprimento caixaSuprimento = new CaixaSuprimento();

        if (descricaoSuprimento.length() < 1) {
            String descricao
                    = "SUPRIMENTO DO CAIXA- " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + "- DATA: " + new Date().toLocaleString();
            caixaSuprimento.setDescricao(descricao);
        } else {
            caixaSuprimento.setDescricao(descricaoSuprimento);
        }

        if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
            caixaSuprimento.setCaixa(caixaDetalhado);
        } else {
            caixaSuprimento.setCaixa(caixaDetalhado);
        }

        caixaSuprimento.setValor(valor);
        caixaSuprimento.setTipo(tipo);
        caixaSuprimento.setDataCriacao(LocalDateTime.now());
        // A null contas list is allowed and simply leaves the supply without account links.
        if (contas != null) {
            contas.stream().forEach((conta) -> {
                CaixaSuprimentoContaReceber caixaSuprimentoContaReceber = new CaixaSuprimentoContaReceber();
                caixaSuprimentoContaReceber.setCaixaSuprimento(caixaSuprimento);
                caixaSuprimentoContaReceber.setContaReceber(conta);
                caixaSuprimento.getCaixaSuprimentoContaReceber().add(caixaSuprimentoContaReceber);
            });
        }

        try {

            CaixaSuprimentoController caixaSuprimentoController = new CaixaSuprimentoController();
            caixaSuprimentoController.salvar(caixaSuprimento);
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSuprimentoCaixa()) {

                caixaSuprimento.imprimeSuprimento();
            }
            NotificarSuprimento.notificar(caixaSuprimento);

        } catch (java.lang.NumberFormatException number) {
            MensagemUtil.mensagemGrande("O valor informado é incorreto");

        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);

        } finally {
            ProcessandoRotina.fechar();

        }
    }

    /**
     * Makes sure a register is open, then records the received accounts as one RECEBIMENTO supply.
     * The central register is checked and opened in two cases: when PDV is active and movement to
     * the central register is enabled, or when PDV is inactive. With PDV active and no central
     * movement, FormCaixa checks and opens its own registers. recebidas must hold at least one
     * element and desconto must not be null.
     */
    public static void suprimentoContasRecebidas(List<ContaReceber> recebidas, BigDecimal desconto) {

        ProcessandoRotina.exibir();

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvAtivo()) {
            if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
                if (!VerificaCaixaAberto.verificaCaixaCentral()) {
                    CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();

                    caixaAbrirCaixa.abrirCaixaCentral();
                }
            } else {
                if (!FormCaixa.getInstancia().verificaCaixas()) {
                    FormCaixa.getInstancia().abrirCaixa();
                }
            }
        } else {
            if (!VerificaCaixaAberto.verificaCaixaCentral()) {
                CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();

                caixaAbrirCaixa.abrirCaixaCentral();
            }
        }

        // The total is the sum of the accounts minus the discount. For example, accounts of 100
        // and 50 with a discount of 10 give 140.
        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);

        // Only the first account decides the description, even when several accounts are received
        // together.
        Optional<Cliente> clienteConta = Optional.ofNullable(recebidas.get(0).getCliente());

        if (clienteConta.isPresent()) {
            // With a client, the description becomes "<id of first account> RECEBIMENTO DE CONTA
            // [<nomeFantasia>]".
            suprimento(total, recebidas.get(0).getId() + " RECEBIMENTO DE CONTA [" + recebidas.get(0).getCliente().getNomeFantasia() + "]", TipoMovimentoCaixa.RECEBIMENTO, recebidas);
        } else {
            // Without a client, the first account's description is reused with the fixed phrase
            // removed. replaceAll treats that phrase as a regular expression, and it contains no
            // special characters.
            suprimento(total, "RECEBIMENTO DE CONTA DE " + recebidas.get(0).getDescricao().replaceAll("Conta a receber derivada de venda para o cliente", ""), TipoMovimentoCaixa.RECEBIMENTO, recebidas);
        }

    }

    /**
     * Same total and description rules as suprimentoContasRecebidas, with a PDV label. It does not
     * check or open any register; the indicator is shown only inside suprimento.
     */
    public static void suprimentoContasRecebidasPDV(List<ContaReceber> recebidas, BigDecimal desconto) {

        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);
        Optional<Cliente> clienteConta = Optional.ofNullable(recebidas.get(0).getCliente());

        if (clienteConta.isPresent()) {
            suprimento(total, recebidas.get(0).getId() + " RECEBIMENTO PDV [" + recebidas.get(0).getCliente().getNomeFantasia() + "]", TipoMovimentoCaixa.RECEBIMENTO, recebidas);
        } else {
            suprimento(total, " RECEBIMENTO PDV " + recebidas.get(0).getDescricao().replaceAll("Conta a receber derivada de venda para o cliente", ""), TipoMovimentoCaixa.RECEBIMENTO, recebidas);
        }

    }

    /**
     * Returns whether the receipt was registered. With a register given, it hands off to
     * RegistrarContaReceberCaixa. Without one, the company setting decides: either the registrar
     * is still called with a null register, or only a payment receipt is printed and true is
     * returned without any registration.
     */
    public static boolean registrarRecebimento(Caixa caixa, List<ContaReceber> recebidas, BigDecimal desconto) {

        boolean retorno = false;
        // Computed up front, but it is passed on only to the registrar branches; the receipt-only
        // branch ignores it.
        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);
        if (caixa == null) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaReceberInformarCaixaRecebimentoDeConta()) {
                retorno = RegistrarContaReceberCaixa.registrar(null, recebidas, total);
            } else {
                ComprovanteContaReceber.pagamento(recebidas);
                retorno = true;
            }
        } else {
            retorno = RegistrarContaReceberCaixa.registrar(caixa, recebidas, total);
        }
        return retorno;
    }

    /**
     * Starts with a null result, passes it together with the net total to
     * RegistraRecebimentoDireto, and returns whatever that call produces.
     */
    public static CaixaContaReceber registrarRecebimentoDireto(List<ContaReceber> recebidas, BigDecimal desconto) {
        CaixaContaReceber retorno = null;
        BigDecimal total = SomaContasReceber.somar(recebidas).subtract(desconto);

        retorno = RegistraRecebimentoDireto.registrar(retorno, recebidas, total);

        return retorno;
    }

    /**
     * Partial payment: the amount actually paid, valorPago, is passed on instead of a sum minus a
     * discount. The payment type tipo is used only when a register is given.
     */
    public static boolean registrarRecebimentoParcial(Caixa caixa, TipoPagamento tipo, List<ContaReceber> recebidas, BigDecimal valorPago) {

        boolean retorno = false;

        if (caixa == null) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaReceberInformarCaixaRecebimentoDeConta()) {
                retorno = RegistrarContaReceberCaixa.registrar(null, recebidas, valorPago);
            } else {
                // The receipt carries the full account total as the operation value, the amount
                // paid as the received value, and zero change. For example, 200 owed and 80 paid
                // give an operation value of 200, a received value of 80 and change of 0.
                BigDecimal valorConta = SomaContasReceber.somar(recebidas);
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroImprimirComprovantePagamentoContaReceber()) {
                    OperacaoTroco operacaoTroco = new OperacaoTroco();
                    operacaoTroco.setContaReceber(recebidas);
                    operacaoTroco.setDescricao("RECECIMENTO DE CONTA PARCIAL");
                    operacaoTroco.setValorOperacao(valorConta);
                    operacaoTroco.setValorRecebido(valorPago);
                    operacaoTroco.setValorTroco(BigDecimal.ZERO);
                    ComprovanteContaReceber.pagamentoParametrosParcial(operacaoTroco);
                }
                // True is returned even when the configuration prints nothing, because this branch
                // registers nothing and cannot fail here.
                retorno = true;
            }
        } else {
            retorno = RegistrarContaReceberCaixa.registrar(caixa, tipo, recebidas, valorPago);
        }
        return retorno;
    }
}
