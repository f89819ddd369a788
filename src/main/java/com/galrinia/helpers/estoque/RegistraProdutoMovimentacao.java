/*
 * Builds and saves ProdutoMovimentacao stock-movement records, stamped with the authenticated user
 * and the current time. The three entry points differ in description, composite handling and price
 * source. registrar and registrarRecebimento prefix composite products and zero their before and
 * after quantities, while registrarCadastro stores the given values unchanged. registrar and
 * registrarCadastro take prices from the product, whereas registrarRecebimento takes them from the
 * caller.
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
     * A single static repository serves every call.
     */
    private static final ProdutoMovimentacaoRepository repository = new ProdutoMovimentacaoRepository();

    public static void registrar(Produto produto,
            BigDecimal quantidade,
            BigDecimal quantidadeAnterior,
            BigDecimal quantidadeAtual,
            TipoMovimento tipo,
            TipoProdutoMovimentacao tipoProdutoMovimentacao,
            String descricao) {

        ProdutoMovimentacao movimentacao = new ProdutoMovimentacao();

        // The user is read from a static field at call time, so the movement records whoever is
        // logged in when it is saved.
        movimentacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        movimentacao.setProduto(produto);
        movimentacao.setTipo(tipo);
        movimentacao.setTipoMovimento(tipoProdutoMovimentacao);
        // The stored description is the movement type's description, then " - ", then the caller's
        // text.
        movimentacao.setDescricao(tipoProdutoMovimentacao.getDescricao() + " - " + descricao);
        movimentacao.setDataCriacao(LocalDateTime.now());
        movimentacao.setQuantidade(quantidade);
        // For a composite product, the description gets the prefix "COMPOSTO - " and the before
        // and after quantities are stored as zero, while the moved quantity is kept. A null
        // product type is treated as non-composite.
        if (produto.getTipoProduto() != null) {
            if (produto.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
                movimentacao.setDescricao("COMPOSTO - " + movimentacao.getDescricao());
                movimentacao.setQuantidadeAnterior(BigDecimal.ZERO);
                movimentacao.setQuantidadeAtual(BigDecimal.ZERO);
            } else {
                movimentacao.setQuantidadeAnterior(quantidadeAnterior);
                movimentacao.setQuantidadeAtual(quantidadeAtual);
            }
        } else {
            movimentacao.setQuantidadeAnterior(quantidadeAnterior);
            movimentacao.setQuantidadeAtual(quantidadeAtual);
        }

        // Prices are read from the product at the moment of saving, so any price change made to
        // the product before this call is recorded.
        movimentacao.setPrecoCusto(produto.getPrecoCusto());
        movimentacao.setPrecoVenda(produto.getPrecoVenda());

        repository.salvar(movimentacao);

    }

    public static void registrarRecebimento(Produto produto,
            BigDecimal quantidade,
            BigDecimal quantidadeAnterior,
            BigDecimal quantidadeAtual,
            TipoMovimento tipo,
            TipoProdutoMovimentacao tipoProdutoMovimentacao,
            String descricao, BigDecimal custo, BigDecimal venda) {

        ProdutoMovimentacao movimentacao = new ProdutoMovimentacao();

        movimentacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        movimentacao.setProduto(produto);
        movimentacao.setTipo(tipo);
        movimentacao.setTipoMovimento(tipoProdutoMovimentacao);
        movimentacao.setDescricao(tipoProdutoMovimentacao.getDescricao() + " - " + descricao);
        movimentacao.setDataCriacao(LocalDateTime.now());
        movimentacao.setQuantidade(quantidade);
        // This applies the same composite rule as registrar, written as a single condition.
        if (produto.getTipoProduto() != null && produto.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
            movimentacao.setDescricao("COMPOSTO - " + movimentacao.getDescricao());
            movimentacao.setQuantidadeAnterior(BigDecimal.ZERO);
            movimentacao.setQuantidadeAtual(BigDecimal.ZERO);
        } else {
            movimentacao.setQuantidadeAnterior(quantidadeAnterior);
            movimentacao.setQuantidadeAtual(quantidadeAtual);
        }

        // custo and venda must be non-null. They are rounded HALF_UP to two places, so 12.345
        // becomes 12.35 and 12.344 becomes 12.34.
        movimentacao.setPrecoCusto(custo.setScale(2, RoundingMode.HALF_UP));
        movimentacao.setPrecoVenda(venda.setScale(2, RoundingMode.HALF_UP));

        repository.salvar(movimentacao);

    }

    public static void registrarCadastro(Produto produto,
            BigDecimal quantidade,
            BigDecimal quantidadeAnterior,
            BigDecimal quantidadeAtual,
            TipoMovimento tipo,
            TipoProdutoMovimentacao tipoProdutoMovimentacao,
            String descricao) {

        ProdutoMovimentacao movimentacao = new ProdutoMovimentacao();

        movimentacao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        movimentacao.setProduto(produto);
        movimentacao.setTipo(tipo);
        movimentacao.setTipoMovimento(tipoProdutoMovimentacao);
        // The description is stored exactly as given, with no type prefix, and composite products
        // get no special treatment.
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
