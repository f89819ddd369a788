/*
 * Quartz job that, when automatic lookup is enabled, prints pending table orders and then
 * unprinted delivery orders. The pending orders come either from the unprinted table-order view or
 * from mobile and PDV sales. Each lookup writes a timestamped banner to standard output.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewPedidoMesaNaoImpresso;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaRepository;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class VendaImpressoraPedido implements Job {

    @Override
    public void execute(JobExecutionContext jec) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaBuscarItemPedidoImpressaoAutomaticamente()) {
            // This setting chooses only the source of pending orders, and delivery printing runs
            // in both cases.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaImprimirPedidoPorView()) {
                pesquisarPedidosView();
            } else {
                pesquisarVendas();
            }
            pesquisarPedidosDelivery();
        } else {
            // When the lookup is disabled, only this line is written and nothing is printed.
            System.out.println("########## BUSCA DE ITEM PENDENTE DE IMPRESSAO DESATIVADA NAS CONFIGURACOES ########## " + LocalDateTime.now().toString());
        }
    }

    private void pesquisarVendas() {
        VendaRepository repository = new VendaRepository();
        System.out.println("########## IMPRIMINDO PEDIDOS PENDENTES ########## " + LocalDateTime.now().toString());
        List<Venda> vendas = new ArrayList<>();
        // Mobile sales are handled before PDV sales, and each sale is passed to imprimirPendentes.
        vendas = repository.vendasMobile();
        vendas.forEach(venda -> {
            VendaImprimirFichaProduto.imprimirPendentes(venda);
        });
        vendas = repository.vendasPdv();
        vendas.forEach(venda -> {
            VendaImprimirFichaProduto.imprimirPendentes(venda);
        });
    }

    private void pesquisarPedidosView() {
        System.out.println("########## IMPRIMINDO PEDIDOS PENDENTES ########## " + LocalDateTime.now().toString());
        List<ViewPedidoMesaNaoImpresso> registros = new ArrayList<>();
        VendaRepository repository = new VendaRepository();
        // Each view row is passed on its own to pedidosPendentes.
        registros = repository.pedidosMesaNaoImpresso();
        registros.forEach(registro -> {
            VendaImprimirFichaProduto.pedidosPendentes(registro);
        });
    }

    private void pesquisarPedidosDelivery() {
        // One VendaImprimirDelivery instance is reused for every delivery record in this run.
        VendaImprimirDelivery vendaImprimirDelivery = new VendaImprimirDelivery();
        System.out.println("########## IMPRIMINDO PEDIDOS DE DELIVERY ########## " + LocalDateTime.now().toString());
        List<ViewVendaPendente> registros = new LinkedList<>();
        try {
            VendaRepository repository = new VendaRepository();
            registros = repository.vendasDeliveryNaoImpresso();
            registros.stream().forEach(registro -> {
                vendaImprimirDelivery.imprimir(registro);
            });
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }
}
