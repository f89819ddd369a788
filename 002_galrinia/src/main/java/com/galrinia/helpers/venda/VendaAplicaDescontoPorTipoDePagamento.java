/*
 * Spends a discount amount over the items of a pre-sale in list order and refreshes the pre-sale
 * payment and item screens. aplicarDesconto keeps the remaining amount in the static total. It
 * gives each item its full value while the amount exceeds it, places the rest on the first item it
 * fits, and stops. finalizar then recalculates the sale and pushes the figures to both forms.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaDescontoPorTipoDePagamento {

    /**
     * Holds the remaining amount between loop iterations. It is reset by each aplicarDesconto call
     * and shared by all callers.
     */
    private static BigDecimal total = BigDecimal.ZERO;            
    
    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {
        total = desconto;        
        for(VendaProduto produto : venda.getVendaProdutoList()){            
            produto.processarDescontoAcrescimos();
            BigDecimal valorProduto = produto.getValorTotalAcrescimosDesconto();
            // Example: with an amount of 30 and items worth 12 and 25, the first item gets 12 and
            // 18 remains. The second item gets 18 and the loop ends.
            if(total.compareTo(valorProduto) > 0){
                produto.setValorDesconto(valorProduto);
            }else if (total.compareTo(valorProduto) <= 0){
                produto.setValorDesconto(total);                
                break;
            }
            total = total.subtract(valorProduto);
        }        
        finalizar(venda);
    }
        
    public static void finalizar(Venda venda){
            venda.calculaTotal();
            venda.calcularDescontoDosProdutos();
            venda.calcularAcrescimosDosProdutos();
            FormPagamentoPreVenda.getInstancia().informarValor(venda.totalVendaTotalizada());
            // The shown total is the sale total minus the discount plus the surcharge, at two
            // decimals with a comma as the decimal separator. For example, 100 - 10 + 2.5 is shown
            // as 92,50.
            FormPagamentoPreVenda.getInstancia().txtTotal.setText(venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento())
                                                                  .setScale(2,RoundingMode.HALF_DOWN).toString().replace(".", ","));
            // The payment form receives the sale before its payments are listed and change is
            // recomputed from zero.
            FormPagamentoPreVenda.getInstancia().vendaFechamento = venda;
            FormPagamentoPreVenda.getInstancia().listarPagamentos();
            FormPagamentoPreVenda.getInstancia().calcularTroco(BigDecimal.ZERO);
            FormPreVenda.getInstancia().listarItensGrade();
            FormPreVenda.getInstancia().informaTotal();
    }
}
