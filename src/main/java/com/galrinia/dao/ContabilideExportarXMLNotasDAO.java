/*
 * DAO for ContabilidadeExportarXMLNotas; salvar persists and alterar merges, both via save, and
 * excluir removes the entity returned by getContabilideExportarXMLNotas for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ContabilidadeExportarXMLNotas;

public class ContabilideExportarXMLNotasDAO extends GenericDao<ContabilidadeExportarXMLNotas> {

  public ContabilidadeExportarXMLNotas getContabilideExportarXMLNotas(Long id) {
    return peloId(id);
  }

  public void salvar(ContabilidadeExportarXMLNotas objeto) {
    save(objeto, true);
  }
  
  public void alterar(ContabilidadeExportarXMLNotas objeto) {
    save(objeto, false);
  }
    
  public void excluir(Long id) {
    excluir(getContabilideExportarXMLNotas(id));
  }

}
