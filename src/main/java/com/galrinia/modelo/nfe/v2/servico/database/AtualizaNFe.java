/*
 * Copies the outcome of a SEFAZ reply onto an NFe entity in memory. Each method sets the note's
 * state, creates its NFeRetorno when it is missing, and copies the status code, protocol number
 * and receipt time from the reply type it takes. Nothing is saved here, so the caller must persist
 * the note afterwards.
 */
package com.galrinia.modelo.nfe.v2.servico.database;

import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.schema_4.retConsReciNFe.TRetConsReciNFe;
import br.com.swconsultoria.nfe.schema_4.retConsSitNFe.TRetConsSitNFe;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeRetorno;

import java.util.Optional;

import javax.xml.bind.JAXBException;

/**
 * Atualiza NF-e no BD
 * */
public class AtualizaNFe {
  
	/**
	 * Handles a synchronous send reply. The status comes from the batch-level cStat of the reply,
	 * and the protocol number comes from its single protNFe.
	 */
	public static void atualizar(TEnviNFe enviNFe, TRetEnviNFe retorno, NFe nota) throws JAXBException, NfeException {
		nota.setEstado(EstadoNFe.AUTORIZADA);
		// The holder is created only when absent, so a retorno already on the note is reused and
		// its three fields are overwritten.
		if ( Optional.ofNullable(nota.getRetorno()).isEmpty() ) {
			NFeRetorno nfeRetorno = new NFeRetorno();
			nota.setRetorno(nfeRetorno);
		}
		nota.getRetorno().setCStat(retorno.getCStat());
		nota.getRetorno().setNProt(retorno.getProtNFe().getInfProt().getNProt());
		nota.getRetorno().setDhRecbto(retorno.getDhRecbto());
	}
	
	/**
	 * Handles a receipt query reply, reading all three values from the first protocol in the list.
	 * An empty list throws IndexOutOfBoundsException before anything is copied.
	 */
	public static void atualizar(TRetConsReciNFe retorno, NFe nota) throws JAXBException, NfeException {
		nota.setEstado(EstadoNFe.AUTORIZADA);		
		if ( Optional.ofNullable(nota.getRetorno()).isEmpty() ) {
			NFeRetorno nfeRetorno = new NFeRetorno();
			nota.setRetorno(nfeRetorno);
		}
		nota.getRetorno().setCStat(retorno.getProtNFe().get(0).getInfProt().getCStat());
		nota.getRetorno().setNProt(retorno.getProtNFe().get(0).getInfProt().getNProt());
		nota.getRetorno().setDhRecbto(retorno.getProtNFe().get(0).getInfProt().getDhRecbto());		
	}
	
	/**
	 * Same steps as the send overload, but for a situation-query reply.
	 */
	public static void atualizar(TRetConsSitNFe retorno, NFe nota) throws JAXBException, NfeException {
		nota.setEstado(EstadoNFe.AUTORIZADA);		
		if ( Optional.ofNullable(nota.getRetorno()).isEmpty() ) {
			NFeRetorno nfeRetorno = new NFeRetorno();
			nota.setRetorno(nfeRetorno);
		}
		nota.getRetorno().setCStat(retorno.getCStat());
		nota.getRetorno().setNProt(retorno.getProtNFe().getInfProt().getNProt());
		nota.getRetorno().setDhRecbto(retorno.getDhRecbto());
	}
	
	/**
	 * Also flags the note's internal info as cancelled. getInfoInterna() must already be non-null,
	 * because, unlike retorno, it is not created on demand.
	 */
	public static void atualizarCancelada(TRetConsSitNFe retorno, NFe nota) throws JAXBException, NfeException {
		nota.setEstado(EstadoNFe.CANCELADA);
		
		if ( Optional.ofNullable(nota.getRetorno()).isEmpty() ) {
			NFeRetorno nfeRetorno = new NFeRetorno();
			nota.setRetorno(nfeRetorno);
		}
		nota.getRetorno().setCStat(retorno.getCStat());
		nota.getRetorno().setNProt(retorno.getProtNFe().getInfProt().getNProt());
		nota.getRetorno().setDhRecbto(retorno.getDhRecbto());
		
		nota.getInfoInterna().setCancelada(true);
		
	}

}
