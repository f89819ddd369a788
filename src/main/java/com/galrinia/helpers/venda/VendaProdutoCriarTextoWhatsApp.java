/*
 * Builds a short product text formatted for WhatsApp, copies it to the system clipboard and tells
 * the user it was created; the asterisks mark bold text in WhatsApp.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SystemClipboard;

public class VendaProdutoCriarTextoWhatsApp {

    /**
     * For a sale item the text is "Cód." and the product code, a blank line, the bold description,
     * and a bold price taken from the item's value after discounts and additions.
     */
    public static void criar(VendaProduto item) {
        ProcessandoRotina.exibir("Montando texto...");
        StringBuilder texto = new StringBuilder();
        texto.append("Cód. ").append(item.getProduto().getCodigo()).append("\n");
        texto.append("\n*").append(item.getDescricao()).append("*\n *PREÇO ").append(CampoUtil.converteBigDecimal2String(item.getValorComDescontoAcrescimosItem())).append("*");
        texto.append("\n");
        SystemClipboard.copy(texto.toString());
        MensagemUtil.mensagemGrande("Criado texto para envio pelo Whatsapp");

    }
    
    /**
     * For a search result the code line itself is bold and the price is the product's sale price.
     */
    public static void criarBusca(ViewProdutoBuscarVenda item) {
        ProcessandoRotina.exibir("Montando texto...");
        StringBuilder texto = new StringBuilder();
        texto.append("*Código ").append(item.getCodigo()).append("*\n");
        texto.append("\n*").append(item.getDescricao()).append("*\n *PREÇO ").append(CampoUtil.converteBigDecimal2String(item.getPrecoVenda())).append("*");
        texto.append("\n");
        SystemClipboard.copy(texto.toString());
        MensagemUtil.mensagemGrande("Criado texto para envio pelo Whatsapp");    
    }

}
