/*
 * Turns a money discount on the whole sale into a percentage and spreads it over the items on the
 * pre-sale screen. aplicarDesconto proceeds only when the amount is below the sale total plus its
 * surcharge. When the system parameter asks for it, the derived percentage must also stay within
 * the configured general maximum, otherwise a message is shown. processarDesconto converts the
 * amount with regraDeTresUp and applies that percentage to every item. finalizar then
 * recalculates, tags budgets as ORCAMENTO or starts pre-sale payment for other sales, and
 * refreshes the pre-sale form.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

public class VendaAplicaDescontoPeDaNota {    
    /**
     * Holds the last amount passed to processarDesconto. Because it is static, it is shared by
     * every call.
     */
    private static BigDecimal total = BigDecimal.ZERO;
    
    public static void aplicarDesconto(Venda venda, BigDecimal desconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // Gives the percentage the amount represents of the sale total, which is used only in the
        // maximum check below.
        BigDecimal valorDesconto = calculadora.porcentagemValorTotal(venda.getValorTotal(), desconto);        
        // An amount equal to or above total plus surcharge falls through with no change and no
        // message. For example, with a total of 100 and a surcharge of 5, 104 passes and 105 is
        // dropped.
        if(desconto.compareTo(venda.getValorTotal().add(venda.getValorAcrescimento())) < 0){
                // When this check is off, the discount goes through without being compared to the
                // system maximum.
                if(FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()){
                     // A percentage exactly at the maximum is still allowed, since the test is <=
                     // 0.
                     if (valorDesconto.compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral()) <= 0){                    
                        processarDesconto(desconto, venda, tela, telaCliente);
                    }else{
                        MensagemUtil.mensagemGrande("O valor de desconto dos itens ultrapassam o valor máximo permitido pelo sistema.<br/>Verifique item a item o valor de desconto.<br/>Máximo permitido é " + FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().setScale(2).toString() + "%");  
                    }
                }else{
                    processarDesconto(desconto, venda, tela, telaCliente);
                }    
        }                
    }    
    
    private static void processarDesconto(BigDecimal desconto, Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
            total = desconto;                      
            CalculaPorcentagem calculadora = new CalculaPorcentagem();
            // The money amount becomes a percentage of the sale total, which is then applied to
            // each item the same way a percentage discount would be.
            BigDecimal valorPorcentagemDesconto = calculadora.regraDeTresUp(venda.getValorTotal(), desconto);                
            venda.getVendaProdutoList().stream()
                    .map(produto -> {
                        // Item totals are recomputed in the map step, so the forEach applies the
                        // percentage to current totals.
                        produto.calcularValorTotalProdutoQuantidadePrevenda();
                        return produto;
                    })
                    .forEach(produto -> {
                        BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produto.getValorTotal(), valorPorcentagemDesconto);
                        produto.setValorDesconto(produto.getValorTotal().subtract(valor));
                    });                      
            finalizar(venda, tela, telaCliente);
    }
    
    private static void finalizar(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        // Budgets are only retagged and skip payment entry. Other sales go to pre-sale payment
        // before the form is refreshed in both cases.
        if(venda.isOrcamento()){        
            venda.setTipoVenda(ETipoVenda.ORCAMENTO);
        }else{
            VendaInformarPagamentoPreVenda.informar(venda, tela, telaCliente);
        }
        FormPreVenda.getInstancia().vendaOperacao = venda;
        FormPreVenda.getInstancia().listarItensGrade();
        FormPreVenda.getInstancia().informaTotal();                 
    }
}
