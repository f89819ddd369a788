/*
 * Builds a filled Jasper report of a client's history over a date range. It loads the client's
 * receivables by due date and sales by sale date, sums them into totals, and wraps client, sales
 * and receivables in one VendaHistoricoCliente row. It then fills a compiled report from the
 * application's Relatorios folder, passing the totals as parameters. On a JRException the error is
 * recorded, the user is warned, and an empty JasperPrint is returned instead of an exception.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaHistoricoCliente;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ClienteHistorioEstruturaRelatorio {

    /**
     * A true bobina selects HistoricoMovimentoClienteBobina.jasper and false selects
     * HistoricoMovimentoCliente.jasper. A null bobina fails when the ternary unboxes it.
     */
    public JasperPrint criar(Cliente cliente, Boolean bobina, LocalDate inicio, LocalDate fim) {
        ContaReceberRepository contasRepository = new ContaReceberRepository();
        VendaRepository vendaRepository = new VendaRepository();
        List<ContaReceber> contas = new ArrayList<>();
        List<Venda> vendas = new ArrayList<>();
        long idcliente = cliente.getId();
        contas = contasRepository.findAllByClienteAndDataVencimento(idcliente, inicio, fim);
        vendas = vendaRepository.findAllByClienteAndDataVenda(idcliente, inicio, fim);
        // Starts as an empty print, so the method still returns a non-null value when filling
        // fails.
        JasperPrint printer = new JasperPrint();
        BigDecimal totalCompras = BigDecimal.ZERO;
        // Null sales are skipped, and the sum is rounded up to two decimals, e.g. 10.001 becomes
        // 10.01. A non-null sale with a null getValorTotal still fails inside add.
        totalCompras = vendas.stream().filter(cr -> cr != null).map(Venda::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal totalContasReceber = BigDecimal.ZERO;
        // Sums getValorAtualizado over every receivable, whatever its state.
        totalContasReceber = contas.stream().filter(cr -> cr != null).map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal totalContasReceberPendente = BigDecimal.ZERO;
        // The three state totals split the same list by EEstadoConta. A receivable in any other
        // state counts only in the overall total, so the three parts need not add up to it.
        totalContasReceberPendente = contas.stream().filter(cr -> cr != null && cr.getEstado().equals(EEstadoConta.PENDENTE)).map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal totalContasReceberVencida = BigDecimal.ZERO;
        totalContasReceberVencida = contas.stream().filter(cr -> cr != null && cr.getEstado().equals(EEstadoConta.VENCIDA)).map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal totalContasReceberQuitada = BigDecimal.ZERO;
        totalContasReceberQuitada = contas.stream().filter(cr -> cr != null && cr.getEstado().equals(EEstadoConta.QUITADA)).map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        List<VendaHistoricoCliente> vendasHistoricos = new ArrayList<>();
        try {
            // The data source holds a single VendaHistoricoCliente row built from the client and
            // both lists.
            VendaHistoricoCliente historico = new VendaHistoricoCliente(cliente, vendas, contas);
            vendasHistoricos.add(historico);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendasHistoricos);
            Map parametros = new HashMap();
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is set only when logo-cupom.png exists; otherwise the map has no
            // logo key.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path()
                    + File.separator + "Relatorios" + File.separator
                    + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator
                        + "logo-cupom.png");
            }
            // This setScale(2) leaves the values as they are, since they were already rounded to
            // two places above.
            parametros.put("TOTAL_COMPRAS", totalCompras.setScale(2));
            parametros.put("TOTAL_CONTA_RECEBER", totalContasReceber.setScale(2));
            parametros.put("TOTAL_CONTA_RECEBER_QUITADA", totalContasReceberQuitada.setScale(2));
            parametros.put("TOTAL_CONTA_RECEBER_PENDENTE", totalContasReceberPendente.setScale(2));
            parametros.put("TOTAL_CONTA_RECEBER_VENCIDA", totalContasReceberVencida.setScale(2));
            // The path is the application path, then Relatorios, cliente and extrato, then the
            // chosen .jasper file. fillReport throws JRException when the file cannot be loaded or
            // filled.
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "cliente" + File.separator + "extrato" + File.separator + (bobina ? "HistoricoMovimentoClienteBobina.jasper" : "HistoricoMovimentoCliente.jasper"), parametros, jrds);
        } catch (JRException e) {
            // The failure is recorded through ErroERPUtil and shown as a warning, and printer
            // stays the empty instance created earlier.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            NotifyManager.aviso(e.getMessage());
        }
        return printer;

    }
}
