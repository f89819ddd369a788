/*
 * Sets a new seller on a whole sale through the model, saves the sale, confirms it and reloads the
 * day's sales list.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

public class VendaAlterarVendedor
{
    public static void alterar(Venda venda, Usuario usuario){
        VendaRepository repository = new VendaRepository();

        // The change is made by the Venda model itself before saving.
        venda.alterarVendedorDaVenda(usuario);
        repository.salvar(venda);

        MensagemUtil.mensagemGrande("Venda alterada vendedor com sucesso....");

        FormVendasRealizadas.getInstancia().setarVendasDia();
    }
}
