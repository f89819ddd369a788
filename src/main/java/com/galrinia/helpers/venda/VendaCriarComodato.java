/*
 * Saves the loan (comodato) record of a sale. It does so only for a closed sale that reports
 * loaned items, and only when the sale actually produces a record; otherwise nothing happens.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProdutoComodato;
import com.galrinia.repositorio.VendaProdutoComodatoRepository;

import java.util.Optional;

public class VendaCriarComodato {

    /**
     * One repository shared by all calls.
     */
    private static VendaProdutoComodatoRepository repository = new VendaProdutoComodatoRepository();
    
    public static void criar(Venda venda) {
        if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            if (venda.verificaComodato()) {
                 VendaProdutoComodato comodato = venda.criarComodato();
                 if (Optional.ofNullable(comodato).isPresent()) {
                     repository.salvar(comodato);
                 }
            }
        }
    }
    
}
