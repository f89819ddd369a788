/*
 * Persists NotaFiscalInutilizacao through GenericDao, adding a batch update for a list alongside
 * the single-entity lookup, insert, update and load-then-delete methods.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscalInutilizacao;

import java.util.List;

public class NotaFiscalInutilizacaoDAO extends GenericDao<NotaFiscalInutilizacao> {

	public NotaFiscalInutilizacaoDAO() {

	}

	public NotaFiscalInutilizacao getNotaFiscalInutilizacao(Long id) {
		return peloId(id);
	}

	public void salvarNotaFiscalInutilizacao(NotaFiscalInutilizacao notaFiscalInutilizacao) {
		salvar(notaFiscalInutilizacao);
	}

	public void atualizarNotaFiscalInutilizacao(NotaFiscalInutilizacao notaFiscalInutilizacao) {
		atualizar(notaFiscalInutilizacao);
	}

	public void atualizarNotaFiscalInutilizacaos(List<NotaFiscalInutilizacao> notaFiscalInutilizacaos) {
		// Hands the whole list to atualizarLista in one call rather than looping over
		// atualizarNotaFiscalInutilizacao for each element.
		atualizarLista(notaFiscalInutilizacaos);
	}

	public void excluir(Long id) {
		excluir(getNotaFiscalInutilizacao(id));
	}
}
