/*
 * Deducts stock for the product items of a sale that have not been deducted yet, and records an
 * outgoing movement for each one. baixar picks the items and applies the negative-stock rule.
 * confirmarBaixaDeEstoque then records the movement, updates the stock, persists it and flags the
 * item, in that order. The three repositories are static and shared by every call.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.RegistraProdutoMovimentacao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoEstoqueRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaBaixarEstoqueProduto {

    private static final Logger log = LoggerFactory.getLogger(VendaBaixarEstoqueProduto.class);
    private static ProdutoRepository repository = new ProdutoRepository();
    private static ProdutoEstoqueRepository estoqueRepository = new ProdutoEstoqueRepository();
    private static VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();

    public static void baixar(List<VendaProduto> produtos) {
        log.info("Baixar estoque dos produtos");
        // Read once per call. When true, every selected item is deducted whatever its current
        // stock.
        boolean baixarNegativo = FormPrincipal.PARAMETRO_SISTEMA.getPermitirEstoqueNegativo();

        // Items whose type is not PRODUTO, and items already flagged as deducted, are skipped.
        produtos.stream()
                .filter(f -> ETipoItem.PRODUTO.equals(f.getProduto().getTipoItem()) && !f.getBaixadoEstoque())
                .forEach(item -> {
                    log.info("Baixar estoque do produto: " + item.getProduto().getDescricao());
                    if (baixarNegativo) {
                        log.info("Baixar estoque negativo");
                        confirmarBaixaDeEstoque(item);
                    } else {
                        log.info("Não baixar estoque negativo");
                        // With negative stock disallowed, composite products are still deducted
                        // without any stock check. A simple product is deducted only when its
                        // stock is above zero, so stock 0 leaves the item untouched and unflagged.
                        if (item.getProduto().composto()) {
                            confirmarBaixaDeEstoque(item);
                        } else {
                            if (item.estoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                                log.info("Estoque maior que zero");
                                confirmarBaixaDeEstoque(item);
                            }
                        }
                    }
                });
    }

    private static void confirmarBaixaDeEstoque(VendaProduto item) {
        log.info("Confirmar baixa de estoque");
        // The movement is recorded first, while the stored stock still holds the pre-sale value:
        // stock 10 and quantity 3 are recorded as previous 10, new 7.
        registrarMovimento(item);
        item.atualizarEstoque(repository, estoqueRepository);
        // The value written is whatever the product's ProdutoEstoque holds after atualizarEstoque.
        // The flag is set last, so a failure before it leaves the item eligible for a later
        // baixar.
        ProdutoEstoque estoque = item.getProduto().getProdutoEstoque();
        repository.gravarEstoque(estoque.getId(), estoque.getEstoque());
        vendaProdutoRepository.marcarComoBaixadoEstoque(item.getId());
        log.info("Estoque baixado com sucesso");
    }

    private static void registrarMovimento(VendaProduto vendaProduto) {
        log.info("Registrar movimento de estoque");
        // Reloads the product so the previous and resulting balances come from the stored stock
        // rather than from the copy held by the sale item.
        Produto p = repository.findById(vendaProduto.getProduto().getId());
        RegistraProdutoMovimentacao.registrar(
                p, vendaProduto.getQuantidade(),
                p.getProdutoEstoque().getEstoque(),
                p.getProdutoEstoque().getEstoque().subtract(vendaProduto.getQuantidade()),
                TipoMovimento.SAIDA,
                TipoProdutoMovimentacao.VENDA_DE_PRODUTO,
                vendaProduto.getVenda().getDescricao());
        // Each component of a composite product also gets its own outgoing movement, using the
        // quantity from its composition entry and the component's own reloaded stock.
        if (vendaProduto.getProduto().getTipoProduto().equals(ETipoProduto.COMPOSTO)){
            vendaProduto.getProduto().getProdutoComposicoes().forEach(produto -> {
                Produto pC = repository.findById(produto.getProduto().getId());
                RegistraProdutoMovimentacao.registrar(
                        pC,
                        produto.getQuantidade(),
                        pC.getProdutoEstoque().getEstoque(),
                        pC.getProdutoEstoque().getEstoque().subtract(produto.getQuantidade()),
                        TipoMovimento.SAIDA,
                        TipoProdutoMovimentacao.VENDA_DE_PRODUTO,
                        vendaProduto.getVenda().getDescricao());
            });
        }
    }
}
