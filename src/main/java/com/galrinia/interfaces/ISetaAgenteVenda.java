/*
 * Callback that receives the AgenteVenda chosen for a sale.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.AgenteVenda;

public interface ISetaAgenteVenda {
  void setarAgenteDaVenda(AgenteVenda agenteVenda);
}
