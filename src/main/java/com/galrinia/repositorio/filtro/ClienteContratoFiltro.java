/*
 * A mutable holder of optional search criteria for a Cliente's contracts, such as the contracting
 * client, type, state, date range, duration and the two Boolean flags. Lombok generates only
 * getters and setters here, so unlike the @Data filter it has no equals, hashCode or toString, and
 * it is not Serializable.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoContratoCliente;
import com.galrinia.enumerador.TipoContratoCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Revenda;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClienteContratoFiltro {

	private Long id;
	private Empresa empresa;
	private Revenda revenda;
	private Cliente clienteContratante;
	private TipoContratoCliente tipo;
	private String nome;
	private LocalDateTime dataInicio;
	private LocalDateTime dataFinal;
	private Long tempoDeContrato;
	private EstadoContratoCliente estado;
	private Boolean anexado;
	private Boolean reconhecidoFirma;

}
