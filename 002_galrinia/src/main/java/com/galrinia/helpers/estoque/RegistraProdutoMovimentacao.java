/*
 * Builds one stock-movement record for a product and persists it through a shared repository,
 * stamped with the logged-in user and the current time. The four public entry points fill the same
 * fields and differ in three ways: whether the movement type's own description is prefixed to the
 * text, whether composite products get special treatment, and whether prices come from the product
 * or from the caller. All four save at once and return nothing, so each call writes exactly one
 * record.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoMovimentacao;
import com.galrinia.repositorio.ProdutoMovimentacaoRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;

public class RegistraProdutoMovimentacao {

    /**
     * A single repository instance is created when the class loads and shared by every static
     * method, so all movements go through the same object.
     */
    private static final ProdutoMovimentacaoRepository repository = new ProdutoMovimentacaoRepository();

    /**
     * Used for general movements; the prices recorded are the product's current cost and sale
     * prices at the moment of the call, not values passed in.
     */
    public static void registrar(Produto produto, BigDecimal quantidade, BigDecimal quantidadeAnterior,
                                 BigDecimal quantidadeAtual, TipoMovimento tipo,
                                 TipoProdutoMovimentacao tipoProdutoMovimentacao, String descricao) {

        ProdutoMovimentacao movimentacao = new ProdutoMovimentacao();

        // The user is read from the static field at call time, so the record carries whoever is
        // stored there when this runs.
        movimentacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        movimentacao.setProduto(produto);
        movimentacao.setTipo(tipo);
        movimentacao.setTipoMovimento(tipoProdutoMovimentacao);
        // For example, a movement type described as "Venda" and descricao "Pedido 12" give "Venda
        // - Pedido 12".
        movimentacao.setDescricao(tipoProdutoMovimentacao.getDescricao() + " - " + descricao);
        movimentacao.setDataCriacao(LocalDateTime.now());
        movimentacao.setQuantidade(quantidade);

        // A null product type falls through to the else branch. For composite products the text
        // gets a second prefix, for example "COMPOSTO - Venda - Pedido 12", and both before and
        // after quantities are stored as zero whatever the caller passed, while the moved quantity
        // itself is still kept.
        if(produto.getTipoProduto() != null && produto.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
            movimentacao.setDescricao("COMPOSTO - " + movimentacao.getDescricao());
            movimentacao.setQuantidadeAnterior(BigDecimal.ZERO);
            movimentacao.setQuantidadeAtual(BigDecimal.ZERO);
        } else {
            movimentacao.setQuantidadeAnterior(quantidadeAnterior);
            movimentacao.setQuantidadeAtual(quantidadeAtual);
        }

        movimentacao.setPrecoCusto(produto.getPrecoCusto());
        movimentacao.setPrecoVenda(produto.getPrecoVenda());

        repository.salvar(movimentacao);
    }

    /**
     * Follows the same steps as registrar, except that cost and sale prices come from the
     * arguments instead of the product, so a receipt can record the prices it arrived with.
     */
    public static void registrarRecebimento(Produto produto, BigDecimal quantidade, BigDecimal quantidadeAnterior,
                                            BigDecimal quantidadeAtual, TipoMovimento tipo,
                                            TipoProdutoMovimentacao tipoProdutoMovimentacao, String descricao,
                                            BigDecimal custo, BigDecimal venda) {

        ProdutoMovimentacao movimentacao = new ProdutoMovimentacao();

        movimentacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        movimentacao.setProduto(produto);
        movimentacao.setTipo(tipo);
        movimentacao.setTipoMovimento(tipoProdutoMovimentacao);
        movimentacao.setDescricao(tipoProdutoMovimentacao.getDescricao() + " - " + descricao);
        movimentacao.setDataCriacao(LocalDateTime.now());
        movimentacao.setQuantidade(quantidade);

        if(produto.getTipoProduto() != null && produto.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
            movimentacao.setDescricao("COMPOSTO - " + movimentacao.getDescricao());
            movimentacao.setQuantidadeAnterior(BigDecimal.ZERO);
            movimentacao.setQuantidadeAtual(BigDecimal.ZERO);
        } else {
            movimentacao.setQuantidadeAnterior(quantidadeAnterior);
            movimentacao.setQuantidadeAtual(quantidadeAtual);

        }
        // Both prices are rounded to two decimals, half up: 10.005 becomes 10.01 and 10.004
        // becomes 10.00. Neither may be null, since setScale is called on them directly.
        movimentacao.setPrecoCusto(custo.setScale(2, RoundingMode.HALF_UP));
        movimentacao.setPrecoVenda(venda.setScale(2, RoundingMode.HALF_UP));

        repository.salvar(movimentacao);
    }

    /**
     * Unlike registrar, the description is stored exactly as given, with no movement-type prefix,
     * and composite products get no special case, so the caller's quantities are always kept.
     */
    public static void registrarCadastro(Produto produto, BigDecimal quantidade, BigDecimal quantidadeAnterior,
                                         BigDecimal quantidadeAtual, TipoMovimento tipo,
                                         TipoProdutoMovimentacao tipoProdutoMovimentacao, String descricao) {

        ProdutoMovimentacao movimentacao = new ProdutoMovimentacao();

        movimentacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        movimentacao.setProduto(produto);
        movimentacao.setTipo(tipo);
        movimentacao.setTipoMovimento(tipoProdutoMovimentacao);
        movimentacao.setDescricao(descricao);
        movimentacao.setDataCriacao(LocalDateTime.now());
        movimentacao.setQuantidade(quantidade);
        movimentacao.setQuantidadeAnterior(quantidadeAnterior);
        movimentacao.setQuantidadeAtual(quantidadeAtual);
        movimentacao.setPrecoCusto(produto.getPrecoCusto());
        movimentacao.setPrecoVenda(produto.getPrecoVenda());

        repository.salvar(movimentacao);
    }

    /**
     * Has the same body as registrarCadastro: description as given, caller's quantities, and the
     * product's current prices.
     */
    public static void registarMovimentoNFe(Produto produto, BigDecimal quantidade, BigDecimal quantidadeAnterior,
                                            BigDecimal quantidadeAtual, TipoMovimento tipo,
                                            TipoProdutoMovimentacao tipoProdutoMovimentacao, String descricao) {

        ProdutoMovimentacao movimentacao = new ProdutoMovimentacao();

        movimentacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        movimentacao.setProduto(produto);
        movimentacao.setTipo(tipo);
        movimentacao.setTipoMovimento(tipoProdutoMovimentacao);
        movimentacao.setDescricao(descricao);
        movimentacao.setDataCriacao(LocalDateTime.now());
        movimentacao.setQuantidade(quantidade);
        movimentacao.setQuantidadeAnterior(quantidadeAnterior);
        movimentacao.setQuantidadeAtual(quantidadeAtual);
        movimentacao.setPrecoCusto(produto.getPrecoCusto());
        movimentacao.setPrecoVenda(produto.getPrecoVenda());

        repository.salvar(movimentacao);
    }
}
