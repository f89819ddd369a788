package com.galrinia.dao;

import com.galrinia.modelo.CteConfiguracao;

public class CteConfiguracaoDAO extends GenericDao<CteConfiguracao> {

	public CteConfiguracao getCteConfiguracaoCertificado (Long id) {
		return peloId(id);
	}

	/**
	 * The parameter named notaFiscalConfiguracaoCertificado holds a CteConfiguracao; it is
	 * inserted with persist and committed here.
	 */
	public void salvarCteConfiguracaoCertificado (CteConfiguracao notaFiscalConfiguracaoCertificado) {
		salvar(notaFiscalConfiguracaoCertificado);

	}

	public void alterar (CteConfiguracao notaFiscalConfiguracaoCertificado) {
		atualizar(notaFiscalConfiguracaoCertificado);

	}

	public void excluir (Long id) {
		excluir(getCteConfiguracaoCertificado(id));

	}

}
