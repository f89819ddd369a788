/*
 * Adds a product line to the open service order shown on the Prisma service-order form. It builds
 * a new OrdemServicoItem and records the given atendente on it. When the company setting asks for
 * it, it shows the paid-percentage dialog for the item. It then fills in the product data and a
 * default observation, and appends the item to the form's order. Last, it refreshes the grid and
 * total and clears the product search fields.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.ordemservico.FormOrdemServicoInformarPorcentagemPaga;
import com.galrinia.formulario.ordemservico.FormPesquisaProdutosPrisma;
import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.ChamarDialog;

import java.math.BigDecimal;

import javax.swing.JDialog;

public class OrdemServicoPrismaAdicionarItemGrade {

    public static Usuario atendente = null;

    public static void adicionar(Produto p, BigDecimal quantidade, BigDecimal acrescimo, BigDecimal desconto, String descricaoProduto,
                                 Usuario atendente){

        OrdemServicoItem ordemServicoItemGrade = new OrdemServicoItem();

        ordemServicoItemGrade.setAtendente(atendente);

        // The dialog gets the item through itemAlterar before the product data is set on it, so
        // anything it writes is already on the item when adicionaServico runs.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()){
            JDialog janela = FormOrdemServicoInformarPorcentagemPaga.getInstancia();
            FormOrdemServicoInformarPorcentagemPaga.getInstancia().itemAlterar = ordemServicoItemGrade;
            ChamarDialog.chamar(janela, true);
        }

        ordemServicoItemGrade.adicionaServico(p, quantidade, acrescimo, desconto, descricaoProduto);

        // An item that got no observation, from the dialog or from adicionaServico, is stored with
        // the fixed text "Sem observações" instead of null.
        if (ordemServicoItemGrade.getObservacao() == null){
            ordemServicoItemGrade.setObservacao("Sem observações");
        }

        // The item must be in ordemServicoOperacao before listarItensGrade and informaTotal run,
        // or the grid and the total would not show it.
        FormPrismaOrdemServico.getInstancia().ordemServicoOperacao.adicionarServico(  ordemServicoItemGrade );
        FormPrismaOrdemServico.getInstancia().listarItensGrade();
        FormPrismaOrdemServico.getInstancia().informaTotal();
        FormPesquisaProdutosPrisma.getInstancia().limparCamposAposAddItem();
    }
}
