/*
 * Contract between a quick-sale window and the screens that feed it items. It exposes the PDV
 * state and mode, the caixa, the total and garcomDoPedido. It updates item text, image and list,
 * saves the comanda, and accepts a Produto with a BigDecimal quantity.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

import javax.swing.JLabel;

/**
 * Cadastro de produto recebe um item da janela de venda rápida
 * */
public interface RecebeItemGourmet {

	void chamarIdentificadorDaVenda();
	boolean estadoDoPdv();
	boolean modoVenda();
	void processaTotalNaTela();
	JLabel labelImagemDoItem();
	String garcomDoPedido();
	void informarDescricao(String descricao);
	void informarInfoItem(String infoItem);
	void limpaTamanhoInformado();
	void focarNoCodigo();
	void exibirListaItem();
	Caixa retornaCaixa();
	String retornaTotal();
	void salvarVendaComanda();
	void setarDadosItemLanchonete(Produto produto, BigDecimal quantidade);

}
