/*
 * Builds the client history report. It loads the client's sales and receivables for the given date
 * range, then sums the sale totals, all receivables, and the receivables in each of the PENDENTE,
 * VENCIDA and QUITADA states. It fills a Jasper report whose single data row is a
 * VendaHistoricoCliente holding the client and both lists. The totals and an optional logo path go
 * in as report parameters, and bobina picks the compiled report file. On a fill error the user
 * sees a dialog, the error is logged, and an empty JasperPrint is returned.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaHistoricoCliente;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ClienteHistorioEstruturaRelatorio {

    public JasperPrint criar(Cliente cliente,Boolean bobina , Date inicio , Date fim) {
        ContaReceberRepository contasRepository = new ContaReceberRepository();
        VendaRepository vendaRepository = new VendaRepository();

        List<ContaReceber> contas = new ArrayList<>();
        List<Venda> vendas = new ArrayList<>();
        // Both filters get the same client and date bounds, so sales and receivables cover the
        // same period: dataMaior takes the start and dataMenor the end.
        VendaFiltro vendaFiltro = new VendaFiltro();
        vendaFiltro.setDataMaior(inicio);
        vendaFiltro.setDataMenor(fim);
        vendaFiltro.setCliente(cliente);
        vendaFiltro.setQuantidadeRegistros(0);
        ContaReceberFiltro contaFiltro = new ContaReceberFiltro();
        contaFiltro.setCliente(cliente);
        contaFiltro.setLimiteRegistros(0);
        contaFiltro.setDataMaior(inicio);
        contaFiltro.setDataMenor(fim);

        contas = contasRepository.filtradosOrdenadosPorEstado(contaFiltro);
        vendas = vendaRepository.filtrados(vendaFiltro);
        JasperPrint printer = new JasperPrint();
        BigDecimal totalCompras = BigDecimal.ZERO;

        // Null entries are skipped, and each total is rounded up to two decimals. For example,
        // sales of 10.001 and 5.00 sum to 15.001, which becomes 15.01.
        totalCompras = vendas.stream().filter(cr -> cr != null).map(Venda::getValorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal totalContasReceber = BigDecimal.ZERO;

        // This total covers receivables in every state, including any state outside the three
        // broken out below.
        totalContasReceber = contas.stream().filter(cr -> cr != null).map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal totalContasReceberPendente = BigDecimal.ZERO;

        // getEstado() is the receiver of equals, so a receivable with a null state throws
        // NullPointerException here.
        totalContasReceberPendente = contas.stream().filter(cr -> cr != null && cr.getEstado().equals(EEstadoConta.PENDENTE))
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal totalContasReceberVencida = BigDecimal.ZERO;

        totalContasReceberVencida = contas.stream().filter(cr -> cr != null && cr.getEstado().equals(EEstadoConta.VENCIDA))
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal totalContasReceberQuitada = BigDecimal.ZERO;

        totalContasReceberQuitada = contas.stream().filter(cr -> cr != null && cr.getEstado().equals(EEstadoConta.QUITADA))
                .map(ContaReceber::getValorAtualizado)
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        List<VendaHistoricoCliente> vendasHistoricos = new ArrayList<>();

        try {
            // The report data source has exactly one element, and all detail rows come from the
            // lists inside this VendaHistoricoCliente.
            VendaHistoricoCliente historico = new VendaHistoricoCliente(cliente,vendas,contas);
            vendasHistoricos.add(historico);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendasHistoricos);
            Map parametros = new HashMap();
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is added only when the file exists, so the report must handle the
            // parameter being absent.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }
            // Each total already has scale 2, so setScale(2) needs no rounding here. A value with
            // more decimals would make it throw ArithmeticException.
            parametros.put("TOTAL_COMPRAS", totalCompras.setScale(2));
            parametros.put("TOTAL_CONTA_RECEBER", totalContasReceber.setScale(2));
            parametros.put("TOTAL_CONTA_RECEBER_QUITADA", totalContasReceberQuitada.setScale(2));
            parametros.put("TOTAL_CONTA_RECEBER_PENDENTE", totalContasReceberPendente.setScale(2));
            parametros.put("TOTAL_CONTA_RECEBER_VENCIDA", totalContasReceberVencida.setScale(2));

            // The report path is the application folder plus Relatorios/cliente/extrato and the
            // file chosen by bobina. A null bobina throws NullPointerException when unboxed.
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "cliente"+ File.separator + "extrato" + File.separator + (bobina ? "HistoricoMovimentoClienteBobina.jasper" :"HistoricoMovimentoCliente.jasper"), parametros, jrds);

        } catch (JRException e) {
            // printer keeps the empty JasperPrint created above, so callers receive a non-null,
            // empty report after a failure.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
        }


        return printer;

    }

}
