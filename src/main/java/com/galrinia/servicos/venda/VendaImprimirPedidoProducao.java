/*
 * Prints production tickets for a sale, one per product category that has items flagged for
 * printing. imprimir(Venda) groups the sale's items by category, filters them, and converts each
 * group into a PedidoProducao. It fills the PedidoProducao.jasper report with that ticket and
 * sends the result to the printer chosen by the isBar, isCozinha or isDelivery flag, or otherwise
 * to the order printer. Printer names and report parameters come from the global FormPrincipal
 * configuration. Any failure while filling or printing surfaces as NegocioException.
 */
package com.galrinia.servicos.venda;

import com.galrinia.dto.venda.PedidoProducao;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaImprimirPedidoProducao {
    private static final Logger log = LoggerFactory.getLogger(VendaImprimirPedidoProducao.class);

    public static void imprimir(Venda venda) {
        // Entry for a first print, so the report receives REIMPRESSAO set to false.
        imprimir(venda, false);
    }

    public static void imprimir(Venda venda, boolean reimpressao){
        log.info("Iniciando impressao de pedido produção...");
        // Categories are visited in hash map order, so the order in which tickets for different
        // categories print is not fixed.
        Map<ProdutoCategoria, List<VendaProduto>> registros  = venda.getVendaProdutoList()
                .stream()
                .collect(Collectors.groupingBy(item ->
                        item.getProduto().getProdutoCategoria())
                );

        // An exception from one category leaves forEach at once, so the remaining categories are
        // not printed.
        registros.forEach((categoria, itens) -> {
            //Filtrar apenas os itens que devem ser impressos
            List<VendaProduto> itensImpressao = itens
                    .stream()
                    .filter(item -> item.getProduto().getImprimirPedido())
                    .collect(Collectors.toList());

            // A category whose items are all unflagged produces no ticket.
            if (itensImpressao.isEmpty()) {
                return;
            }

            PedidoProducao pedidoProducao = new PedidoProducao();
            pedidoProducao.converter(venda, categoria, itensImpressao);
            log.info("Pedido : " + pedidoProducao);
            imprimir(pedidoProducao, reimpressao);
        });

    }

    /**
     * Routing is checked in the order isBar, isCozinha, isDelivery, so a ticket with more than one
     * flag goes to the first match. Every exception is logged and replaced by a NegocioException
     * with a fixed message, including a NegocioException or IllegalArgumentException raised
     * further down.
     */
    private static void imprimir(PedidoProducao pedidoProducao, boolean reimpressao) {
        try{
            JasperPrint printer = jasper(pedidoProducao,reimpressao);

            if (pedidoProducao.isBar()) {
                imprimirBar(printer);
            } else if (pedidoProducao.isCozinha()) {
                imprimirCozinha(printer);
            } else if (pedidoProducao.isDelivery()) {
                imprimirDelivery(printer);
            } else {
                imprimir(printer);
            }


        }  catch (Exception e) {
            log.error("Erro ao imprimir o pedido do(s) produto(s)!", e);
            throw new NegocioException("Erro ao imprimir o pedido do(s) produto(s)!");
        }
    }

    private static JasperPrint jasper(PedidoProducao registro, boolean reimpressao) throws JRException {
        log.info("Gerando relatório de pedido de produção...");
        // The data source wraps the single ticket, so the report renders exactly one record.
        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(registro));
        Map parametros = new HashMap();


        // These keys must match the parameter names declared in the report file.
        parametros.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
        parametros.put("MENSAGEM", FormPrincipal.EMPRESA_CONFIGURACAO.getPedidoPdvImpressaoMensagem());
        parametros.put("REIMPRESSAO", reimpressao);


        JasperPrint printer = null;
        // The report file is resolved under the application directory at
        // Relatorios/venda/comanda/PedidoProducao.jasper, using the platform separator.
        printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "comanda" + File.separator + "PedidoProducao.jasper", parametros, jrds);

        return printer;
    }


    /**
     * Maps the type string to a configured printer name and sends the filled report there. An
     * unknown type throws IllegalArgumentException. A missing or empty name is logged and returns
     * FALSE without printing, and TRUE means the export finished.
     */
    private static Boolean imprimir(JasperPrint printer, String tipoImpressora) {

        try {
            log.info("Imprimindo documento...");

            String impressora = null;
            switch (tipoImpressora) {
                case "pedido":
                    log.info("Imprimindo pedido na impressora padrão de pedidos...");
                    impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraPedido();
                    break;
                case "cozinha":
                    log.info("Imprimindo pedido na impressora padrão da cozinha...");
                    impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCozinha();
                    break;
                case "bar":
                    log.info("Imprimindo pedido na impressora padrão do bar...");
                    impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraBar();
                    break;
                case "delivery":
                    log.info("Imprimindo pedido na impressora padrão do delivery...");
                    impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraDelivery();
                    break;
                default:
                    log.error("Tipo de impressora inválido: " + tipoImpressora);
                    throw new IllegalArgumentException("Tipo de impressora inválido: " + tipoImpressora);
            }

            if (impressora == null || impressora.isEmpty()) {
                log.error("Impressora não configurada para o tipo: " + tipoImpressora);
                return Boolean.FALSE;
            }

            final long start = System.currentTimeMillis();

            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Double quotes in the configured name are replaced by backslashes before the name
            // becomes the PrinterName attribute that selects the print service.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));

            System.out.println("Final " + impressora.replace("\"", "\\"));

            final JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            final SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are turned off so printing runs without user interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);
            exporter.exportReport();

            log.info("Tempo de impressão: " + (System.currentTimeMillis() - start) + "ms");
            return Boolean.TRUE;
        } catch (JRException e) {
            log.error("Erro ao imprimir documento", e);
            throw new NegocioException("Erro ao imprimir documento \n" + e.getMessage());
        }
    }

    /**
     * This wrapper and the three below only fix the type string passed to the switch.
     */
    private static Boolean imprimir(JasperPrint printer) {
        return imprimir(printer, "pedido");
    }

    private static Boolean imprimirCozinha(JasperPrint printer) {
        return imprimir(printer, "cozinha");
    }

    private static Boolean imprimirDelivery(JasperPrint printer){
        return imprimir(printer, "delivery");
    }

    private static Boolean imprimirBar(JasperPrint printer){
        return imprimir(printer, "bar");
    }


}
