/*
 * Looks up a bank account by a numeric code given as text, returning an empty Optional when the
 * repository finds none.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.ContaBancaria;
import com.galrinia.repositorio.ContaBancariaRepository;

import java.util.Optional;

public class BuscarContaBancaria {

    public Optional<ContaBancaria> peloCodigo(String codigo) {
        Optional<ContaBancaria> objeto = Optional.ofNullable(null);
        try {
            ContaBancariaRepository repository = new ContaBancariaRepository();
            objeto = Optional.ofNullable(repository.peloId(Long.parseLong(codigo)));
            return objeto;
        } catch (NumberFormatException e) {
            // A code that Long.parseLong rejects, such as "7x", ends as an unchecked exception
            // instead of an empty result.
            throw new RuntimeException("Valor do codigo da conta bancaria é invlálido");
        }
    }
}
