/*
 * Recalculates the cost price of every product flagged for gold-based costing from the current
 * gram-of-gold quote, saves each product and reports progress in the shared process dialog. run
 * fetches the quote once, shows the dialog, loads the products, computes all prices and then saves
 * them one by one.
 */
package com.galrinia.helpers.produto;

import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.helpers.cadastro.CotacaoGramaOuroUtil;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.JDialog;

public class AtualizaCustoProdutosBaseadoNoOuro {
    public void run() {
        CotacaoGramaOuroUtil cotacaoUtil = new CotacaoGramaOuroUtil();
        // The quote is read once, so every product in the run is priced with the same gram value.
        BigDecimal valorGramaDoOuroAtual = cotacaoUtil.getCotacaoGramaOuro().getValor();

        JDialog janela = FormProcesso.getInstancia();
        chamarFormDialog(janela);

        FormProcesso.getInstancia().panelAlerta.setTitle("Processando preço de custo dos produtos...\n");
        FormProcesso.getInstancia().setAlwaysOnTop(true);
        FormProcesso.getInstancia().setLocation(10,10);

        ProdutoFiltro filtro = new ProdutoFiltro();
        filtro.setHabilitarCalculoPrecoCustoBaseadoEmOuro(Boolean.TRUE);
        // At most 10,000 flagged products are requested in one run.
        filtro.setLimite(10_000);

        ProdutoRepository repository = new ProdutoRepository();
        List<Produto> produtos = repository.filtrados(filtro);

        if(!produtos.isEmpty()) {

            FormProcesso.getInstancia().getLbMensagem().append("Calculando preços....\n");
            FormProcesso.getInstancia().getLbMensagem().append(produtos.size() + " produtos encontrados....\n");

            // All prices are computed before any save starts.
            produtos.stream().forEach((produto) -> {
                produto.calcularPrecoCustoBaseadoNoOuro(valorGramaDoOuroAtual);
            });

            FormProcesso.getInstancia().getLbMensagem().append("Gravando atualização....\n");
            produtos.stream().forEach(produto -> {
                repository.salvar(produto);
            });

            FormProcesso.getInstancia().getLbMensagem().append("Processo realizado com sucesso...\n");

        }else{
            FormProcesso.getInstancia().getLbMensagem().append("Não existem produtos habilitados para o processo...\n");
        }


    }

    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        // The dialog is non-modal, so setVisible returns at once and run keeps working while the
        // dialog stays open.
        formulario.setModal(false);
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }
}
