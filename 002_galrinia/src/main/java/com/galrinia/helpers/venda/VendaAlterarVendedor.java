/*
 * Reassigns the seller of a sale through alterarVendedorDaVenda, saves the sale with a new
 * VendaRepository and shows a confirmation.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

public class VendaAlterarVendedor {

    public static void alterar(Venda venda, Usuario usuario){
        VendaRepository repository = new VendaRepository();

        venda.alterarVendedorDaVenda(usuario);

        repository.salvar(venda);
        MensagemUtil.mensagemGrande("Venda alterada vendedor com sucesso....");
    }

}
