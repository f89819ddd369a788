/*
 * Looks up a table or comanda by its number and returns it when found. Otherwise it shows a large
 * message and throws NegocioException with the same text, so callers get either a Mesa or an
 * exception, never null.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Mesa;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

public class VendaPdvBuscarMesa {

    public static Mesa pesquisar(Integer numeroMesa) {
        MesaRepository repository = new MesaRepository();
        Optional<Mesa> mesaOptinal = Optional.ofNullable(repository.peloNumero(numeroMesa));
        if (mesaOptinal.isPresent()) {
            return mesaOptinal.get();
        }
        MensagemUtil.mensagemGrande("Comanda/Mesa " + numeroMesa + " não localizada!");
        throw new NegocioException("Comanda/Mesa " + numeroMesa + " não localizada!");
    }
}
