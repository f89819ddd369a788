/*
 * Loads a sale by id through a new VendaRepository and returns an empty Optional when no sale
 * matches.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

public class VendaBuscarPorId {

    public Optional<Venda> buscar(Long id) {
        if (id != null) {
            VendaRepository repository = new VendaRepository();
            Optional<Venda> vendaComItens = Optional.ofNullable(repository.peloId(id));
            return vendaComItens;
        } else {
            // A null id is refused with a large message, followed by a NegocioException.
            MensagemUtil.mensagemGrande("Código da venda informado inválido");
            throw new NegocioException("Código da venda informado inválido");
        }
    }

}
