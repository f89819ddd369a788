/*
 * Records stock movements for product registration events. It passes the product, its new stock,
 * the previous stock and the current stock to RegistraProdutoMovimentacao, together with a
 * movement kind, a movement type and a fixed description. The methods differ in which of those
 * values they pass and in whether a missing previous product is tolerated.
 */
package com.galrinia.helpers.produto;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.helpers.estoque.RegistraProdutoMovimentacao;
import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

public class SalvaProdutoRegistraMovimentacao {

    public static void registrar(Produto item, Produto itemAnterior){
        // Only this method uses RegistraProdutoMovimentacao.registrar; the others call
        // registrarCadastro. itemAnterior and the stock records of both products must be non-null,
        // since they are dereferenced directly.
        RegistraProdutoMovimentacao.registrar(item,
                 item.getProdutoEstoque().getEstoque(),
                 itemAnterior.getProdutoEstoque().getEstoque(),
                 item.getProdutoEstoque().getEstoque(),
                 TipoMovimento.CADASTRO, TipoProdutoMovimentacao.CADASTRO_DE_PRODUTO, "CADASTRO/ATUALIZAÇÃO DE PRODUTOS");
    }

    public static void registrarCadastroNovo(Produto item, Produto itemAnterior){

        // A null itemAnterior, as for a brand-new product, makes the previous stock equal to the
        // new one.
        RegistraProdutoMovimentacao.registrarCadastro(item,
                item.getProdutoEstoque().getEstoque(),
                itemAnterior != null ? itemAnterior.getProdutoEstoque().getEstoque() : item.getProdutoEstoque().getEstoque(),
                item.getProdutoEstoque().getEstoque(),
                TipoMovimento.CADASTRO,
                TipoProdutoMovimentacao.CADASTRO_DE_PRODUTO,
                "CADASTRO DO PRODUTO NO SISTEMA");
    }

    public static void registrarImportacao(Produto item, Produto itemAnterior){
        RegistraProdutoMovimentacao.registrarCadastro(item,
                 item.getProdutoEstoque().getEstoque(),
                 itemAnterior != null ? itemAnterior.getProdutoEstoque().getEstoque() : item.getProdutoEstoque().getEstoque(),
                 item.getProdutoEstoque().getEstoque(),
                 TipoMovimento.CADASTRO, TipoProdutoMovimentacao.IMPORTACAO_PRODUTO, "IMPORTACAO DE CADASTRO DE PRODUTOS");
    }

    public static void registrarAtualizacao(Produto item, Produto itemAnterior){
        // Unlike the two methods above, this one requires itemAnterior.
        RegistraProdutoMovimentacao.registrarCadastro(item,
                 item.getProdutoEstoque().getEstoque(),
                 itemAnterior.getProdutoEstoque().getEstoque(),
                 item.getProdutoEstoque().getEstoque(),
                 TipoMovimento.ATUALIZACAO, TipoProdutoMovimentacao.CADASTRO_DE_PRODUTO, "ATUALIZAÇÃO DO PRODUTO NO SISTEMA");
    }

    /**
     * Quantities above zero are recorded as a manual increase, and zero or below as a manual
     * write-off. For example, 5 gives AUMENTO_MANUAL_ESTOQUE with "AUMENTO DE ESTOQUE MANUAL",
     * while 0 gives BAIXA_MANUAL_ESTOQUE. The caller supplies both quantities; only the third
     * value comes from the product's stock.
     */
    public static void registraMovimentoEstoque(Produto item, BigDecimal quantidade, BigDecimal quantidadeAnterior) {
        RegistraProdutoMovimentacao.registrarCadastro(item,
                 quantidade,
                 quantidadeAnterior,
                 item.getProdutoEstoque().getEstoque(),
                 TipoMovimento.ATUALIZACAO,
                 (quantidade.compareTo(BigDecimal.ZERO) == 1 ? TipoProdutoMovimentacao.AUMENTO_MANUAL_ESTOQUE : TipoProdutoMovimentacao.BAIXA_MANUAL_ESTOQUE),
                 (quantidade.compareTo(BigDecimal.ZERO) == 1  ? "AUMENTO" : "BAIXA") + " DE ESTOQUE MANUAL");
    }
}
