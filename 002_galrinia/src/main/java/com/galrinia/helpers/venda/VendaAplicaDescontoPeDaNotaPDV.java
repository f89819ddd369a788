/*
 * Spreads a whole-sale discount amount over the items of a PDV sale through
 * NFeRateioDescOutro.aplicar4Venda, passing zero as the other amount, then recalculates and
 * redraws the table-based sales screen. aplicarDesconto also sets the PDV discount flag from the
 * sign of the amount. Through finalizar, it then closes the discount and payment forms and starts
 * PDV payment entry again. aplicarDescontoFrentePDV does the same spreading and refresh without
 * touching the flag or any form.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormDescontoPagamentoVendaPDV;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CalculaPorcentagem;

import java.math.BigDecimal;

public class VendaAplicaDescontoPeDaNotaPDV {        

    public static void aplicarDesconto(Venda venda, BigDecimal desconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        // The flag is set only for an amount above zero. Zero clears it, but the spreading still
        // runs.
        if(desconto.compareTo(BigDecimal.ZERO) == 1){
            venda.setAplicadoDescontoPdv(true);
        }else{
            venda.setAplicadoDescontoPdv(false);
        }
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        BigDecimal valor = venda.getValorTotal().subtract(venda.getValorPagamentoGarcom());
        BigDecimal valorDesconto = calculadora.regraDeTresUp(valor, desconto);
        processarDesconto(venda, desconto, tela, telaCliente);
    }    
    
    private static void processarDesconto(Venda venda, BigDecimal desconto, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {                             
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), desconto, BigDecimal.ZERO);                        
        finalizar(venda, tela, telaCliente);
    }
    
    public static void aplicarDescontoFrentePDV(Venda venda, BigDecimal desconto) {                                 
        NFeRateioDescOutro.aplicar4Venda(venda.getVendaProdutoList(), desconto, BigDecimal.ZERO);                        
        // The recalculation follows the spread, so the sale totals are updated before the screen
        // reads them.
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();
    }
    
    private static void finalizar(Venda venda, TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
        venda.calculaTotal();
        venda.calcularDescontoDosProdutos();
        venda.calcularAcrescimosDosProdutos();
        // The working sale is set before redrawing. The forms are closed only after the screen
        // shows the new totals, and payment entry comes last.
        FormVendaTabela.getInstancia().vendaOperacao = venda;
        FormVendaTabela.getInstancia().listarItensGrade();
        FormVendaTabela.getInstancia().informaTotal();  
        FormDescontoPagamentoVendaPDV.getInstancia().fechar();
        FormFormaPagamentoPDV.getInstancia().fechar();
        VendaInformarPagamentoPDV.informar(venda, tela, telaCliente);
    }
}
