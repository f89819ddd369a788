/*
 * Spends a discount amount over the items of a PDV sale in list order, as the pre-sale variant
 * does, then fills the PDV payment form's fields from the recalculated sale. finalizar writes the
 * amount paid, total, surcharge, discount value, and the discount and surcharge percentages. Each
 * value is shown at two decimals with HALF_DOWN rounding and a comma separator. Payments are
 * listed only when the sale already has some.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaAplicaDescontoPorTipoDePagamentoPDV {

    /**
     * Holds the remaining amount between loop iterations and is reset by each aplicarDesconto
     * call.
     */
    private static BigDecimal total = BigDecimal.ZERO;            
    
    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {
        total = desconto;        
        for(VendaProduto produto : venda.getVendaProdutoList()){
            produto.processarDescontoAcrescimos();
            BigDecimal valorProduto = produto.getValorTotalAcrescimosDesconto();
            // If the amount is larger, the whole item value is discounted and the amount is
            // reduced. If it is equal or smaller, all of it goes on this item and the loop stops,
            // leaving later items unprocessed.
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
        FormFormaPagamentoPDV.getInstancia().vendaFechamento = venda;
        FormFormaPagamentoPDV.txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // The total is shown as the sale total plus the surcharge minus the discount.
        FormFormaPagamentoPDV.txtTotal.setText(venda.getValorTotal().add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto()).setScale(2,RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.txtAcrescicoDinheiro.setText(venda.getValorAcrescimento().setScale(2,RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.txtDescontoValor.setText(venda.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // Both percentages are relative to the sale total without surcharge or discount. For
        // example, a discount of 5 on a total of 40 gives 500 / 40 = 12.50, shown as 12,50.
        FormFormaPagamentoPDV.txtDescontoPorcentagem.setText(venda.getValorDesconto().multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN).setScale(2,RoundingMode.HALF_DOWN).toString().replace(".", ","));
        FormFormaPagamentoPDV.txtValorAcrescimoPorcentagem.setText(venda.getValorAcrescimento().multiply(new BigDecimal("100.0")).divide(venda.getValorTotal(), 2, RoundingMode.HALF_DOWN).setScale(2,RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // When the sale has no payments yet, the payment list is not redrawn.
        if(venda.getVendaPagamentoList().size() > 0){
            FormFormaPagamentoPDV.getInstancia().listarPagamentos();
        }
    }
}
