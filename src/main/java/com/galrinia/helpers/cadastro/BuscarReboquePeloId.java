/*
 * Static lookup of a carrier vehicle's trailer by id, so callers need no instance; a null
 * repository result becomes an empty Optional.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.ReboqueVeiculoTransportadora;
import com.galrinia.repositorio.ReboqueVeiculoTransportadoraRepository;

import java.util.Optional;

public class BuscarReboquePeloId {

    public static Optional<ReboqueVeiculoTransportadora> buscar(Long id) {
        ReboqueVeiculoTransportadoraRepository repository = new ReboqueVeiculoTransportadoraRepository();
        return Optional.ofNullable(repository.peloId(id));
    }

}
