/*
 * Loads a sale by id through a new VendaRepository and turns a null result into an empty Optional.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.util.Optional;

public class BuscarVendaPeloId {

  public Optional<Venda> buscar(Long id) {
    VendaRepository repository = new VendaRepository();
    return Optional.ofNullable(repository.peloId(id));
  }
}
