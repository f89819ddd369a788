/*
 * Finds a carrier vehicle by id, returning an empty Optional when the repository yields null.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.VeiculoTransportadoraRepository;

import java.util.Optional;

public class BuscarVeiculoPeloId {

    public Optional<VeiculoTransportadora> buscar(Long id) {
        VeiculoTransportadoraRepository repository = new VeiculoTransportadoraRepository();
        return Optional.ofNullable(repository.peloId(id));
    }

}
