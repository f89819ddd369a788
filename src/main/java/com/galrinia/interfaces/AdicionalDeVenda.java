package com.galrinia.interfaces;

import java.math.BigDecimal;

/**
 * Adicional exibido na tela output informado com valor R$ e opção selecionar 
 * */
public interface AdicionalDeVenda {

	String nomeDoAdicional();
	/**
	 * Display label combining the add-on name with its price.
	 */
	String nomeComPreco();
	BigDecimal valorDoAdicional();
	boolean cobrado();
	
}
