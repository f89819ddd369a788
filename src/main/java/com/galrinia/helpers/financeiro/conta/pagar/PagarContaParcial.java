/*
 * Records a partial payment on a payable account. The amount must be positive and strictly less
 * than the account's updated value. The account stores the partial payment and is saved. Then
 * either a cash-register withdrawal for that amount is created, or, when withdrawals are disabled
 * and wallet movements are enabled, a dialog opens to create a wallet movement. Withdrawals take
 * precedence, so both never happen for the same payment.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormCriarMovimentoPagamentoParcial;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSangriaContaPagar;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

public class PagarContaParcial {
    
    /**
     * The controller is reassigned on each call. The withdrawal controller is a single static
     * instance that all calls share.
     */
    private static ContaPagarController contaPagarController;
    private static CaixaSangriaController sangriaController = new CaixaSangriaController();
     
    public static void pagar(BigDecimal valorPago, ContaPagar conta){
        
        // Zero also fails this check and falls through to the rejection message below.
        if (valorPago.compareTo(BigDecimal.ZERO) > 0) {
            
            
            contaPagarController = new ContaPagarController();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
            contaPagarController = new ContaPagarController();
            
            // The updated value is recalculated before the comparison so that the limit reflects
            // the account's current state.
            conta.calculaValorAtualizado();

            // compareTo returning 1 means the updated value is strictly greater. With an updated
            // value of 100.00, paying 40.00 proceeds, while paying 100.00 or 120.00 is rejected.
            if(conta.getValorAtualizado().compareTo(valorPago) == 1){
                
                conta.criarPagamentoParcial(valorPago);
                contaPagarController.alterar(conta);

                if(FormPrincipal.EMPRESA_CONFIGURACAO.getContaPagarGerarSangriaCaixa()){
                    
                    // If no register is open, one is opened first: the central one when
                    // central-register movement is on, otherwise the regular one.
                    if (!VerificaCaixaAberto.verificaCaixas()) {
                        CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                        if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
                            caixaAbrirCaixa.abrirCaixaCentral();
                        } else {
                            caixaAbrirCaixa.abrirCaixa();
                        }
                    }
                    
                    realizarSangria(conta, valorPago);
                }else if(FormPrincipal.PARAMETRO_SISTEMA.getPagamentoCriarMovimentacaoCarteira()) {
                    JDialog janela = FormCriarMovimentoPagamentoParcial.getInstancia();
                    FormCriarMovimentoPagamentoParcial.getInstancia().fornecedor = conta.getFornecedor();
                    FormCriarMovimentoPagamentoParcial.getInstancia().descricao = conta.getDescricao();
                    FormCriarMovimentoPagamentoParcial.getInstancia().valorRecebido = valorPago;
                    // The label shows the paid amount with two decimals and a comma. For example,
                    // 40.5 becomes "40,50". More than two decimals makes setScale throw
                    // ArithmeticException.
                    FormCriarMovimentoPagamentoParcial.lbTotalContas.setText(valorPago.setScale(2).toString().replace(".", ","));
                    ChamarDialog.chamar(janela, Boolean.TRUE);
                    ProcessandoRotina.exibir("Baixando contas....");
                }
                
            }else{
                MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor da conta, dever-se pagar de formal não parcial.");
            }

        } else {
            MensagemUtil.mensagemGrande("Não é permitido pagamento de contas com valores negativos!");
        }
        
        
    }
    
    /**
     * Unlike a full payment, this builds the withdrawal directly. It records the partial amount
     * rather than the account total, and its description includes the account's description, its
     * id and the current time formatted as dd/MM/yyyy HH:mm:ss.
     */
    private static void realizarSangria(ContaPagar conta, BigDecimal valor){

        List<CaixaSangriaContaPagar> contas = new ArrayList<>();

        CaixaSangria sangria = new CaixaSangria();

        if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
            sangria.setCaixa(FormPrincipal.CAIXA);
        } else {
            sangria.setCaixa(FormPrincipal.CAIXA);
        }

        sangria.setObjetoCusto(conta.getObjetoCusto());
        sangria.setDescricao("PAGAMENTO PARCIAL DE CONTA [" + conta.getDescricao() + "] COD: " + conta.getId() + " " + DateUtils.format(new Date(), "dd/MM/yyyy HH:mm:ss"));
        sangria.setValor(valor);
        sangria.setDataCriacao(LocalDateTime.now());
        sangria.setTipo(TipoMovimentoCaixa.PAGAMENTO);

        // A single link record ties the withdrawal to the account, and the one-element list is set
        // on the withdrawal before it is saved.
        CaixaSangriaContaPagar caixaSangriaContaPagar = new CaixaSangriaContaPagar();
        caixaSangriaContaPagar.setContaPagar(conta);
        caixaSangriaContaPagar.setCaixaSangria(sangria);
        contas.add(caixaSangriaContaPagar);
        sangria.setCaixasSangriaContaPagar(contas);

        sangriaController.salvar(sangria);
        
    }
    
}
