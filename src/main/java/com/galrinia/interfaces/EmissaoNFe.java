/*
 * Contract for an NF-e editing screen. It receives confirmed item lines, discount, surcharge and
 * freight values, and a whole NFe to populate from. It also receives the chosen customer or
 * supplier.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.nfe.v2.NFeDet;

import java.math.BigDecimal;

public interface EmissaoNFe {

	void confirmarItemLancamentoDet(NFeDet nfeDet);
	void aplicarDesconto(BigDecimal desconto);
	void aplicarAcrescimo(BigDecimal acrescimo);
	void aplicarFrete(BigDecimal frete);
	void popularComNFe(com.galrinia.modelo.nfe.v2.NFe nfe);
	void setarDadosDoCliente(Cliente cliente);
	void setarDadosDoFornecedor(Fornecedor fornecedor);

}
