/*
 * Holds the outcome of a cancellation event as plain strings. popular copies the sequence number,
 * status, reason, protocol and registration time out of a TProcEvento's infEvento, and explicit
 * accessors expose them.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.cte.schema_300.evCancCTe.TProcEvento;

import java.util.Optional;

import javax.persistence.Column;

public class CteEventoCancelamento {

	@Column( name = "cte_evento_cancelamento_numero" )
	private String numero;
	
	@Column( name = "cte_evento_cancelamento_protocolo" )
	private String protocolo;
	
	@Column( name = "cte_evento_cancelamento_status" )
	private String status;
	
	@Column( name = "cte_evento_cancelamento_motivo" )
	private String motivo;
	
	@Column( name = "cte_evento_cancelamento_data_hora_recebimento" )
	private String dataHoraRecebimento;

	/**
	 * Reads each value through retorno.getRetEventoCTe().getInfEvento(), so a null retorno or a
	 * null nested object throws NullPointerException.
	 */
	public void popular( final TProcEvento retorno ) {
		this.numero = retorno.getRetEventoCTe().getInfEvento().getNSeqEvento();
		this.status = retorno.getRetEventoCTe().getInfEvento().getCStat();
		this.motivo = retorno.getRetEventoCTe().getInfEvento().getXMotivo();
		// Only a non-null protocol is copied; otherwise the previous protocolo stays. For example,
		// a repeated call whose result has no protocol keeps the earlier one.
		if ( Optional.ofNullable( retorno.getRetEventoCTe().getInfEvento().getNProt() ).isPresent() ) {
			this.protocolo = retorno.getRetEventoCTe().getInfEvento().getNProt();
		}
		// The registration time is kept as the raw string and is not parsed into a date type.
		this.dataHoraRecebimento = retorno.getRetEventoCTe().getInfEvento().getDhRegEvento();
	}

	public String getNumero() {
		return numero;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public String getStatus() {
		return status;
	}

	public String getMotivo() {
		return motivo;
	}

	public String getDataHoraRecebimento() {
		return dataHoraRecebimento;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public void setDataHoraRecebimento(String dataHoraRecebimento) {
		this.dataHoraRecebimento = dataHoraRecebimento;
	}
	
}
