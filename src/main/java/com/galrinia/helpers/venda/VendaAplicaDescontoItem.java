/*
 * Sets a fixed discount on one sale item, recalculates its sale and then the item's own discount,
 * refreshes the sales screen, shows a success notice and closes the discount dialog, in that
 * order.
 */
package com.galrinia.helpers.venda;

import com.galrinia.interfaces.TelaDeDesconto;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.math.BigDecimal;

public class VendaAplicaDescontoItem {    
    
    public static void aplicarDesconto(TelaDeDesconto telaDesconto, VendaProduto item, BigDecimal desconto, TelaDeVendas tela) {
        item.setValorDesconto(desconto);
        item.getVenda().calculaTotal();
        item.getVenda().calcularDescontoDosProdutos();
        item.getVenda().calcularAcrescimosDosProdutos();
        item.calculaDesconto();                        
        tela.atualizarListaDeItens();      
        tela.informarTotalVenda();        
        // The sales screen is cast to Window for the notice, so it must be a Window at run time,
        // otherwise a ClassCastException is thrown.
        NotifyManager.sucesso((Window) tela, "Aplicado desconto....");
        telaDesconto.fechar();                
    }
}
