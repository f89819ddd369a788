/*
 * Finds a carrier vehicle by its plate, returning an empty Optional when the repository yields
 * null.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.VeiculoTransportadoraRepository;

import java.util.Optional;

public class BuscarVeiculoPelaPlaca {

    public Optional<VeiculoTransportadora> buscar(String placa) {
        VeiculoTransportadoraRepository repository = new VeiculoTransportadoraRepository();
        return Optional.ofNullable(repository.porPlaca(placa));
    }

}
