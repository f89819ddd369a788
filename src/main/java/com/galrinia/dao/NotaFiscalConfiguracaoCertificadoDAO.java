/*
 * DAO for NotaFiscalConfiguracaoCertificado; inserts persist through salvar and updates merge
 * through atualizar, each committing its own transaction. excluir first reads the entity by id via
 * peloId, so it needs a non-null id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;

public class NotaFiscalConfiguracaoCertificadoDAO extends GenericDao<NotaFiscalConfiguracaoCertificado> {
  
  public NotaFiscalConfiguracaoCertificado getNotaFiscalConfiguracaoCertificado(Long id) {
    return peloId(id);
  }

  public void salvarNotaFiscalConfiguracaoCertificado(NotaFiscalConfiguracaoCertificado notaFiscalConfiguracaoCertificado) {
    salvar(notaFiscalConfiguracaoCertificado);
  }

  public void alterar(NotaFiscalConfiguracaoCertificado notaFiscalConfiguracaoCertificado) {
    atualizar(notaFiscalConfiguracaoCertificado);
  }

  public void excluir(Long id) {
    excluir(getNotaFiscalConfiguracaoCertificado(id));
  }

}
