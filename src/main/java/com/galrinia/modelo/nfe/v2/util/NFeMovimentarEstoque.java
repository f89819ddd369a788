/*
 * Applies an NF-e's items to product stock and then marks and saves the invoice. Each item is
 * handled on its own. A simple product changes its own stock record. A composite product changes
 * each component's record. The baixar flag chooses between lowering and raising stock, and sets
 * the matching flag on the item. The movimenta flag is passed to the stock methods. When it is
 * set, a movement record is also saved per item. The stock repositories are static and shared by
 * all calls.
 */
package com.galrinia.modelo.nfe.v2.util;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.ProdutoEstoqueRepository;
import com.galrinia.repositorio.ProdutoMovimentacaoRepository;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeMovimentarEstoque {

    private static final Logger log = LoggerFactory.getLogger(NFeMovimentarEstoque.class);
    private static final ProdutoEstoqueRepository repository = new ProdutoEstoqueRepository();
    private static final ProdutoMovimentacaoRepository movimentacaoRepository = new ProdutoMovimentacaoRepository();

    public static void movimentar(NFe nfe, boolean baixar, NFeRepository nfeRepository) {
        // This overload always runs with movimenta set to false, so no movement records are saved.
        movimentar(false, nfe, baixar, nfeRepository);
    }

    public static void movimentar(boolean movimenta, NFe nfe, boolean baixar, NFeRepository nfeRepository) {
        log.info("Movimentando estoque");
        // A failing item is logged inside processarMovimento and skipped. The invoice is still
        // flagged and saved even if some items failed.
        nfe.getDet().forEach(det -> {
            log.info("Movimentando estoque do produto: {}", det.getXprod());
            processarMovimento(movimenta, det, baixar);
        });
        nfe.setMovimentarEstoque(true);
        log.info("Estoque movimentado");
        nfeRepository.salvar(nfe);
        log.info("NFe salva...");
    }

    private static void processarMovimento(boolean movimenta, NFeDet det, boolean baixar) {
        try {
            Produto produto = det.getProduto();
            BigDecimal movimentar = det.getQcom();
            // The previous quantity is read from the product held by the item before any change,
            // not from the record reloaded below. It feeds the movement record.
            BigDecimal quantidadeAtual = det.getProduto().getProdutoEstoque().getEstoque();

            logMovimento(baixar, det.getXprod()); // Log the action

            if (produto.composto()) {
                processarProdutoComposto(movimenta, produto, movimentar, baixar);
            } else {
                processarProdutoSimples(movimenta, produto, movimentar, baixar);
            }

            // The item flag is set only after the stock update succeeded. An exception above
            // leaves both flags unchanged.
            if (baixar) {
                det.setEstoqueMovimentado(true);
            } else {
                det.setEstoqueMovimentadoDevolvido(true);
            }

            // When movimenta is false, nothing is saved to the movement repository.
            if(movimenta){
                log.info("Movimentação fiscal e física");
                movimentacaoRepository.salvar(det.criarMovimentoEstoque(baixar, quantidadeAtual));
            }

            else{
                log.info("Movimentação só fiscal, não foi registrada o movimento físico item {}", det.getXprod());
            }
        } catch (Exception ex) {
            log.error("Erro ao {} estoque do produto: {}", baixar ? "baixar" : "aumentar", det.getXprod(), ex);
        }
    }

    /**
     * Each component's stock is loaded by id, changed by its composition quantity times the item
     * quantity and saved before the next component.
     */
    private static void processarProdutoComposto(boolean movimenta, Produto produto, BigDecimal quantidade, boolean baixar) {
        produto.getProdutoComposicoes().forEach(produtoComposicao -> {
            ProdutoEstoque estoque = repository.peloId(produtoComposicao.getProduto().getProdutoEstoque().getId());
            if (baixar) {
                // With a composition quantity of 2 and an item quantity of 3, the component's
                // stock changes by 6.
                estoque.baixarEstoqueNFe(movimenta, produtoComposicao.getQuantidade().multiply(quantidade));
            } else {
                estoque.adicionarEstoqueNFe(movimenta, produtoComposicao.getQuantidade().multiply(quantidade));
            }
            repository.atualizar(estoque);
        });
    }

    private static void processarProdutoSimples(boolean movimenta, Produto produto, BigDecimal quantidade, boolean baixar) {
        // Stock is reloaded by id, so the change applies to the repository's copy rather than the
        // instance held by the product.
        ProdutoEstoque estoque = repository.peloId(produto.getProdutoEstoque().getId());

        if (baixar) {

            log.info("Quantidade atual do estoque: {}", estoque.getEstoque());
            log.info("Quantidade baixar do estoque: {}", quantidade);

            estoque.baixarEstoqueNFe(movimenta, quantidade);

            log.info("Quantidade atualizada do estoque: {}", estoque.getEstoque());

            // The encerrante is updated only when stock is lowered, and only for products with
            // getExibirGrupoCombNfe set.
            if (produto.getExibirGrupoCombNfe()) {
                produto.atualizarEncerrante(quantidade);
            }
        } else {
            estoque.adicionarEstoqueNFe(movimenta, quantidade);
        }

        repository.atualizar(estoque);
    }

    private static void logMovimento(boolean baixar, String produto) {
        String acao = baixar ? "baixando" : "aumentando";
        // Capitalises the action word, so "baixando" is logged as "Baixando".
        log.info("{} estoque do produto: {}", acao.substring(0, 1).toUpperCase() + acao.substring(1), produto);
    }

}
