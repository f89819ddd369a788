/*
 * Applies a percentage discount to every item of a PDV sale and hands the sale back to PDV payment
 * entry. aplicarDesconto sets the PDV discount flag from the sign of the percentage.
 * processarDesconto then recomputes each item's total, stores the total minus the calculator's
 * result as the item discount, recalculates the sale, redraws the table-based sales screen, closes
 * the payment form and calls VendaInformarPagamentoPDV.informar.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;

public class VendaAplicaDescontoEmItensPDV {        

    public static void aplicarDesconto(Venda venda, BigDecimal valorPorcentagemDesconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        // A positive percentage sets the flag, and zero or a negative value clears it. Processing
        // runs either way.
        if(valorPorcentagemDesconto.compareTo(BigDecimal.ZERO) == 1){
            venda.setAplicadoDescontoPdv(true);
        }else{
            venda.setAplicadoDescontoPdv(false);
        }        
        processarDesconto(venda, valorPorcentagemDesconto, tela, telaCliente);
    }
    
    private static void processarDesconto(Venda venda, BigDecimal desconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();        
        venda.getVendaProdutoList().stream().forEach(produtoDaVenda -> {                                                
            produtoDaVenda.calcularValorTotalProdutoQuantidadePrevenda();
            BigDecimal valor = calculadora.calculaPorcentagemSubtraindo(produtoDaVenda.getValorTotal(), desconto);
            produtoDaVenda.setValorDesconto(produtoDaVenda.getValorTotal().subtract(valor));
        });                        
        venda.calculaTotal();    
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        // The screen's working sale is set before its grid and total are redrawn, so they reflect
        // this recalculation.
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();
        FormFormaPagamentoPDV.getInstancia().fechar();
        VendaInformarPagamentoPDV.informar(venda, tela, telaCliente);
    }
}
