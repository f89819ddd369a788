package com.galrinia.helpers.venda;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.RegistraProdutoMovimentacao;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoEstoqueRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;

import java.util.List;

/**
 * Ajusta o estoque nos produtos cancelados
 */
public class VendaCanceladaCorrigirEstoque {

    private ProdutoEstoqueRepository repository = new ProdutoEstoqueRepository();
    private VendaProdutoRepository vpRepository = new VendaProdutoRepository();
    private ProdutoRepository pRepository = new ProdutoRepository();

    /**
     * Restoring a sale puts back into stock only the items that are not cancelled. Every item is
     * still saved and gets a movement record, cancelled ones included.
     */
    public void ajustarEstoquesRestaurar(List<VendaProduto> produtos) {
        /**
         * Esse metodo existe para restaurar a venda, apenas colocando os produtos no estoque
         */
        produtos.stream().forEach(item -> {
            if (!item.getCancelado()) {
                item.corrigirEstoqueVendaRestauracao();
                repository.atualizar(item.estoque());

            }
            vpRepository.salvar(item);
            registrarMovimentoRestauracao(item);
        });

    }

    /**
     * Cancels a whole sale. Items already cancelled are skipped so their quantity is not returned
     * to stock twice.
     */
    public void ajustarEstoque(List<VendaProduto> produtos) {
        produtos.stream().forEach(item -> {
            if (!item.getCancelado()) {
                item.corrigirEstoqueVendaCancelada();
                repository.atualizar(item.estoque());
                vpRepository.salvar(item);
                registrarMovimento(item);
            }

        });

    }

    /**
     * Counterpart of ajustarEstoque that handles only the items already flagged as cancelled.
     */
    public void ajustarEstoqueItemCancelado(List<VendaProduto> produtos) {
        produtos.stream().forEach(item -> {
            if (item.getCancelado()) {
                item.corrigirEstoqueVendaCancelada();
                repository.atualizar(item.estoque());
                vpRepository.salvar(item);
                registrarMovimento(item);
            }

        });

    }

    /**
     * Only cancelled items are handled. The flag is cleared before saving, so a second call on the
     * same list skips them.
     */
    public void ajustarEstoqueDesfazerCancelamento(List<VendaProduto> produtos) {
        produtos.stream().forEach(item -> {
            if (item.getCancelado()) {
                /**
                 * Desfaz o cancelamento do item, corrigindo o estoque e
                 * registrando a movimentacao
                 */

                item.corrigirEstoqueVendaDesfazerCancelada(pRepository, repository);
                item.setCancelado(false);

                repository.atualizar(item.estoque());

                vpRepository.salvar(item);
                registrarMovimentoDesfazerCancelamento(item);
            }

        });
    }

    /**
     * Must run after the stock update. The previous balance is the current stock minus the
     * quantity: a stock of 12 after returning 2 records a previous balance of 10.
     */
    private void registrarMovimentoRestauracao(VendaProduto vendaProduto) {
        RegistraProdutoMovimentacao.registrar(
                vendaProduto.getProduto(),
                vendaProduto.getQuantidade(),
                /**
                 * Considerando que a quantidade lancada no objeto já foi atualizada por isso
                 * o calculo para encontrar o valor de movimentacao anterior esta sendo diminuido
                 */
                vendaProduto.getProduto().getProdutoEstoque().getEstoque().subtract(vendaProduto.getQuantidade()),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque(),
                TipoMovimento.ENTRADA,
                TipoProdutoMovimentacao.CANCELAMENTO_VENDA,
                "RESTAURACAO DA VENDA " + vendaProduto.getId() + " - USUARIO " + FormPrincipal.USUARIO_AUTENTICADO);
    }


    private void registrarMovimento(VendaProduto vendaProduto) {
        RegistraProdutoMovimentacao.registrar(
                vendaProduto.getProduto(),
                vendaProduto.getQuantidade(),
                /**
                 * Considerando que a quantidade lancada no objeto já foi atualizada por isso
                 * o calculo para encontrar o valor de movimentacao anterior esta sendo diminuido
                 */
                vendaProduto.getProduto().getProdutoEstoque().getEstoque().subtract(vendaProduto.getQuantidade()),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque(),
                TipoMovimento.ENTRADA,
                TipoProdutoMovimentacao.CANCELAMENTO_VENDA,
                "CANCELAMENTO DA VENDA " + vendaProduto.getId() + " - USUARIO " + FormPrincipal.USUARIO_AUTENTICADO);
    }

    /**
     * Uses the quantity to return, not the sold quantity. A stock of 15 after returning 3 records
     * a previous balance of 12.
     */
    private void registrarMovimentoDevolucao(VendaProduto vendaProduto) {
        RegistraProdutoMovimentacao.registrar(
                vendaProduto.getProduto(),
                vendaProduto.getQuantidadeDevolver(),
                /**
                 * Calculando o saldo baseado na quantidade de devolvida de produto
                 */
                vendaProduto.getProduto().getProdutoEstoque().getEstoque().subtract(vendaProduto.getQuantidadeDevolver()),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque(),
                TipoMovimento.ENTRADA,
                TipoProdutoMovimentacao.TROCA_DEVOLUCAO_VENDA,
                "TROCA/DEVOLUCAO DA VENDA " + vendaProduto.getId() + " - USUARIO " + FormPrincipal.USUARIO_AUTENTICADO);

    }

    /**
     * Here the stock was already reduced, so the previous balance is the current stock plus the
     * quantity: 8 after taking 2 out records 10, as an outflow.
     */
    private void registrarMovimentoDesfazerCancelamento(VendaProduto vendaProduto) {
        RegistraProdutoMovimentacao.registrar(
                vendaProduto.getProduto(),
                vendaProduto.getQuantidade(),
                /**
                 * Considerando que a quantidade lancada no objeto já foi atualizada por isso
                 * o calculo para encontrar o valor de movimentacao anterior esta sendo somado
                 */
                vendaProduto.getProduto().getProdutoEstoque().getEstoque().add(vendaProduto.getQuantidade()),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque(),
                TipoMovimento.SAIDA,
                TipoProdutoMovimentacao.DEFAZER_CANCELAMENTO_VENDA,
                "DESFAZER CANCELAMENTO DA VENDA " + vendaProduto.getId() + " - USUARIO " + FormPrincipal.USUARIO_AUTENTICADO);
    }

    /**
     * Applies to every item regardless of its cancelled flag. The item is saved so its updated
     * quantity is persisted.
     */
    public void ajustarEstoqueDevolucao(List<VendaProduto> produtos) {
        produtos.stream().forEach(item -> {
            /**
             * Esse método e responsavel por receber um item de um venda e adicionar ao estoque a quantia informada em
             * quantidade por devolver, no fim do processamento tambem e responsavel por registrar a movimentacao.
             */
            item.corrigirEstoqueDevolucao();
            repository.atualizar(item.estoque());
            vpRepository.salvar(item); // ATUALIZANDO O VALOR DE QUANTIDADE DO ITEM DA VENDA
            registrarMovimentoDevolucao(item);
        });
    }


}
