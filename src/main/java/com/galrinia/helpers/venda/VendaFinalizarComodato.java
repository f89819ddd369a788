/*
 * Looks up a comodato record by id, sets its estado to true and saves it. A message is shown for
 * each outcome: not found, already finished, or finished now.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProdutoComodato;
import com.galrinia.repositorio.VendaProdutoComodatoRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

public class VendaFinalizarComodato {

    public static void finalizar(Long objeto) {
        VendaProdutoComodatoRepository repository = new VendaProdutoComodatoRepository();
        VendaProdutoComodato comodato = repository.peloId(objeto);
        if (comodato != null) {
            // A record whose estado is already true is not saved again, and only the "already
            // finished" message is shown.
            if (!comodato.getEstado()) {
                if (Optional.ofNullable(comodato).isPresent()) {
                    comodato.setEstado(true);
                    repository.salvar(comodato);
                    MensagemUtil.mensagemGrande("Comodato finalizado com sucesso...");
                }
            } else {
                MensagemUtil.mensagemGrande("Comodato já está finalizado");
            }
        } else {
            MensagemUtil.mensagemGrande("Comodato não localizado");
        }
    }
}
