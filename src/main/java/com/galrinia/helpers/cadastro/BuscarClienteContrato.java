/*
 * Looks up a client contract by a numeric code given as text, returning an empty Optional when the
 * repository finds none.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.ClienteContrato;
import com.galrinia.repositorio.ClienteContratoRepository;

import java.util.Optional;

public class BuscarClienteContrato {

    public Optional<ClienteContrato> peloCodigo(String codigo) {
        Optional<ClienteContrato> objeto = Optional.ofNullable(null);
        try {
            ClienteContratoRepository repository = new ClienteContratoRepository();
            objeto = Optional.ofNullable(repository.peloId(Long.parseLong(codigo)));
            return objeto;
        } catch (NumberFormatException e) {
            // A code that Long.parseLong rejects, such as "12a", ends as an unchecked exception
            // instead of an empty result.
            throw new RuntimeException("Valor do codigo do contrato é invlálido");
        }
    }
}
