/*
 * Records the receipt of one or more accounts receivable against a cash register, asks the user in
 * modal dialogs for what is missing, then saves the receipt and may print a proof of it. Both
 * overloads build a new CaixaContaReceber and let a selection form fill in the cash register
 * and/or payment type. They go on only if both fields are non-null; otherwise they return false
 * without saving. On success each account is wrapped in a link object that points back to the
 * receipt, and the whole graph is saved through the repository. Company and station settings then
 * choose an A4 or roll receipt, printed directly or previewed.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormSelecionarCaixaRecebimentoDeConta;
import com.galrinia.formulario.financeiro.FormSelecionarTipoPagamentoContaReceber;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;

public class RegistrarContaReceberCaixa {

    /**
     * Returns true only when a payment type and a cash register were set and the receipt was
     * saved; false means nothing was persisted.
     */
    public static boolean registrar(Caixa caixa, List<ContaReceber> contas, BigDecimal valorRecebido) {
        CaixaContaReceber caixaContaReceber = new CaixaContaReceber();
        caixaContaReceber.setCaixa(caixa);
        // The customer name comes from the first account only: its client's trade name, or the
        // account description when it has no client. An empty list throws here, before any dialog
        // opens.
        caixaContaReceber.setNomeCliente(contas.get(0).getCliente()== null ? contas.get(0).getDescricao() :contas.get(0).getCliente().getNomeFantasia());

        // With no cash register the cash-register form is shown; otherwise the payment-type form
        // is shown. Both get the same object to fill in, and closing them without a choice leaves
        // the fields null, which leads to the false return below.
        if(caixa == null){
            JDialog janela = FormSelecionarCaixaRecebimentoDeConta.getInstancia();
            FormSelecionarCaixaRecebimentoDeConta.getInstancia().setarDados(caixaContaReceber);
            // The modal flag (true) makes execution wait here until the dialog closes and the
            // object has been filled.
            ChamarDialog.chamar(janela, true);
        }else{
            JDialog janela = FormSelecionarTipoPagamentoContaReceber.getInstancia();
            FormSelecionarTipoPagamentoContaReceber.getInstancia().setarDados(caixaContaReceber);
            ChamarDialog.chamar(janela, true);
        }

        ProcessandoRotina.exibir("Processando rotina...");
        // Both fields must be present, because the cash-register branch does not guarantee that a
        // payment type was chosen.
        if(Optional.ofNullable(caixaContaReceber.getTipoPagamento()).isPresent()
                && Optional.ofNullable(caixaContaReceber.getCaixa()).isPresent()){
            // The stored value is the amount received as passed in, not a sum of the accounts'
            // values.
            caixaContaReceber.setValor(
                    valorRecebido
            );
            // Each link references the receipt and is added to its collection, so saving the
            // receipt also carries every account link.
            contas.stream().forEach(conta ->{
                CaixaContaReceberContaReceber contaRegistrar = new CaixaContaReceberContaReceber();
                contaRegistrar.setCaixaContaReceber(caixaContaReceber);
                contaRegistrar.setContaReceber(conta);
                caixaContaReceber.getContasReceber().add(contaRegistrar);
            });
            CaixaContaReceberRepository repository = new CaixaContaReceberRepository();
            repository.salvar(caixaContaReceber);

            // Printing is offered only when the company setting enables it. Declining still
            // returns true, since the save has already happened.
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroImprimirComprovantePagamentoContaReceber()){
                if(MensagemUtil.confirmacao("Imprimir comprovante de recebimento ?")){
                    ProcessandoRotina.exibir("Verificando dependências....");
                    if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaRecebimentoContaReciboFolhaA4()){
                        // With cupom printing enabled on the station, the receipt goes straight to
                        // the printer and the busy indicator is closed. Otherwise a preview is
                        // opened instead.
                        if(FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()){
                            ContaReceberImprimirRecibo.imprimirA4(caixaContaReceber);
                            ProcessandoRotina.fechar();
                        }else{
                            ContaReceberImprimirRecibo.visualizarA4(caixaContaReceber);
                        }
                    }else{
                        if(FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()){
                            ContaReceberImprimirRecibo.imprimir(caixaContaReceber);
                            ProcessandoRotina.fechar();
                        }else{
                            ContaReceberImprimirRecibo.visualizarBobina(caixaContaReceber);
                        }
                    }
                }
                // The busy indicator is shown again after the print step and is closed just before
                // returning.
                ProcessandoRotina.exibir("Processando....");
            }

            ProcessandoRotina.fechar();
            return true;
        }
        ProcessandoRotina.fechar();
        return false;
    }

    /**
     * Follows the same flow as the other overload, but when a cash register is given, a non-null
     * tipo is used directly and the payment-type dialog is skipped. When caixa is null, tipo is
     * ignored and the cash-register form decides.
     */
    public static boolean registrar(Caixa caixa, TipoPagamento tipo,  List<ContaReceber> contas, BigDecimal valorRecebido) {
        CaixaContaReceber caixaContaReceber = new CaixaContaReceber();

        caixaContaReceber.setCaixa(caixa);
        caixaContaReceber.setNomeCliente(contas.get(0).getCliente()== null ? contas.get(0).getDescricao() :contas.get(0).getCliente().getNomeFantasia());

        if(caixa == null){
            JDialog janela = FormSelecionarCaixaRecebimentoDeConta.getInstancia();
            FormSelecionarCaixaRecebimentoDeConta.getInstancia().setarDados(caixaContaReceber);

            ChamarDialog.chamar(janela, true);

        }else{
            caixaContaReceber.setCaixa(caixa);

            // A null tipo falls back to the dialog, so the receipt ends up with whatever the user
            // picks, or null if nothing is chosen.
            if(tipo == null) {
                JDialog janela = FormSelecionarTipoPagamentoContaReceber.getInstancia();
                FormSelecionarTipoPagamentoContaReceber.getInstancia().setarDados(caixaContaReceber);
                ChamarDialog.chamar(janela, true);
            }else{
                caixaContaReceber.setTipoPagamento(tipo);
            }
        }

        ProcessandoRotina.exibir("Processando rotina...");
        // A caller-supplied tipo passes this check without any dialog having been shown.
        if(Optional.ofNullable(caixaContaReceber.getTipoPagamento()).isPresent()
                && Optional.ofNullable(caixaContaReceber.getCaixa()).isPresent()){
            caixaContaReceber.setValor(
                    valorRecebido
            );
            contas.stream().forEach(conta ->{
                CaixaContaReceberContaReceber contaRegistrar = new CaixaContaReceberContaReceber();
                contaRegistrar.setCaixaContaReceber(caixaContaReceber);
                contaRegistrar.setContaReceber(conta);
                caixaContaReceber.getContasReceber().add(contaRegistrar);
            });
            CaixaContaReceberRepository repository = new CaixaContaReceberRepository();
            repository.salvar(caixaContaReceber);
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroImprimirComprovantePagamentoContaReceber()){
                if(MensagemUtil.confirmacao("Imprimir comprovante de recebimento ?")){
                    ProcessandoRotina.exibir("Verificando dependências....");
                    if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaRecebimentoContaReciboFolhaA4()){
                        if(FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()){
                            ContaReceberImprimirRecibo.imprimirA4(caixaContaReceber);
                            ProcessandoRotina.fechar();
                        }else{
                            ContaReceberImprimirRecibo.visualizarA4(caixaContaReceber);
                        }
                    }else{
                        if(FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()){
                            ContaReceberImprimirRecibo.imprimir(caixaContaReceber);
                            ProcessandoRotina.fechar();
                        }else{
                            ContaReceberImprimirRecibo.visualizarBobina(caixaContaReceber);
                        }
                    }
                }
                ProcessandoRotina.exibir("Processando....");
            }
            ProcessandoRotina.fechar();
            return true;
        }
        ProcessandoRotina.fechar();
        return false;
    }
}
