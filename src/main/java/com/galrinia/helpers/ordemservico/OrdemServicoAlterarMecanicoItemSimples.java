/*
 * Sets a user as the attendant of a service order item and saves the item only if it already has
 * an id. It then refreshes the item grid on the open service order form and shows a confirmation
 * message.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.OrdemServicoItemRepository;
import com.galrinia.util.MensagemUtil;

public class OrdemServicoAlterarMecanicoItemSimples {
    public static void alterar(OrdemServicoItem item, Usuario usuario){
        OrdemServicoItemRepository repository = new OrdemServicoItemRepository();
        item.setAtendente(usuario);
        // An item with a null id has not been saved yet, so it is changed in memory only.
        if(item.getId() != null){
            repository.salvar(item);
        }
        FormPrismaOrdemServico.getInstancia().listarItensGrade();
        MensagemUtil.mensagemGrande("Ordem de Serviço alterada vendedor com sucesso....");
    }
}
