/*
 * Callback that receives the OrdemServico chosen in a search.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.OrdemServico;

public interface PesquisaOrdemDeServico {
  void setarOrdemServico(OrdemServico ordemServico);
}
