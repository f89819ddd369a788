/*
 * Looks up a Mesa by a number given as text and returns it wrapped in an Optional.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.Mesa;
import com.galrinia.repositorio.MesaRepository;

import java.util.Optional;

public class BuscarMesaPeloNumero {

    public Optional<Mesa> buscar(String numero) {
        Optional<Mesa> objeto = Optional.ofNullable(null);
        try {
            MesaRepository repository = new MesaRepository();
            // Non-integer or null text becomes a RuntimeException. A valid number with no match
            // gives an empty Optional.
            objeto = Optional.ofNullable(repository.peloNumero(Integer.parseInt(numero)));
            return objeto;
        } catch (NumberFormatException e) {
            throw new RuntimeException("Valor do codigo da conta bancaria é invlálido");
        }
    }
}
