/*
 * Posts received items into stock and reverses them. receber and receberFiscal run the same steps
 * for each item marked to count in stock. They normalise the conversion factor and quantity,
 * derive the movement quantity, stamp the last purchase date and supplier, and call the item's own
 * receive method. They then save the product and record a movement that carries the stock held
 * before receiving. The fiscal variant receives before stamping, also adds the supplier to the
 * product and shows no message. estornar and estornarFiscal only undo through the item and save,
 * and atualizarPrecoCusto only saves.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceberProdutoEstoque implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(ReceberProdutoEstoque.class);

    /**
     * One static product repository is used for every save in this class.
     */
    private static final ProdutoRepository repository = new ProdutoRepository();

    /**
     * The completion message is shown once after the loop, even when the list is empty or no item
     * counted in stock.
     */
    public static void receber(List<RecebimentoProdutoItem> itens){
        for(RecebimentoProdutoItem item : itens){
            if(item!=null && item.getContabilizarEstoque()) {
                Produto prod = item.getProduto();

                // The balance is read before item.receber() so the movement records the stock as
                // it was before this entry.
                BigDecimal estoque = prod.getProdutoEstoque().getEstoque();
                // A missing, zero or negative factor becomes 1, so the multiply or divide below
                // leaves the quantity as is and never divides by zero. A factor of 0 is therefore
                // treated as 1.
                if (item.getFatorConversao() == null) {
                    item.setFatorConversao(BigDecimal.ONE);
                }else{
                    if(item.getFatorConversao().compareTo(BigDecimal.ZERO)<=0){
                        item.setFatorConversao(BigDecimal.ONE);
                    }
                }

                // A missing quantity is treated as zero, so the item still posts a zero movement
                // instead of failing.
                if (item.getQuantidade() == null) {
                    item.setQuantidade(BigDecimal.ZERO);
                }

                /*
                    Fator de conversão: utilizado quando se atribui um fator de equivalencia,
                    exemplo, compra 5 caixas de chicletes, que virão 500 unidades,
                    ou 50 pacotes de 10 unidades.
                 */
                BigDecimal quantidadeMovimento = item.getQuantidade();
                // Conversion wins over division when both flags are set. Conversion: 5 boxes with
                // factor 100 give 500.00. Division truncates to two decimals: 7 with factor 2
                // gives 3.50, and 10 with factor 3 gives 3.33.
                if(prod.getConverterUnidade()!=null
                        && prod.getConverterUnidade()){
                    // Converter unidade entrada, virá em outra unidade de medida, e converto no estoque
                    quantidadeMovimento = CampoUtil.duasCasasExata(
                            quantidadeMovimento.multiply(item.getFatorConversao()));
                }else if(prod.getDividirQuantidadeEntrada()!=null
                        && prod.getDividirQuantidadeEntrada()){
                    // Dividir a quantidade comprada pelo fator de conversão
                    quantidadeMovimento = CampoUtil.duasCasasExata(
                            quantidadeMovimento.divide(
                                    item.getFatorConversao(), 2, RoundingMode.DOWN));
                }

                item.getProduto().setUltimaCompraData(LocalDateTime.now());
                // When a receipt is present, its supplier must be non-null; otherwise the label
                // "Sem fornecedor" is stored.
                if(item.getRecebimentoProduto()!=null)
                    item.getProduto().setUltimaCompraFornecedor(item.getRecebimentoProduto().getFornecedor().getNomeFantasia());
                else
                    item.getProduto().setUltimaCompraFornecedor("Sem fornecedor");

                // Receiving happens before the save, so the stored product includes whatever the
                // item changed.
                item.receber();
                repository.salvar(item.getProduto());
                // The same derived quantity is passed twice, next to the prior balance, the item's
                // suggested cost and the current sale price.
                RegistraProdutoMovimentacao.registrarRecebimento(
                        prod,
                        quantidadeMovimento,
                        estoque,
                        quantidadeMovimento,
                        TipoMovimento.ENTRADA,
                        TipoProdutoMovimentacao.RECEBIMENTO_DE_PRODUTO,
                        item.getRecebimentoProduto()!=null ? item.getRecebimentoProduto().getDescricao() : null,
                        item.custoSugerido(),
                        prod.getPrecoVenda());
            }
        }
        /*Mensagem em tela para usuário de término do recebiemnto*/
        MensagemUtil.mensagemGrande("Recebimento finalizado com sucesso!");
    }

    /**
     * Same steps as receber, but through the item's fiscal receive, and no message is shown at the
     * end.
     */
    public static void receberFiscal(List<RecebimentoProdutoItem> itens){
        for(RecebimentoProdutoItem item : itens){
            if(item!=null && item.getContabilizarEstoque()) {
                Produto prod = item.getProduto();
                BigDecimal estoque = prod.getProdutoEstoque().getEstoque();
                if (item.getFatorConversao() == null) {
                    item.setFatorConversao(BigDecimal.ONE);
                }else{
                    if(item.getFatorConversao().compareTo(BigDecimal.ZERO)<=0){
                        item.setFatorConversao(BigDecimal.ONE);
                    }
                }

                if (item.getQuantidade() == null) {
                    item.setQuantidade(BigDecimal.ZERO);
                }

                /*
                    Fator de conversão: utilizado quando se atribui um fator de equivalencia,
                    exemplo, compra 5 caixas de chicletes, que virão 500 unidades,
                    ou 50 pacotes de 10 unidades.
                 */
                BigDecimal quantidadeMovimento = item.getQuantidade();
                if(prod.getConverterUnidade()!=null
                        && prod.getConverterUnidade()){
                    // Converter unidade entrada, virá em outra unidade de medida, e converto no estoque
                    quantidadeMovimento = CampoUtil.duasCasasExata(
                            quantidadeMovimento.multiply(item.getFatorConversao()));
                }else if(prod.getDividirQuantidadeEntrada()!=null
                        && prod.getDividirQuantidadeEntrada()){
                    // Dividir a quantidade comprada pelo fator de conversão
                    quantidadeMovimento = CampoUtil.duasCasasExata(
                            quantidadeMovimento.divide(
                                    item.getFatorConversao(), 2, RoundingMode.DOWN));
                }

                // Here the fiscal receive runs before the purchase date and supplier are stamped,
                // the reverse of the order in receber.
                item.receberFiscal();
                item.getProduto().setUltimaCompraData(LocalDateTime.now());
                if(item.getRecebimentoProduto()!=null)
                    item.getProduto().setUltimaCompraFornecedor(item.getRecebimentoProduto().getFornecedor().getNomeFantasia());
                else
                    item.getProduto().setUltimaCompraFornecedor("Sem fornecedor");

                // Only the fiscal path links the receipt's supplier to the product.
                if(item.getRecebimentoProduto()!=null)
                    item.getProduto().adicionarFornecedor(item.getRecebimentoProduto().getFornecedor());

                repository.salvar(item.getProduto());
                RegistraProdutoMovimentacao.registrarRecebimento(
                        prod,
                        quantidadeMovimento,
                        estoque,
                        quantidadeMovimento,
                        TipoMovimento.ENTRADA,
                        TipoProdutoMovimentacao.RECEBIMENTO_DE_PRODUTO,
                        item.getRecebimentoProduto()!=null ? item.getRecebimentoProduto().getDescricao() : null,
                        item.custoSugerido(), prod.getPrecoVenda());


            }
        }

    }

    /**
     * Reversal skips factor normalisation and records no stock movement; each counted item is
     * returned and its product saved.
     */
    public static void estornar(List<RecebimentoProdutoItem> itens){
        itens.stream().filter(item->item!=null && item.getContabilizarEstoque()).forEach(item -> {
            item.devolver();
            repository.salvar(item.getProduto());
        });
    }

    /**
     * Same as estornar, through the item's fiscal return.
     */
    public static void estornarFiscal(List<RecebimentoProdutoItem> itens){
        itens.stream().filter(item->item!=null && item.getContabilizarEstoque()).forEach(item -> {
            item.devolverFiscal();
            repository.salvar(item.getProduto());
        });
    }

    /**
     * Saves the product of every non-null item, whether or not it counts in stock.
     */
    public static void atualizarPrecoCusto(List<RecebimentoProdutoItem> itens){
        itens.stream().filter(Objects::nonNull).forEach(item -> {
            repository.salvar(item.getProduto());
        });
    }
}
