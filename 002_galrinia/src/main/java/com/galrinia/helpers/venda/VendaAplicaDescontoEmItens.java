/*
 * Applies one percentage discount to every item of a sale, recalculates the sale and refreshes the
 * screens that show it. aplicarDesconto serves the pre-sale screen: it recomputes each item's
 * total, redraws the pre-sale grid, closes the pre-sale payment form and starts pre-sale payment
 * entry again. The PDV entry points share realizarDesconto, which redraws the table-based sales
 * screen instead. aplicarDescontoPDV also sets the PDV discount flag, closes the discount and
 * payment forms and starts PDV payment entry, while aplicarDescontoPDVLimpo only recalculates and
 * redraws. In every path the sale-level recalculation calls come after the item loop, so they run
 * on the updated item discounts.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormDescontoPagamentoVendaPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;

public class VendaAplicaDescontoEmItens {
    
    public static void aplicarDesconto(Venda venda, BigDecimal valorPorcentagemDesconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
            seguirDesconto(venda, valorPorcentagemDesconto, tela, telaCliente);        
    }
    
    private static void seguirDesconto(Venda venda, BigDecimal valorPorcentagemDesconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {                
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // For each item, the item total is recomputed first so the percentage is taken on a
        // current total. The value returned by calculaPorcentagemSubtraindo is subtracted from
        // that total, and the difference is stored as the item's discount.
        venda.getVendaProdutoList().stream()
                .forEach(produtoDaVenda -> {                                        
                    produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();                    
                    BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produtoDaVenda.getValorTotal(), valorPorcentagemDesconto);                    
                    produtoDaVenda.setValorDesconto(produtoDaVenda.getValorTotal().subtract(valor));
                });                
        venda.calculaTotal();   
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();        
        // The pre-sale form is given this sale as its working sale before it redraws the grid and
        // total, so both show the recalculated figures.
        FormPreVenda.getInstancia().vendaOperacao = venda;
        FormPreVenda.getInstancia().listarItensGrade();
        FormPreVenda.getInstancia().informaTotal();
        FormPagamentoPreVenda.getInstancia().fechar();
        VendaInformarPagamentoPreVenda.informar(venda, tela, telaCliente);
    }        
    
    public static void aplicarDescontoPDV(Venda venda, BigDecimal valorPorcentagemDesconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {                
        // BigDecimal.compareTo returns 1 only for a percentage above zero. A value of 10 sets the
        // flag, while 0 or a negative value clears it, and the items are processed in both cases.
        if(valorPorcentagemDesconto.compareTo(BigDecimal.ZERO) == 1){
            venda.setAplicadoDescontoPdv(true);
        }else{
            venda.setAplicadoDescontoPdv(false);
        }        
        processarDesconto(venda, valorPorcentagemDesconto, tela, telaCliente);        
    }
    
    private static void processarDesconto(Venda venda, BigDecimal valorPorcentagemDesconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {        
        realizarDesconto(venda, valorPorcentagemDesconto);                
        // Both PDV forms are closed before PDV payment entry is called again for the discounted
        // sale.
        FormDescontoPagamentoVendaPDV.getInstancia().fechar();
        FormFormaPagamentoPDV.getInstancia().fechar();
        VendaInformarPagamentoPDV.informar(venda, tela, telaCliente);
    }
    
    /**
     * Runs the same item loop, recalculation and table refresh as aplicarDescontoPDV, but leaves
     * the PDV discount flag as it is and closes or opens no form.
     */
    public static void aplicarDescontoPDVLimpo(Venda venda, BigDecimal valorPorcentagemDesconto) {        
        realizarDesconto(venda, valorPorcentagemDesconto);        
    }
    

    private static void realizarDesconto(Venda venda, BigDecimal valorPorcentagemDesconto){
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        venda.getVendaProdutoList().forEach(produtoDaVenda -> {
            // Each item goes through processarDescontoAcrescimos rather than the pre-sale total
            // recomputation used in seguirDesconto. The discount is then derived the same way: the
            // item total minus the value returned for the percentage.
            produtoDaVenda.processarDescontoAcrescimos();
            BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produtoDaVenda.getValorTotal(), valorPorcentagemDesconto);
            produtoDaVenda.setValorDesconto(produtoDaVenda.getValorTotal().subtract(BigDecimal.valueOf(valor.doubleValue())));
        });
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();        
    }
}
