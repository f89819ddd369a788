/*
 * Contract for a receivable invoice: it is created from a sale, gets its due date and updated
 * value computed, and is settled, cancelled or marked overdue.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public interface FaturaReceber {

	void calcularDataVencimento();
	
	void calcularValorAtualizado();
	
	void quitar(double dias, int parcela, BigDecimal desconto);
	
	void cancelar();
	
	void marcarComoVencida();
	
	void criarFatura(Venda dados, String documento, BigDecimal valor, Cliente cliente);

}
