/*
 * Quartz job that, when no sale is active, pushes stock for up to 100 sold products to the store
 * and marks each item as updated right after its push. Once the count of pushes reaches the
 * configured requests-per-minute value, it sleeps the configured minutes and restarts the count.
 */
package com.galrinia.integracao.lojaintegrada.servico;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.lojaintegrada.cadastro.estoque.SincronizadorDeEstoque;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class SincronizarEstoqueProdutosVendidosLojaIntegrada implements Job {

    /**
     * A field rather than a local because the lambda below must change it; it is reset at the
     * start of each run.
     */
    private int i = 0;

    @Override
    public void execute(JobExecutionContext jec) {

        if (!FormPrincipal.VENDA_ATIVA) {

            i = 0;

            ProdutoRepository repository = new ProdutoRepository();
            List<Produto> produtos = repository.produtosVendidosSincronizarEstoque(100);

            produtos.stream()
                    .forEach((item) -> {
                        ++i;

                        SincronizadorDeEstoque sincronizador = new SincronizadorDeEstoque();
                        sincronizador.sincronizar(item.getProdutoEstoque());

                        VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
                        vendaProdutoRepository.confirmarAtualizacaoEstoqueOnline(item.getId());

                        // Example: with a limit of 10 the thread sleeps after the 10th and 20th
                        // items. The check is for equality, so a limit of zero or below never
                        // causes a pause.
                        if (i == FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaQuantidadeRequisicaoPorMinuto()) {
                            try {
                                TimeUnit.MINUTES.sleep(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaMinutosAguardarPosRequisicao());
                                i = 0;
                            } catch (InterruptedException ex) {
                                throw new NegocioException("Erro ao enviar xml a api dominio" + ex.getMessage());
                            }
                        }
                    });

        }
    }

}
