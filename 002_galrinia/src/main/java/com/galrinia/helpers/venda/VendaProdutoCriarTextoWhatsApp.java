/*
 * Builds a short message with a product's code, description and price, marking bold parts with
 * asterisks as WhatsApp does, copies it to the system clipboard and confirms with a dialog. criar
 * works from a sale item, using its price after discounts and surcharges. criarBusca works from a
 * product search row and its sale price.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SystemClipboard;

public class VendaProdutoCriarTextoWhatsApp {

    public static void criar(VendaProduto item) {
        System.out.println("Montando texto...");
        StringBuilder texto = new StringBuilder();
        // The sale-item version prints the code line plain, while criarBusca wraps it in
        // asterisks.
        texto.append("Cód. ").append(item.getProduto().getCodigo()).append("\n");
        texto.append("\n*").append(item.getDescricao()).append("*\n")
                .append(" *PREÇO ").append(CampoUtil.converteBigDecimal2String(item.getValorComDescontoAcrescimosItem())).append("*");
        texto.append("\n");
        SystemClipboard.copy(texto.toString());
        MensagemUtil.mensagemGrande("Criado texto para envio pelo Whatsapp");
    }

    public static void criarBusca(ViewProdutoBuscarVenda item) {
        System.out.println("Montando texto...");
        StringBuilder texto = new StringBuilder();
        texto.append("*Código ").append(item.getCodigo()).append("*\n");
        texto.append("\n*").append(item.getDescricao()).append("*\n")
                .append(" *PREÇO ").append(CampoUtil.converteBigDecimal2String(item.getPrecoVenda())).append("*");
        texto.append("\n");
        SystemClipboard.copy(texto.toString());
        MensagemUtil.mensagemGrande("Criado texto para envio pelo Whatsapp");
    }
}
