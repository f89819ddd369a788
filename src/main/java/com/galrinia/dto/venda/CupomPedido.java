/*
 * Turns one sold item into an order ticket by choosing a single destination and printer from the
 * product's flags, numbering it from the company's shared order counter, and copying the item's
 * description, quantity and table.
 */
package com.galrinia.dto.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import lombok.Data;

@Data
public class CupomPedido {

    private Boolean imprimirCozinha;
    private Boolean imprimirBar;
    private Boolean imprimirDelivery;
    private Boolean imprimirPdv;
    private String descricao;
    private String mesa;
    private String titulo;
    private String impressora;

    public void criar(VendaProduto item) {
        // Flags are tried in the order bar, kitchen, delivery, and the first true one wins; a
        // product with none goes to the cupom printer, and only the chosen flag is set.
        if (item.getProduto().getImprimirNoBar()) {
            imprimirBar = true;
            impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraBar();
        } else if (item.getProduto().getImprimirNaCozinha()) {
            imprimirCozinha = true;
            impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCozinha();
        } else if (item.getProduto().getImprimirNoDelivery()) {
            imprimirDelivery = true;
            impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraDelivery();
        } else {
            imprimirPdv = true;
            impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        }
        // The shared counter is incremented before it is read, so each call takes a new order
        // number.
        FormPrincipal.EMPRESA.incrementaPedido();
        titulo = "PEDIDO " + FormPrincipal.EMPRESA.getContadorPedido();

        descricao = item.getDescricao() + "\n Qtde : " + CampoUtil.converteBigDecimal2String(item.getQuantidade());
        // Table "0" leaves mesa unset.
        if (!item.getVenda().getMesa().equalsIgnoreCase("0")) {
            mesa = item.getVenda().getMesa();
        }
    }


}
