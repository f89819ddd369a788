/*
 * Report screen hook that receives the customer DTO chosen in a search.
 */
package com.galrinia.interfaces;

import com.galrinia.dto.relatorio.ClientePesquisaRelatorioDTO;

public interface RelatorioComCliente {

	void setarCliente(ClientePesquisaRelatorioDTO dados);
	
}
