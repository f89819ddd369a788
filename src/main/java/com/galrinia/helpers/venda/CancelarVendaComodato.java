/*
 * Deletes the loan (comodato) record tied to a cancelled sale, if there is one. remover looks up
 * the record by sale id and, when it is found, informs the user and then deletes it. A null sale,
 * or a sale with no record, does nothing.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.ComodatoDTO;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaProdutoComodatoRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

/**
 * Quando uma venda é cancelada e tem comodato associado, ele é excluído.
 */

public class CancelarVendaComodato {
    
    /**
     * Remove quando existir
     */
    public void remover(Venda venda){
        
        VendaProdutoComodatoRepository repository = new VendaProdutoComodatoRepository();
        
        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {
            
            Optional<ComodatoDTO> comodato = Optional.ofNullable(repository.porIdVenda(venda.getId()));
            if (comodato.isPresent()) {
                MensagemUtil.mensagemGrande("Venda cancelada tem comodato, foi excluído do sistema");
                // The lookup returns a DTO, so the entity is loaded by the DTO's id, widened to
                // long, and then deleted.
                repository.excluir(repository.peloId(comodato.get().getId().longValue()));
            }
            
        }
        
    } 
}
