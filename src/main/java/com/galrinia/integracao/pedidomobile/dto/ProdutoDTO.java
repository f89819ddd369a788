/*
 * Bean for product data with public fields and a list of prices. Lombok @Data adds accessors,
 * equals, hashCode and toString.
 */
package com.galrinia.integracao.pedidomobile.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 
 * Objeto referente ao produto do pedidomobile
 * 
*/

@Data
public class ProdutoDTO {
	
	public String representada;
	public String grupo;
	public String codigo;
	public String unidade;
	public String descricao;
	public Boolean inativo;
	public Float pesoBruto;
	public Float pesoLiquido;
	/**
	 * The list starts as an empty ArrayList, so it is not null unless a caller sets it to null.
	 */
	public List<Preco> precoList = new ArrayList<>();
	
}
