/*
 * Loads a sale by its string identifier through a new VendaRepository. A null result becomes an
 * empty Optional.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.util.Optional;

public class BuscarVendaPeloIdentificador {

  public Optional<Venda> buscar(String identificador) {
    VendaRepository repository = new VendaRepository();
    return Optional.ofNullable(repository.peloIdentificador(identificador));

  }
}
