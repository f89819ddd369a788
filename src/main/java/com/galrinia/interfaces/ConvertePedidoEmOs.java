/*
 * Contract that takes a mobile-integration Pedido and converts it, returning nothing.
 */
package com.galrinia.interfaces;

import com.galrinia.integracao.pedidomobile.dto.Pedido;

public interface ConvertePedidoEmOs {
  void converter(Pedido pedido);
}
