/*
 * Sets a new operator on one sale item, saving it only when it already has an id, then confirms
 * and refreshes the pre-sale grid.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.MensagemUtil;

public class VendaAlterarVendedorItem
{
    public static void alterar(VendaProduto item, Usuario usuario){
        item.setOperador(usuario);

        // An item without an id is changed only in memory; the message and grid refresh still run.
        if (item.getId() != null) {
            VendaProdutoRepository repository = new  VendaProdutoRepository( );
            repository.salvar(item);
        }

        MensagemUtil.mensagemGrande("Produto/Serviço alterado vendedor com sucesso....");

        FormPreVenda.getInstancia().listarItensGrade();
    }
}
