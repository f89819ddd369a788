/*
 * Settles payable accounts in full. For each selected, still-open account it can ask for the
 * payment date and the paid amount, depending on company settings. It then marks the account as
 * paid and saves the settlement through the controller. After that it follows one of two paths. If
 * wallet movements are disabled in the system parameters, it may record a cash-register
 * withdrawal, optionally after a confirmation dialog. Otherwise it opens a dialog to create a
 * wallet movement, which requires the account to have a cost object.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormConfirmarSangriaContaPagar;
import com.galrinia.formulario.financeiro.FormCriarMovimentoPagamento;
import com.galrinia.formulario.financeiro.FormInformarDataPagamentoContaPagar;
import com.galrinia.formulario.financeiro.FormInformarValorPagamentoContaPagar;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSangriaContaPagar;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

public class PagarContaPagar {

    /**
     * One static field holds whichever dialog is currently being opened. It is reassigned before
     * each dialog call, and all calls share it.
     */
    private static JDialog janela;

    /**
     * Accounts already QUITADA or QUITADA_PARCIAL are skipped, as are unselected ones. The success
     * message is shown even when no account passed the filter.
     */
    public static void pagar(List<ContaPagar> contas) {

        ProcessandoRotina.exibir("Baixando contas....");
        
        contas.stream()
                .filter(c -> (!c.getEstadoConta().equals(EEstadoConta.QUITADA) && !c.getEstadoConta().equals(EEstadoConta.QUITADA_PARCIAL)) && c.isSelecionado())
                .forEach(c -> pagarConta(c));
        
        
        MensagemUtil.mensagemGrande("A(s) conta(s) foram pagas com sucesso!");
    }

    /**
     * The steps run in a fixed order: the optional date and value dialogs, then quitar on the
     * object, then saving the settlement, and only then the cash or wallet recording. The
     * recording therefore sees the final paid values.
     */
    public static void pagarConta(ContaPagar c) {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarDataContaPagar()) {
            janela = FormInformarDataPagamentoContaPagar.getInstancia();
            FormInformarDataPagamentoContaPagar.getInstancia().contaPagar = c;
            ChamarDialog.chamar(janela, true);
            // The progress indicator is shown again after each dialog returns.
            ProcessandoRotina.exibir("Baixando contas....");
        }
        
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaPagarSolicitarValorPagoDoTitulo()){
            janela = FormInformarValorPagamentoContaPagar.getInstancia();
            FormInformarValorPagamentoContaPagar.getInstancia().setarConta(c);
            ChamarDialog.chamar(janela, true);
            ProcessandoRotina.exibir("Baixando contas....");
        }
        
        // The object is settled in memory first. quitarConta then saves that state.
        c.quitar();

        ContaPagarController contaPagarController = new ContaPagarController();
        contaPagarController.quitarConta(c);
        
        if (!FormPrincipal.PARAMETRO_SISTEMA.getPagamentoCriarMovimentacaoCarteira()) {

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getConfirmarLancamentoCaixaContaPagar()) {

                janela = FormConfirmarSangriaContaPagar.getInstancia();
                FormConfirmarSangriaContaPagar.getInstancia().contaPagar = c;
                ChamarDialog.chamar(janela, true);
                
                // getBaixarValorCaixa is read right after the confirmation dialog returns. A
                // withdrawal also needs the company setting for generating withdrawals.
                if (c.getBaixarValorCaixa()) {
                    
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaPagarGerarSangriaCaixa()) {
                        realizarSangria(c);
                    }
                    
                }
                
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaPagarGerarSangriaCaixa()) {
                realizarSangria(c);
            }
        } else {

            if(c.getObjetoCusto() != null){
                
                janela = FormCriarMovimentoPagamento.getInstancia();
                FormCriarMovimentoPagamento.getInstancia().contasPagar = c;
                // setScale(2) without a rounding mode throws ArithmeticException when the balance
                // has more than two decimals. For example, 1250.5 is shown as "1250,50".
                FormCriarMovimentoPagamento.lbTotalContas.setText(c.getValorDevedor().setScale(2).toString().replace(".", ","));
                ChamarDialog.chamar(janela, Boolean.TRUE);
                
            }else{
                MensagemUtil.mensagemGrande("A conta a pagar não gerou movimentação de carteira, pois ela está sem objeto de custo definido.");
            }

        }

    }

    /**
     * Builds one withdrawal from the account via criaSangria, tags it with the account's cost
     * object, links it back through a single CaixaSangriaContaPagar, and saves it. When
     * central-register movement is off and FormPrincipal.CAIXA is null, nothing is recorded.
     */
    private static void realizarSangria(ContaPagar conta) {

        List<CaixaSangriaContaPagar> contas = new ArrayList<>();

        if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {

            // The central register is opened first if it is not already open, so the withdrawal
            // below has a register to belong to.
            if (!VerificaCaixaAberto.verificaCaixaCentral()) {
                CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                caixaAbrirCaixa.abrirCaixaCentral();
            }

            CaixaSangria sangria = conta.criaSangria(FormPrincipal.CAIXA);
            sangria.setObjetoCusto(conta.getObjetoCusto());

            CaixaSangriaContaPagar caixaSangriaContaPagar = new CaixaSangriaContaPagar();
            caixaSangriaContaPagar.setContaPagar(conta);
            caixaSangriaContaPagar.setCaixaSangria(sangria);
            contas.add(caixaSangriaContaPagar);
            sangria.setCaixasSangriaContaPagar(contas);

            CaixaSangriaController sangriaController = new CaixaSangriaController();
            sangriaController.salvar(sangria);

        } else if (FormPrincipal.CAIXA != null) {

            CaixaSangria sangria = conta.criaSangria(FormPrincipal.CAIXA);
            sangria.setObjetoCusto(conta.getObjetoCusto());

            CaixaSangriaContaPagar caixaSangriaContaPagar = new CaixaSangriaContaPagar();
            caixaSangriaContaPagar.setContaPagar(conta);
            caixaSangriaContaPagar.setCaixaSangria(sangria);
            contas.add(caixaSangriaContaPagar);
            sangria.setCaixasSangriaContaPagar(contas);

            CaixaSangriaController sangriaController = new CaixaSangriaController();
            sangriaController.salvar(sangria);

        }

    }

}
