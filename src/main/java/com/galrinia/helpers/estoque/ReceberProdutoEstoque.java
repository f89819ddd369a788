/*
 * Applies goods receipts and their reversals, records the last purchase date and supplier, and
 * saves each product through a ProdutoRepository kept in a static field. receber and receberFiscal
 * create a fresh repository on each call and end with a success message. estornar and
 * estornarFiscal reuse the stored repository, create one only when none exists yet, and show no
 * message. All four process only non-null items flagged to count in stock, while
 * atualizarPrecoCusto saves the product of every non-null item.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.ProdutoEstoqueGradeRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

public class ReceberProdutoEstoque implements Serializable {

    private static ProdutoRepository produtoRepository;
    private static ProdutoEstoqueGradeRepository repositoryGrade;

    /**
     * Quando o produto for contabilizar estoque
     * @param itens
     */
    public static void receber(List<RecebimentoProdutoItem> itens){

        produtoRepository = new ProdutoRepository();
        // A product is saved once per item after item.receber() runs, so two items for the same
        // product each trigger their own save.
        itens.stream().filter(item -> item != null && item.getContabilizarEstoque()).forEach(item -> {
            item.getProduto().setUltimaCompraData(LocalDateTime.now());
            if(item.getRecebimentoProduto() != null) {
                item.getProduto().setUltimaCompraFornecedor(item.getRecebimentoProduto().getFornecedor().getNomeFantasia());
            }else{
                // When an item has no receipt header, the last supplier is set to the text "Sem
                // fornecedor" instead of a supplier name.
                item.getProduto().setUltimaCompraFornecedor("Sem fornecedor");
            }
            item.receber();

            produtoRepository.salvar(item.getProduto());
        });
        MensagemUtil.mensagemGrande("Recebimento finalizado com sucesso!");
    }

    public static void receberFiscal(List<RecebimentoProdutoItem> itens){

        produtoRepository = new ProdutoRepository();

        itens.stream().filter(item -> item != null && item.getContabilizarEstoque()).forEach(item -> {
            // In this path receberFiscal runs before the purchase data is set. When the receipt
            // header exists, the supplier is also added to the product's supplier list.
            item.receberFiscal();
            item.getProduto().setUltimaCompraData(LocalDateTime.now());
            if(item.getRecebimentoProduto() != null) {
                item.getProduto().setUltimaCompraFornecedor(item.getRecebimentoProduto().getFornecedor().getNomeFantasia());
            }else{
                item.getProduto().setUltimaCompraFornecedor("Sem fornecedor");
            }
            if(item.getRecebimentoProduto() != null) {
                item.getProduto().adicionarFornecedor(item.getRecebimentoProduto().getFornecedor());
            }
            produtoRepository.salvar(item.getProduto());
        });


        MensagemUtil.mensagemGrande("Recebimento finalizado com sucesso!");
    }

    public static void estornar(List<RecebimentoProdutoItem> itens){

        // The static repository is reused when an earlier call created it; otherwise a new one is
        // made.
        if(produtoRepository == null) {
            produtoRepository = new ProdutoRepository();
        }
        itens.stream().filter(item -> item != null && item.getContabilizarEstoque()).forEach(item -> {
            item.devolver();
            produtoRepository.salvar(item.getProduto());
        });

    }
    public static void estornarFiscal(List<RecebimentoProdutoItem> itens){

        if(produtoRepository == null) {
            produtoRepository = new ProdutoRepository();
        }
        itens.stream().filter(item -> item != null && item.getContabilizarEstoque()).forEach(item -> {
            item.devolverFiscal();
            produtoRepository.salvar(item.getProduto());
        });

    }

    /**
     * Atualiza o produto mas não manipula o estoque
     * @param itens
     */
    public static void atualizarPrecoCusto(List<RecebimentoProdutoItem> itens) {
        // Saves each non-null item's product whatever its stock flag is, without calling any
        // receive or reverse method on the item.
        produtoRepository = new ProdutoRepository();

        itens.stream().filter(item->item != null).forEach(item->{
            produtoRepository.salvar(item.getProduto());
        });
    }
}
