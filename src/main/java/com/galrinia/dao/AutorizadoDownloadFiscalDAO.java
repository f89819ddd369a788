/*
 * DAO for AutorizadoDownloadFiscal: salvar and alterar both go through save, which persists or
 * merges, and excluir loads the entity by id before removing it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.AutorizadoDownloadFiscal;

public class AutorizadoDownloadFiscalDAO extends GenericDao<AutorizadoDownloadFiscal> {

  public AutorizadoDownloadFiscal getAutorizadoDownloadFiscal(Long id) {
    return peloId(id);
  }

  public void salvar(AutorizadoDownloadFiscal objeto) {
    save(objeto, true);
  }

  public void alterar(AutorizadoDownloadFiscal objeto) {
    save(objeto, false);
  }

  public void excluir(Long id) {
    excluir(getAutorizadoDownloadFiscal(id));
  }

}
