/*
 * Saves a service order item after its quantity was changed, if it already has an id. It then
 * recomputes the totals of the order open on the form and refreshes the grid and the total
 * display.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.repositorio.OrdemServicoItemRepository;
import com.galrinia.util.MensagemUtil;

public class OrdemServicoAlterarQuantidadeItemSimples {
    public static void alterar(OrdemServicoItem item) {

        // Items not yet saved (null id) skip persistence; only the in-memory totals below change.
        if (item.getId() != null) {
            OrdemServicoItemRepository repository = new OrdemServicoItemRepository();
            repository.salvar(item);
        }

        MensagemUtil.mensagemGrande("Produto/Serviço alterado vendedor com sucesso....");
        // Totals are recomputed before the grid and total are redrawn, so the display shows the
        // new quantity's effect.
        FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.totalizaItens();
        FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.somarItens();

        FormPrismaOrdemServico.getInstancia().listarItensGrade();
        FormPrismaOrdemServico.getInstancia().informaTotal();
    }
}
