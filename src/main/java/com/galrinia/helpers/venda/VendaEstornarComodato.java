/*
 * Reverses a comodato record by setting its estado to false and saving it. This happens only when
 * the object passed in still has estado true.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.VendaProdutoComodato;
import com.galrinia.repositorio.VendaProdutoComodatoRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

public class VendaEstornarComodato {

    public static void criar(VendaProdutoComodato objeto) {

        // The check uses the caller's object, but the record is reloaded by id before it is
        // changed and saved.
        if (objeto.getEstado()) {
            VendaProdutoComodatoRepository repository = new VendaProdutoComodatoRepository();
            VendaProdutoComodato comodato = repository.peloId(objeto.getId());
            // If no record has that id, nothing is saved and no message is shown.
            if (Optional.ofNullable(comodato).isPresent()) {
                comodato.setEstado(Boolean.FALSE);
                repository.salvar(comodato);
                MensagemUtil.mensagemGrande("Comodato estornado com sucesso...");
            }

        } else {
            MensagemUtil.mensagemGrande("Comodato ainda está pendente");
        }

    }

}
