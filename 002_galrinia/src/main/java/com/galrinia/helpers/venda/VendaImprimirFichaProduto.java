/*
 * Prints kitchen or bar tickets for sale items whose product is flagged for order printing, one
 * ticket per whole unit of quantity. The per-item methods call imprimirFicha once per unit; each
 * call picks the ACBr library or a Jasper template and routes Jasper output to the printer named
 * bar, cozinha or pedido. imprimirPdv instead repeats each item once per unit into a single list,
 * prints the whole list with ACBr or merges it into one Jasper document, and then prints it on the
 * coupon printer or previews it. The printed flag is set only on the in-memory item, except in
 * imprimirPendentes, which also stores it through the repository.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.integracao.acbr.acbrlibpos.service.venda.comanda.ACBrPosPrinterImprimirFicha;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsavel por imprimir as fichas dos produtos da venda
 */
public class VendaImprimirFichaProduto {

    private static final Logger log = LoggerFactory.getLogger(VendaImprimirFichaProduto.class);
    /**
     * The repository and the ACBr printer are static, so all calls and threads share one instance
     * of each.
     */
    private static final VendaProdutoRepository repository = new VendaProdutoRepository();
    private static final ACBrPosPrinterImprimirFicha imprimirFicha = new ACBrPosPrinterImprimirFicha();

    public static void imprimir(Venda venda) {
        // Quantity is truncated by intValue, so 2.7 gives 2 tickets and anything below 1 gives
        // none; the flag is set after every attempt whatever imprimirFicha returns, and nothing is
        // stored.
        venda.getVendaProdutoList().stream()
                .filter(vp -> vp.getProduto().getImprimirPedido())
                .forEach(vp -> IntStream
                        .range(0, vp.getQuantidade().intValue())
                        .forEach(i -> {
                            imprimirFicha(vp);
                            vp.setImpressoPedido(true);
                        }));
    }

    public static void imprimirPdv(Venda venda) {
        // Defaults: not a reprint and print directly when the printer is enabled.
        imprimirPdv(venda, false);
    }

    public static void imprimirPdv(Venda venda, boolean visualizar) {
        imprimirPdv(venda, false, visualizar);
    }

    public static void imprimirPdv(Venda venda, boolean reimpressao, boolean visualizar) {
        // Unlike the pending methods, this filter ignores the printed flag, so items already
        // printed are included again.
        List<VendaProduto> itensParaImpressao = venda.getVendaProdutoList().stream()
                .filter(vp -> vp.getProduto().getImprimirPedido())
                .collect(Collectors.toList());

        // Each item is repeated once per whole unit; for item A with quantity 2 and item B with
        // quantity 1, the list is [A, A, B].
        List<VendaProduto> itensParaImpressaoRepetidos = itensParaImpressao.stream()
                .flatMap(vp -> IntStream.range(0, vp.getQuantidade().intValue())
                        .mapToObj(i -> vp))
                .collect(Collectors.toList());

        // The boolean result is discarded, so callers cannot tell whether printing failed.
        imprimirFichaPdv(itensParaImpressaoRepetidos, reimpressao, visualizar);
    }

    /**
     * Imprime apenas os itens pendentes e grava no banco o status de impresso
     */
    public static void imprimirPendentes(Venda venda) {
        venda.getVendaProdutoList().stream()
                .filter(vp -> !vp.getImpressoPedido() && vp.getProduto().getImprimirPedido())
                .forEach(vp -> {
                    // Prints every unit and counts the item as printed only if all succeed. Results
                    // [false, true] give false, and a quantity below 1 gives false, so nothing is stored.
                    boolean impresso = IntStream.range(0, vp.getQuantidade().intValue())
                            .mapToObj(i -> imprimirFicha(vp))
                            .reduce((a, b) -> a && b)
                            .orElse(false);

                    // Only a fully successful item is flagged and stored; a failed item stays
                    // pending and is tried again on the next call.
                    if (impresso) {
                        vp.setImpressoPedido(true);
                        //Seta no BD o status de impresso
                        repository.setarComoImpressora(vp.getId());
                    }
                });
    }

    /**
     * Imprime apenas os itens pendentes sem gravar no banco o status de impresso
     */
    public static void imprimirPendentesSemSalvar(Venda venda) {
        // A single successful unit is enough to flag the item, and the flag is kept in memory
        // only.
        venda.getVendaProdutoList().stream()
                .filter(vp -> !vp.getImpressoPedido() && vp.getProduto().getImprimirPedido())
                .forEach(vp -> IntStream
                        .range(0, vp.getQuantidade().intValue())
                        .forEach(i -> {
                            if (imprimirFicha(vp)) {
                                vp.setImpressoPedido(true);
                            }
                        }));
    }

    private static boolean imprimirFichaPdv(List<VendaProduto> registros, boolean visualizar) {
        return imprimirFichaPdv(registros, false, visualizar);
    }

    private static boolean imprimirFichaPdv(List<VendaProduto> registros, boolean reimpressao, boolean visualizar) {
        // The ACBr library receives the whole expanded list in one call; any exception makes the
        // method return false.
        if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
            try {
                imprimirFicha.imprimir(registros);
                return true;
            } catch (Exception e) {
                log.error("Erro ao imprimir ficha", e);
                return false;
            }
        }

        boolean impressoraAtiva = FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom();
        String caminhoRelatorio = PathAplicacao.path() + "/Relatorios/venda/FichaProduto.jasper";

        try {
            JasperPrint jasperMaster = null;

            // Each list entry is filled separately with the same parameters; the first result
            // becomes the master, and the pages of later results are appended to it, so [A, A, B]
            // gives three fills and one document.
            for (VendaProduto registro : registros) {
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(registro));
                Map<String, Object> parametros = new HashMap<>();
                parametros.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                parametros.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("REIMPRESSAO", reimpressao);

                try {
                    JasperPrint jasperTemp = JasperFillManager.fillReport(caminhoRelatorio, parametros, jrds);
                    if (jasperMaster == null) {
                        jasperMaster = jasperTemp;
                    } else {
                        jasperMaster.getPages().addAll(jasperTemp.getPages());
                    }
                } catch (JRException e) {
                    log.error("Erro ao gerar ficha do produto", e);
                }
            }

            // The master stays null when the list is empty or every fill failed, and then nothing
            // is printed or shown.
            if (jasperMaster != null) {
                // Printing happens only when coupon printing is enabled and no preview was
                // requested; otherwise the document opens in the preview dialog.
                if (impressoraAtiva && !visualizar) {
                    imprimir(jasperMaster, FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons());
                } else {
                    visualizar(jasperMaster);
                }
            }
        } catch (Exception e) {
            log.error("Erro ao imprimir ficha", e);
        }
        // On the Jasper path the result is true even when fills or printing failed, because errors
        // are only logged.
        return true;
    }

    private static Map<String, Object> criarParametrosPadrao() {
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        parametros.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
        return parametros;
    }

    /**
     * Returns false if printing or previewing throws; a blank printer name still counts as true
     * because imprimir returns false instead of throwing.
     */
    private static boolean processarImpressaoOuVisualizacao(JasperPrint jasperPrint, boolean impressoraAtiva) {
        try {
            if (impressoraAtiva) {
                imprimir(jasperPrint, FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons());
            } else {
                visualizar(jasperPrint);
            }
            return true;
        } catch (Exception e) {
            log.error("Erro ao processar impressão/visualização", e);
            return false;
        }
    }

    /**
     * Prints a single unit and returns true only when the ACBr call or the Jasper export
     * completed; any exception is logged, recorded and turned into false.
     */
    private static boolean imprimirFicha(VendaProduto vp) {
        try {
            if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                imprimirFicha.imprimir(Collections.singletonList(vp));
                return true;
            }

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(vp));

            Map<String, Object> parametros = new HashMap<>();

            parametros.put("NOME_FANTASIA", FormPrincipal.EMPRESA.getNomeFantasia());

            // MENSAGEM is added only when the configured text is not blank, so the template gets
            // no value for it otherwise.
            if (StringUtils.isNotBlank(FormPrincipal.EMPRESA_CONFIGURACAO.getMensagemPadraoFicha())) {
                parametros.put("MENSAGEM", FormPrincipal.EMPRESA_CONFIGURACAO.getMensagemPadraoFicha());
            }

            //Tipo de pedido para impressão de fichas
            String caminhoRelatorio = PathAplicacao.path() + "/Relatorios/venda/"
                    + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaPedidoMesaSemPreco() ? "pedido_mesa_sem_preco.jasper" : "pedido_mesa_simples.jasper");

            JasperPrint printer = JasperFillManager.fillReport(
                    caminhoRelatorio, parametros, jrds);

            // The false result for a blank printer name is passed through, and the caller's
            // pending logic treats it as a failure.
            return imprimir(printer, determinarImpressora(vp));

        } catch (Exception e) {

            log.error("Erro ao imprimir ficha", e);

            new ErroERPUtil().gravar(e);

            return false;
        }
    }

    /**
     * The bar check comes first, so a product flagged for both bar and kitchen goes to the printer
     * named bar; a product with neither flag goes to pedido.
     */
    private static String determinarImpressora(VendaProduto vp) {
        if (vp.getProduto().getImprimirNoBar()) {
            return "bar";
        }
        if (vp.getProduto().getImprimirNaCozinha()) {
            return "cozinha";
        }
        return "pedido";
    }

    /**
     * Envia o relatório diretamente para a impressora informada, sem exibir diálogo
     *
     * @param printer
     * @param impressora
     * @return false se a impressora não estiver configurada
     */
    private static boolean imprimir(JasperPrint printer, String impressora) {
        try {
            // A blank name returns false and is logged; export errors are instead thrown as
            // NegocioException, which imprimirFicha catches.
            if (impressora == null || impressora.isEmpty()) {
                ManipularFile.gravaLogErroPdv("Impressora não configurada",
                        Thread.currentThread().getStackTrace());
                return false;
            }

            PrintServiceAttributeSet atributos = new HashPrintServiceAttributeSet();
            // The print service is looked up by this name after each double quote is replaced by a
            // backslash.
            atributos.add(new PrinterName(impressora.replace("\"", "\\"), null));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration config = new SimplePrintServiceExporterConfiguration();
            config.setPrintServiceAttributeSet(atributos);
            config.setDisplayPageDialog(false);
            config.setDisplayPrintDialog(false);

            exporter.setConfiguration(config);
            exporter.exportReport();

            return true;
        } catch (JRException e) {
            throw new NegocioException("Erro ao imprimir documento: " + e.getMessage());
        }
    }

    private static void visualizar(JasperPrint jasper) {
        JDialog janela = FormExibeJasper.getInstancia();

        LocalDate data = LocalDate.now();
        // Day and month are not zero-padded, so day 5 of month 3 gives FICHA_PRODUTO_5_3_ followed
        // by the year.
        FormExibeJasper.NOME_PDF = "FICHA_PRODUTO_" + (data.getDayOfMonth()) + "_" + (data.getMonthValue()) + "_" + (data.getYear());

        FormExibeJasper.lbTituloRelatorio.setText("Impressão de fichas de produtos");

        // The shared dialog is filled before it is shown, so the previous report is replaced.
        FormExibeJasper.getInstancia().chamarRelatorio(jasper);

        ChamarDialog.chamar(janela, true);
    }
}
