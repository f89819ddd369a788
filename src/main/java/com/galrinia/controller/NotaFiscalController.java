/*
 * Prepares a NotaFiscal before persisting it through NotaFiscalDAO. Both save paths put an empty
 * destinatario in place of a missing one and stamp today as the alteration date.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalDAO;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalDestinatario;

import java.time.LocalDate;
import java.util.Date;
import java.util.Optional;

public class NotaFiscalController {
	private NotaFiscalDAO dao = null;
	
	public NotaFiscalController() {
		this.dao = new NotaFiscalDAO();
	}
	
	/**
	 * Unlike salvar, this always calls alterar and leaves both creation dates untouched.
	 */
	public void atualizar(NotaFiscal notaFiscal) {
		Optional<NotaFiscalDestinatario> destinatario =Optional.ofNullable(notaFiscal.getDestinatario());
		if(!destinatario.isPresent()) {
			NotaFiscalDestinatario destinatarioVazio = new NotaFiscalDestinatario();
			notaFiscal.setDestinatario(destinatarioVazio);
		}
		notaFiscal.setDataAlteracao(LocalDate.now());
		this.dao.alterar(notaFiscal);
	}
	
	public void salvar(NotaFiscal notaFiscal) {
		Optional<NotaFiscalDestinatario> destinatario =Optional.ofNullable(notaFiscal.getDestinatario());
		if(!destinatario.isPresent()) {
			NotaFiscalDestinatario destinatarioVazio = new NotaFiscalDestinatario();
			notaFiscal.setDestinatario(destinatarioVazio);
		}
		// Needs a non-null cabecalho, or this throws NullPointerException. Existing creation dates
		// are kept, so they are set only on the first save.
		if(notaFiscal.getCabecalho().getDataCriacao() == null) {
			notaFiscal.getCabecalho().setDataCriacao(new Date());
		}
		if(notaFiscal.getDataCriacao() == null) {
			notaFiscal.setDataCriacao(LocalDate.now());
		}
		
		notaFiscal.setDataAlteracao(LocalDate.now());
		
		// A null id means a new note, so salvar inserts it. Any set id, such as 42, goes to
		// alterar instead.
		if(notaFiscal.getId() == null) {
			this.dao.salvar(notaFiscal);
		}else {
			this.dao.alterar(notaFiscal);
		}
		
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	

}
