/*
 * Applies a whole-sale discount amount on gourmet and front-PDV sales by two routes that share the
 * static total. aplicarDesconto sets the PDV discount flag, stores the amount in total, converts
 * it to a percentage of the sale total and applies that percentage to each item. finalizar then
 * writes total as the sale's own discount, recalculates, closes the gourmet discount form and
 * calls VendaGourmetInformarPagamento.informar. aplicarDescontoFrentePDV instead walks the items
 * in list order, giving each its full value until the amount runs out, and then redraws the
 * table-based sales screen. total must be set before finalizar or realizarDesconto runs, since
 * both read it.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormDescontoPagamentoGourmet;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;

public class VendaAplicaDescontoPeDaNotaGourmet {
    
    /**
     * Holds the amount being applied. realizarDesconto lowers it by each item value absorbed in
     * full, and each entry point resets it.
     */
    private static BigDecimal total = BigDecimal.ZERO;
    
    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {
        if(desconto.compareTo(BigDecimal.ZERO) == 1){
            venda.setAplicadoDescontoPdv(true);
        }else{
            venda.setAplicadoDescontoPdv(false);
        }
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        BigDecimal valor = venda.getValorTotal().subtract(venda.getValorPagamentoGarcom());
        BigDecimal valorDesconto = calculadora.regraDeTresUp(valor, desconto);
        // This assignment must come before processarDesconto, because finalizar later writes this
        // amount as the sale's discount.
        total = desconto;
        processarDesconto(venda, desconto);
    }
    
    private static BigDecimal valorPorcentagemMaximaDesconto(Venda venda){        
        if(venda.getCliente() != null){
            return FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
        }else{
            return FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto();
        }
    }
    
    private static void processarDesconto(Venda venda, BigDecimal desconto) {        
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // The percentage is derived from the amount against the full sale total. Each item goes
        // through processarDescontoAcrescimos before the percentage is applied to its total.
        BigDecimal valorPorcentagemDesconto = calculadora.regraDeTresUp(venda.getValorTotal(), desconto);        
        venda.getVendaProdutoList().stream()
                .map(produto -> {
                    produto.processarDescontoAcrescimos();
                    return produto;
                })
                .forEach(produto -> {                    
                    BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produto.getValorTotal(), valorPorcentagemDesconto);                                        
                    produto.setValorDesconto(produto.getValorTotal().subtract(valor));
                });                
        finalizar(venda);
    }        
    
    public static void aplicarDescontoFrentePDV(Venda venda, BigDecimal desconto) {
        total = desconto;
        realizarDesconto(venda);
    }
    
    // Distribui o desconto item a item até esgotar o valor
    private static void realizarDesconto(Venda venda){
        // Items are taken in list order. With a total of 15 and item values of 10 and 20, the
        // first item gets 10 (since 15 > 10) and total drops to 5. The second item gets 5 and the
        // loop stops, so any later items are not touched at all.
        for (VendaProduto produto : venda.getVendaProdutoList()) {
            produto.processarDescontoAcrescimos();
            BigDecimal valorProduto = produto.getValorTotalAcrescimosDesconto();
            // If the amount exceeds the item's value, the whole item is discounted. If the amount
            // is equal or smaller, all of it goes on this item and the walk ends.
            if(total.compareTo(valorProduto) > 0){
                produto.setValorDesconto(valorProduto);
            }else if (total.compareTo(valorProduto) <= 0){                                                 
                produto.setValorDesconto(total);                                
                break;
            }            
            total = total.subtract(valorProduto);            
        }
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();                
    }
    
    private static void finalizar(Venda venda) {
        // The sale's own discount is set to the full amount before the recalculation calls.
        venda.setValorDesconto(total);
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        FormDescontoPagamentoGourmet.getInstancia().fechar();
        VendaGourmetInformarPagamento.informar(venda, false);
    }
}
