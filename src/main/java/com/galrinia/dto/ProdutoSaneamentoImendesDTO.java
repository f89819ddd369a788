/*
 * Builds a product record for code cleanup from a Produto: the id as text, the product code, the
 * Imendes code and the description. The code is copied to codigoBarras and ean is set only when
 * GTINUtil accepts it.
 */
package com.galrinia.dto;

import com.galrinia.helpers.nfe.gtin.GTINUtil;
import com.galrinia.modelo.Produto;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ProdutoSaneamentoImendesDTO {

	private String codigo;//id
	
	private String cod;
	
	private String codigoBarras;
	
	private String codigo_imendes;
	
	private String nome;
	
	
	private boolean ean;

	
	public ProdutoSaneamentoImendesDTO(Produto registro) {
		
		
		this.cod=registro.getCodigo();
		this.codigo=String.valueOf(registro.getId());
		this.codigo_imendes=registro.getCodigoImendes();
		this.nome=registro.getDescricao();
		
		validaCodigo();
		
		
	}
	
	
	/**
	 * On an invalid code, codigoBarras and ean keep their earlier values, so a later call never
	 * clears them.
	 */
	public void validaCodigo() {

		if(GTINUtil.isValido(this.cod)) {
			
			this.codigoBarras=this.cod;
			this.ean=true;
		
		}
		
		
	}
	
	
}
