/*
 * Records a partial payment on a payable and, when the company configuration asks for it, takes
 * the same amount out of the cash register as a withdrawal. pagar checks the amount, refreshes the
 * account's updated value and goes on only when the payment is strictly below that value. Before
 * the withdrawal it makes sure a register is open. realizarSangria then builds a CaixaSangria
 * linked to the account and saves it with the controller created in the static block.
 */
package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSangriaContaPagar;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.MensagemUtil;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PagarContaParcial {
    
   
    private static ContaPagarController contaReceberController;    
    private static CaixaSangriaController sangriaController;
    
    static {
        sangriaController = new CaixaSangriaController(); 
    }

    /**
     * Example: with an updated value of 500.00, paying 200.00 creates a partial payment and, if
     * configured, a 200.00 withdrawal. Paying 500.00 or 600.00 only shows the refusal message, and
     * a value of zero or below reaches the last else.
     */
    public static void pagar(BigDecimal valorPago, ContaPagar conta) {  
        if (valorPago.compareTo(BigDecimal.ZERO) > 0) {
            contaReceberController = new ContaPagarController();            
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
            contaReceberController = new ContaPagarController(); 
            conta.calculaValorAtualizado();
            
            // compareTo returning 1 means the updated value is greater than valorPago; equality
            // goes to the else branch.
            if (conta.getValorAtualizado().compareTo(valorPago) == 1) {
                
                conta.criarPagamentoParcial(valorPago);
                contaReceberController.alterar(conta);
                
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaPagarGerarSangriaCaixa()) {
                    // garantir que já exista um caixa aberto
                    if (!VerificaCaixaAberto.verificaCaixas()) {
                        CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                        caixaAbrirCaixa.abrirCaixa();
                    }

                    // This runs after alterar, so the withdrawal is saved only once the partial
                    // payment has been stored.
                    realizarSangria(conta, valorPago);
                }
            } else {
                MensagemUtil.mensagemGrande("O valor pago é igual ou maior o valor da conta, dever-se pagar de formal não parcial.");
            }
        } else {
            MensagemUtil.mensagemGrande("Não é permitido pagamento de contas com valores negativos!");
        }
    }
    
    private static void realizarSangria(ContaPagar conta, BigDecimal valor) {
        List<CaixaSangriaContaPagar> contas = new ArrayList<>();
        CaixaSangria sangria = new CaixaSangria();
        
        if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
            // Usando o caixa aberto no momento
            sangria.setCaixa(FormPrincipal.CAIXA);
        } else {
            sangria.setCaixa(FormPrincipal.CAIXA);
        } 
        // The description holds the account description, its id and the moment of payment,
        // formatted day first down to the second.
        sangria.setDescricao("PAGAMENTO PARCIAL DE CONTA [" + conta.getDescricao() + "] COD: " + conta.getId() + " " + DateUtils.format(new Date(), "dd/MM/yyyy HH:mm:ss"));
        sangria.setValor(valor);
        sangria.setDataCriacao(LocalDateTime.now());
        sangria.setTipo(TipoMovimentoCaixa.PAGAMENTO);
        
        // The withdrawal is passed to salvar with a one-element link list that points back to this
        // account.
        CaixaSangriaContaPagar caixaSangriaContaPagar = new CaixaSangriaContaPagar();
        caixaSangriaContaPagar.setContaPagar(conta);
        caixaSangriaContaPagar.setCaixaSangria(sangria);
        
        contas.add(caixaSangriaContaPagar);        
        sangria.setCaixasSangriaContaPagar(contas);       
        sangriaController.salvar(sangria);
    }

}
