/*
 * Holds the cancellation justification and protocol, mapped to columns, with Lombok-generated
 * accessors.
 */
package com.galrinia.modelo.nfe.v2;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeCancelamento {
	
	@Column(name="justificativa_cancelamento")
	private String justificativa_cancelamento;
	
	@Column(name="protocolo_cancelamento")
	private String protocolo_cancelamento;
}
