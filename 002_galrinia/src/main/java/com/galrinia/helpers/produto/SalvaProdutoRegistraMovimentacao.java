/*
 * Records product history entries by forwarding each product's current stock, a previous quantity,
 * a movement type, a movement category and a fixed description to
 * RegistraProdutoMovimentacao.registrarCadastro. The four methods differ only in where the
 * previous quantity comes from, which TipoMovimento and TipoProdutoMovimentacao they pick, and the
 * description text. All are static and share no state. Each one reads item.getProdutoEstoque(), so
 * item and its stock record must not be null.
 */
package com.galrinia.helpers.produto;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.helpers.estoque.RegistraProdutoMovimentacao;
import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

public class SalvaProdutoRegistraMovimentacao {

    /**
     * When itemAnterior is null, the current stock is passed as both the quantity and the previous
     * quantity, so a first registration records no difference in stock.
     */
    public static void registrarCadastroNovo(Produto item, Produto itemAnterior) {

        RegistraProdutoMovimentacao.registrarCadastro(item,
                item.getProdutoEstoque().getEstoque(),
                itemAnterior != null ? itemAnterior.getProdutoEstoque().getEstoque() : item.getProdutoEstoque().getEstoque(),
                item.getProdutoEstoque().getEstoque(),
                TipoMovimento.CADASTRO,
                TipoProdutoMovimentacao.CADASTRO_DE_PRODUTO,
                "CADASTRO DO PRODUTO NO SISTEMA");
    }

    /**
     * Same values as registrarCadastroNovo, but the entry is tagged IMPORTACAO_PRODUTO with the
     * import description, separating bulk imports from manual registrations.
     */
    public static void registrarImportacao(Produto item, Produto itemAnterior) {

        RegistraProdutoMovimentacao.registrarCadastro(item,
                item.getProdutoEstoque().getEstoque(),
                itemAnterior != null ? itemAnterior.getProdutoEstoque().getEstoque() : item.getProdutoEstoque().getEstoque(),
                item.getProdutoEstoque().getEstoque(),
                TipoMovimento.CADASTRO,
                TipoProdutoMovimentacao.IMPORTACAO_PRODUTO,
                "IMPORTACAO DE CADASTRO DE PRODUTOS");
    }

    /**
     * Unlike the two methods above, itemAnterior is dereferenced without a null check, so an
     * update must always be given the previous product.
     */
    public static void registrarAtualizacao(Produto item, Produto itemAnterior) {

        RegistraProdutoMovimentacao.registrarCadastro(item,
                item.getProdutoEstoque().getEstoque(),
                itemAnterior.getProdutoEstoque().getEstoque(),
                item.getProdutoEstoque().getEstoque(),
                TipoMovimento.ATUALIZACAO,
                TipoProdutoMovimentacao.CADASTRO_DE_PRODUTO,
                "ATUALIZAÇÃO DO PRODUTO NO SISTEMA");
    }

    /**
     * The category is chosen by sign. A quantidade of 5 gives AUMENTO_MANUAL_ESTOQUE and "AUMENTO
     * DE ESTOQUE MANUAL", while 0 or -3 give BAIXA_MANUAL_ESTOQUE and "BAIXA DE ESTOQUE MANUAL".
     * The fourth argument is still the item's stored stock, not a value computed from quantidade.
     */
    public static void registraMovimentoEstoque(Produto item, BigDecimal quantidade, BigDecimal quantidadeAnterior) {

        RegistraProdutoMovimentacao.registrarCadastro(item,
                quantidade,
                quantidadeAnterior,
                item.getProdutoEstoque().getEstoque(),
                TipoMovimento.ATUALIZACAO,
                quantidade.compareTo(BigDecimal.ZERO) == 1 ? TipoProdutoMovimentacao.AUMENTO_MANUAL_ESTOQUE : TipoProdutoMovimentacao.BAIXA_MANUAL_ESTOQUE,
                (quantidade.compareTo(BigDecimal.ZERO) == 1 ? "AUMENTO" : "BAIXA") + " DE ESTOQUE MANUAL");

    }

}
