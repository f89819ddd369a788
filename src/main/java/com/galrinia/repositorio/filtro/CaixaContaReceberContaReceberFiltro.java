/*
 * A Lombok @Data holder of optional criteria on id, caixaContaReceber, contaReceber and the two
 * timestamps, with generated accessors, equals, hashCode and toString.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.ContaReceber;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class CaixaContaReceberContaReceberFiltro implements Serializable {

	private Long id;
	private CaixaContaReceber caixaContaReceber;
	private ContaReceber contaReceber;
	private LocalDateTime dataCriacao;
	private LocalDateTime dataAlteracao;

}
