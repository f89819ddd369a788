package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RecebimentoProdutoRegistraMovimentacao {

    /**
     * Only items whose stock-accounting flag is true are recorded. The flag is unboxed, so a null
     * value throws.
     */
    public static void registrarMovimentoRecebimento(RecebimentoProduto recebimentoProduto) {

        //efetuar registro para cada item que deve ser contabilizado
        recebimentoProduto.getItens().forEach(item -> {
            //verifica se produto ser contabilizado
            if (item.getContabilizarEstoque()) {
                registrar(item);
            }
        });

    }

    //efetua o registro de movimentacao para o item
    private static void registrar(RecebimentoProdutoItem item) {
        //registra entrada de produto a nf
        //funcao respnsavel por registrar movimentações

        BigDecimal quantidadeMovimento = BigDecimal.ZERO;

        //atualiza registro de movimentacao do produto
        Produto prod = item.getProduto();

        //pega o estoque anterior ao recebimento de produto
        BigDecimal estoque = prod.getProdutoEstoque().getEstoque();

        //nao tem fator de conversao para definir um valor padrao
        if (item.getFatorConversao() == null) {
            //define um valor padrao como 1
            item.setFatorConversao(BigDecimal.ONE);
        } else if (item.getFatorConversao().compareTo(BigDecimal.ZERO) <= 0) {
            // A null or non-positive factor becomes 1 and a null quantity becomes 0. Both defaults
            // are written back to the item.
            item.setFatorConversao(BigDecimal.ONE);
        }

        //quantidade null
        if (item.getQuantidade() == null) {
            //define um valor padrao
            item.setQuantidade(BigDecimal.ZERO);
        }

        // define a quantidade padrao
        quantidadeMovimento = item.getQuantidade();

        //verificar se  tem unidade converter,verifica dividir quantidade deve ter um e apenas um dos dois
        if (prod.getConverterUnidade() != null && prod.getConverterUnidade()) {
            // se essa opcao 'unidade converter' for true
            quantidadeMovimento = CampoUtil.duasCasasExata(quantidadeMovimento.multiply(item.getFatorConversao()));
        } else if (prod.getDividirQuantidadeEntrada() != null && prod.getDividirQuantidadeEntrada()) {
            //essa opção 'unida dividir no recebimento'
            quantidadeMovimento = CampoUtil.duasCasasExata(quantidadeMovimento.divide(item.getFatorConversao(), 2, RoundingMode.DOWN));
        }

        // Converting multiplies the quantity by the factor. Dividing cuts to two places with DOWN,
        // e.g. 5 / 3 = 1.66. Stock is read before any change, so the record carries the level
        // prior to this receipt.
        RegistraProdutoMovimentacao.registrarRecebimento(
                prod, //produto
                quantidadeMovimento,//quantidade comprada pode sofrer alterações por conta do tipo de recebimento
                estoque,//estoque atual
                estoque.add(quantidadeMovimento),//estoque futuro = estoque depois da compra
                TipoMovimento.ENTRADA,//tipo movimento
                TipoProdutoMovimentacao.RECEBIMENTO_DE_PRODUTO,//tipo recebimento
                item.getRecebimentoProduto().getDescricao(),//descricao
                item.custoSugerido(),
                prod.getPrecoVenda()
        );
    }

}
