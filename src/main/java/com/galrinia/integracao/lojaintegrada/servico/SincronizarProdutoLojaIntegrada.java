/*
 * Quartz job that, when no sale is active, syncs up to 500 product records with the store and also
 * pushes stock for those with a non-zero online id. After every 20 items it sleeps the configured
 * minutes and then resets its counter.
 */
package com.galrinia.integracao.lojaintegrada.servico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.lojaintegrada.cadastro.estoque.SincronizadorDeEstoque;
import com.galrinia.integracao.lojaintegrada.cadastro.produto.SincronizadorDeProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class SincronizarProdutoLojaIntegrada implements Job {

    private int i = 0;

    @Override
    public void execute(JobExecutionContext jec) {

        if (!FormPrincipal.VENDA_ATIVA) {

            // Both synchronizers are created once and reused for every item in this run.
            SincronizadorDeProduto sincronizador = new SincronizadorDeProduto();
            SincronizadorDeEstoque sincronizadorDeEstoque = new SincronizadorDeEstoque();

            i = 0;

            ProdutoRepository repository = new ProdutoRepository();
            List<Produto> produtos = repository.registrosSincronizarVendaOnline(500);

            produtos.stream().forEach((item) -> {
                ++i;
                sincronizador.sincronizar(item);

                // A null or zero online id skips the stock push, but the product sync above still
                // runs for that item.
                if (item.getIdVendaOnline() != null && item.getIdVendaOnline() != 0) {
                    sincronizadorDeEstoque.sincronizar(item.getProdutoEstoque());
                }

                // Example: 45 items pause after the 20th and the 40th; the last 5 run with no
                // pause.
                if (i == 20) {
                    try {
                        TimeUnit.MINUTES.sleep(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaMinutosAguardarPosRequisicao());
                        i = 0;
                    } catch (InterruptedException ex) {
                        System.out.println(this.getClass() + " - " + ex.getMessage());
                    }
                }
            });

        }
    }

}
