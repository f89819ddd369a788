/*
 * Prints order tickets for a sale's items. Most paths fill a JasperReports template and send it
 * straight to a named printer; the PDV entry points can instead hand the items to the ACBr POS
 * helper when the company enables it. The table-order methods choose, for each item, between one
 * ticket per unit and one ticket carrying the quantity. When the company setting unifies order
 * items, they print a single kitchen ticket for all pending items instead. Successful prints set
 * the item's printed flag in memory and, on some paths, through the repository. Tickets go to the
 * bar, kitchen or order printer according to flags, with bar checked first. The static field
 * retorno is shared by every table-order method and each helper overwrites it, so these calls must
 * not run concurrently.
 */
package com.galrinia.helpers.venda;

import com.galrinia.integracao.acbr.acbrlibpos.service.venda.comanda.ACBrPosPrinterImprimirFicha;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewPedidoMesaNaoImpresso;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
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
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.util.ChamarDialog;
import java.time.LocalDate;
import java.util.Collections;
import java.util.stream.IntStream;
import javax.swing.JDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contem métodos de impressão de produtos especificos
 */
public class VendaImprimirFichaProduto {

    /**
     * Stores an item's printed state by its id once its ticket has printed; a single instance is
     * shared by every call.
     */
    private static final VendaProdutoRepository repository = new VendaProdutoRepository();
    /**
     * Result holder shared by all table-order methods. It is a static field so the stream lambdas
     * can assign it, which they could not do with a local variable. Every print helper resets it
     * to false on entry and leaves its own result in it, so a caller that reads it right after a
     * helper call sees that helper's result.
     */
    private static boolean retorno = false;

    /**
     * Método principal de impressão
     * verifica as configuração do produto se for separado imprime ficha por item
     * se estiver unido imprime a ficha com todos os itens e quantidades
     *
     * @param venda Objeto que contem os produtos da mesa
     */
    public static void imprimir(Venda venda) {
        // Only the in-memory impressoPedido flag is set here, and only when the print succeeds.
        // Nothing is persisted.
        venda.getVendaProdutoList().stream().forEach((vendaProduto) -> {
            // Separate-ticket products get one ticket per unit. The count comes from intValue,
            // which drops the fraction, so a quantity of 2.5 prints two tickets and a quantity
            // below 1 prints none.
            if (vendaProduto.getProduto().getImprimirFichaSeparada()) {
                for (int i = 0; i < vendaProduto.getQuantidade().intValue(); i++) {
                    if (vendaProduto.getProduto().getImprimirPedido()) {
                        // The flag becomes true if any one unit's ticket prints, and a later
                        // failure does not clear it.
                        if (imprimirFicha(vendaProduto)) {
                            vendaProduto.setImpressoPedido(true);
                        }
                    }
                }
            } else {
                // Otherwise one ticket carries the whole quantity. Products with imprimirPedido
                // off print nothing and keep their flag unchanged.
                if (vendaProduto.getProduto().getImprimirPedido()) {
                    if (imprimirFichaUnida(vendaProduto)) {
                        vendaProduto.setImpressoPedido(true);
                    }
                }
            }

        });
    }

    /**
     * Método principal de impressão
     * verifica as configuração do produto se for separado imprime ficha por item
     * se estiver unido imprime a ficha com todos os itens e quantidades
     *
     * @param venda Objeto que contem os produtos da mesa
     */
    public static void imprimirPendentes(Venda venda) {
        retorno = false;

        // With the unified setting on, all pending items go out on one kitchen ticket instead of
        // per-item tickets.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaPedidoItemUnificado()) {
            retorno = imprimirFichaUnificada(venda);
            
            // Marks every item not yet printed, including items whose product has imprimirPedido
            // off and so were left off the ticket. Nothing is marked when there was nothing to
            // print or the print failed, because imprimirFichaUnificada then leaves retorno false.
            // That helper's exceptions are not caught here and reach the caller.
            venda.getVendaProdutoList().stream()
            .filter(vendaProduto -> !vendaProduto.getImpressoPedido())
            .forEach(vendaProduto -> {
                if (retorno) {
                    vendaProduto.setImpressoPedido(true);
                    // Persists the printed state by item id, in addition to the in-memory flag set
                    // just above.
                    repository.setarComoImpressora(vendaProduto.getId());
                }
            });
        } else {

            venda.getVendaProdutoList().stream()
                    .filter(vendaProduto -> !vendaProduto.getImpressoPedido() )
                    .forEach(vendaProduto -> {
                        // Reset for each item so one item's success does not carry over to the
                        // next. An item whose product has imprimirPedido off, or a separate-ticket
                        // item with quantity below 1, keeps false and stays unmarked.
                        retorno = false;
                        if (vendaProduto.getProduto().getImprimirFichaSeparada()) {
                            for (int i = 0; i < vendaProduto.getQuantidade().intValue(); i++) {
                                if (vendaProduto.getProduto().getImprimirPedido()) {
                                    // When there are several units, retorno is true only if
                                    // every ticket printed.
                                    retorno = imprimirFicha(vendaProduto) && (i == 0 || retorno);
                                }
                            }
                        } else if (vendaProduto.getProduto().getImprimirPedido()) {
                            // One ticket with the item's full quantity.
                            retorno = imprimirFichaUnida(vendaProduto);
                        }

                        // Only items whose ticket printed are flagged and persisted; the rest stay
                        // pending for a later call.
                        if (retorno) {
                            vendaProduto.setImpressoPedido(true);
                            repository.setarComoImpressora(vendaProduto.getId());
                        }
                    });
        }
    }

    /**
     * Selects and prints exactly as imprimirPendentes does. The only difference is in the per-item
     * branch, which sets the in-memory flag without calling the repository; the unified branch
     * still persists through it.
     */
    public static void imprimirPendentesSemSalvar(Venda venda) {
        retorno = false;

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaPedidoItemUnificado()) {
            retorno = imprimirFichaUnificada(venda);

            venda.getVendaProdutoList().stream()
                    .filter(vendaProduto -> !vendaProduto.getImpressoPedido())
                    .forEach(vendaProduto -> {
                        if (retorno) {
                            vendaProduto.setImpressoPedido(true);
                            repository.setarComoImpressora(vendaProduto.getId());
                        }
                    });
        } else {
            // Mirrors the per-item branch of imprimirPendentes, including resetting retorno for
            // each item.
            venda.getVendaProdutoList().stream()
                    .filter(vendaProduto -> !vendaProduto.getImpressoPedido())
                    .forEach((vendaProduto) -> {
                        retorno = false;
                        if (vendaProduto.getProduto().getImprimirFichaSeparada()) {
                            for (int i = 0; i < vendaProduto.getQuantidade().intValue(); i++) {
                                if (vendaProduto.getProduto().getImprimirPedido()) {
                                    retorno = imprimirFicha(vendaProduto) && (i == 0 || retorno);
                                }
                            }
                        } else if (vendaProduto.getProduto().getImprimirPedido()) {
                            retorno = imprimirFichaUnida(vendaProduto);
                        }

                        if (retorno) {
                            // Only the in-memory flag changes here; the repository is not called
                            // on this branch.
                            vendaProduto.setImpressoPedido(true);
                        }
                    });
        }
    }

    /**
     * Método principal de impressão
     * verifica as configuração do produto se for separado imprime ficha por item
     * se estiver unido imprime a ficha com todos os itens e quantidades
     *
     * @param registro registro view com pedidos não impressos
     */
    public static void pedidosPendentes(ViewPedidoMesaNaoImpresso registro) {
        // Works on one row of the not-printed orders view instead of a sale item, and reads the
        // print flags from the row itself.
        retorno = false;

        if (registro.getImprimirFichaSeparada()) {
            // Each unit prints its own ticket and each call replaces retorno, so whether the row
            // is marked depends on the last unit's ticket.
            for (int i = 0; i < registro.getQuantidade().intValue(); i++) {
                if (registro.getImprimirPedido()) {
                    retorno = imprimirFichaView(registro);
                }
            }
        } else if (registro.getImprimirPedido()) {
            retorno = imprimirFichaUnidaView(registro);
        }

        if (retorno) {
            // Persists the printed state using the row's id.
            repository.setarComoImpressora(registro.getId());
        }
    }

    /**
     * Imprime a ficha se o produto estiver selecionado para imprimir uma ficha
     * por item
     *
     * @param registro registro view com pedidos não impressos
     */
    private static boolean imprimirFichaView(ViewPedidoMesaNaoImpresso registro) {
        retorno = false;
        try {

            // The report gets a single-element collection, so each call produces one ticket for
            // this row.
            List<ViewPedidoMesaNaoImpresso> vendas = new ArrayList<>();
            vendas.add(registro);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            parametros.put("NOME_FANTASIA", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint printer = null;

            // The path is built from the application path. A missing or unreadable compiled report
            // makes fillReport throw, and the catch below then returns false.
            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + "comanda" + File.separator + "PedidoComanda.jasper",
                    parametros,
                    jrds
            );
            boolean retornoImpressao = false;

            // Bar takes precedence over kitchen; with neither flag set, the ticket goes to the
            // general order printer.
            if (registro.getImprimirNoBar()) {
                retornoImpressao = imprimirBar(printer);
            } else if (registro.getImprimirNaCozinha()) {
                retornoImpressao = imprimirCozinha(printer);
            } else {
                retornoImpressao = imprimir(printer);
            }

            if (!retornoImpressao) {
                retorno = false;
                System.out.println("########### Erro ao imprimir o pedido do(s) produto(s)! ##########");
                // Thrown only to reach the catch below, which reports and records the failure; the
                // method returns false instead of propagating it.
                throw new NegocioException("Erro ao imprimir o pedido do(s) produto(s)!");
            } else {
                retorno = true;
            }
        } catch (Exception e) {
            // This handler also catches the NegocioException that the printer helpers throw on an
            // export error, so the user sees the order description and table for any failure.
            DialogExcecao.showError("PROBLEMA AO IMPRIMIR PEDIDO" + "\nPEDIDO : " + registro.getDescricao() + "\nMESA" + registro.getMesa());
            retorno = false;
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return retorno;
    }

    /**
     * Imprime a ficha se o produto estiver selecionado para imprimir uma ficha
     * por item
     *
     * @param vendaProduto VendaProduto a ser impresso a ficha
     */
    private static boolean imprimirFicha(VendaProduto vendaProduto) {
        retorno = false;
        try {

            List<VendaProduto> vendas = new ArrayList<>();
            vendas.add(vendaProduto);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            parametros.put("NOME_FANTASIA", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint printer = null;

            // Uses the no-price template when the company setting for table orders without price
            // is on, and the simple table-order template otherwise.
            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaPedidoMesaSemPreco() ? "pedido_mesa_sem_preco.jasper" : "pedido_mesa_simples.jasper"),
                    parametros,
                    jrds
            );
            boolean retornoImpressao = false;

            // Routing comes from the product's own bar and kitchen flags, with bar checked first.
            if (vendaProduto.getProduto().getImprimirNoBar()) {
                retornoImpressao = imprimirBar(printer);
            } else if (vendaProduto.getProduto().getImprimirNaCozinha()) {
                retornoImpressao = imprimirCozinha(printer);
            } else {
                retornoImpressao = imprimir(printer);
            }

            if (!retornoImpressao) {
                retorno = false;
                System.out.println("########### Erro ao imprimir o pedido do(s) produto(s)! ##########");
                throw new NegocioException("Erro ao imprimir o pedido do(s) produto(s)!");
            } else {
                retorno = true;
            }
        } catch (Exception e) {
            // Unlike the view variant and imprimirFichaUnida, this path shows no error dialog. The
            // failure is only recorded through ErroERPUtil and reported by the false return.
            retorno = false;
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return retorno;
    }

    /**
     * Imprime o cupom para pedido de produtos da mesa selecionado
     *
     * @param registro registro view com pedidos não impressos
     */
    private static boolean imprimirFichaUnidaView(ViewPedidoMesaNaoImpresso registro) {
        retorno = false;

        try {

            List<ViewPedidoMesaNaoImpresso> vendas = new ArrayList<>();
            vendas.add(registro);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            parametros.put("NOME_FANTASIA", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint printer = null;

            // Uses the quantity layout from the comanda folder, so one ticket shows the row's
            // whole quantity.
            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + "comanda" + File.separator + "PedidoComandaQuantidade.jasper",
                    parametros,
                    jrds
            );
            boolean retornoImpressao = false;

            // Same routing as imprimirFichaView: bar first, then kitchen, then the order printer.
            if (registro.getImprimirNoBar()) {
                retornoImpressao = imprimirBar(printer);
            } else if (registro.getImprimirNaCozinha()) {
                retornoImpressao = imprimirCozinha(printer);
            } else {
                retornoImpressao = imprimir(printer);
            }

            if (!retornoImpressao) {
                System.out.println("########### Erro ao imprimir o pedido do(s) produto(s)! ##########");
                retorno = false;
                throw new NegocioException("Erro ao imprimir o pedido do(s) produto(s)!");
            } else {
                retorno = true;
            }

        } catch (Exception e) {

            // No dialog is shown here; callers learn of the failure only from the false result.
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            retorno = false;
        }
        return retorno;
    }

    /**
     * Imprime o cupom para pedido de produtos da mesa selecionado
     *
     * @param vendaProduto VendaProduto a ser impresso a ficha
     */
    private static boolean imprimirFichaUnida(VendaProduto vendaProduto) {

        retorno = false;
        try {

            List<VendaProduto> vendas = new ArrayList<>();
            vendas.add(vendaProduto);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            parametros.put("NOME_FANTASIA", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint printer = null;

            // Quantity layout for table orders: one ticket for the item's full quantity.
            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + "PedidoMesaQuantidade.jasper",
                    parametros,
                    jrds
            );

            boolean retornoImpressao = false;

            if (vendaProduto.getProduto().getImprimirNoBar()) {
                retornoImpressao = imprimirBar(printer);
            } else if (vendaProduto.getProduto().getImprimirNaCozinha()) {
                retornoImpressao = imprimirCozinha(printer);
            } else {
                retornoImpressao = imprimir(printer);
            }

            if (!retornoImpressao) {
                System.out.println("########### Erro ao imprimir o pedido do(s) produto(s)! ##########");
                retorno = false;
                throw new NegocioException("Erro ao imprimir o pedido do(s) produto(s)!");
            } else {
                retorno = true;
            }

        } catch (Exception e) {
            // The table line is omitted when the sale's table equals "0"; for table 12 the message
            // shows the table line and then the exception message. If getVenda() or getMesa()
            // returns null, this line throws inside the catch and that exception leaves the
            // method.
            DialogExcecao.showError("---->>> PROBLEMA AO IMPRIMIR PEDIDO <<<----" + "\nPEDIDO --->> " + vendaProduto.getDescricao() + (vendaProduto.getVenda().getMesa().equals("0") ? "" : ("\nMESA --->>  " + vendaProduto.getVenda().getMesa() + " <<---")) + "\n" + e.getMessage());
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            retorno = false;
        }
        return retorno;
    }

    /**
     * Método para imprimir os produtos selecionados como não impressos
     *
     * @param venda Objeto contendo os produtos da mesa selecionada
     */
    private static boolean imprimirFichaUnificada(Venda venda) {
        retorno = false;
        try {
            //filtre apenas aqueles produtos que não foram impressos e que o produto tenha a opção de imprimir pedido marcado
            List<VendaProduto> produtos = venda.getVendaProdutoList().stream()
                    .filter(vp -> !vp.getImpressoPedido() && vp.getProduto().getImprimirPedido())
                    .collect(Collectors.toList());

            // With nothing pending to print, the method returns false without printing, so callers
            // mark nothing.
            if (!produtos.isEmpty()) {

                // A detached Venda carries only the table and the filtered items, so the ticket
                // lists just the pending items rather than the whole sale.
                Venda vendaImprimir = new Venda();
                vendaImprimir.setMesa(venda.getMesa());
                vendaImprimir.setVendaProdutoList(produtos);

                List<CupomPDV> vendas = new ArrayList<>();
                // The coupon is built from the full sale and is then given the filtered copy as
                // its sale before it goes into the data source.
                CupomPDV cupom = new CupomPDV(venda);
                cupom.setVenda(vendaImprimir);
                vendas.add(cupom);
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                Map parametros = new HashMap();
                parametros.put("NOME_FANTASIA", FormPrincipal.EMPRESA.getNomeFantasia());
                JasperPrint printer = null;

                printer = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                        + "venda" + File.separator + "cupom" + File.separator + "CupomPedidoItens.jasper",
                        parametros,
                        jrds
                );

                // The unified ticket always goes to the kitchen printer, whatever the items' bar
                // flags. An unconfigured kitchen printer yields false without an exception.
                if (!imprimirCozinha(printer)) {
                    retorno = false;
                    System.out.println("########### Erro ao imprimir o pedido do(s) produto(s)! ##########");
                } else {
                    retorno = true;
                }

            }

        } catch (Exception e) {
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            // Unlike the per-item helpers, this method records the failure and then rethrows it to
            // the caller as a NegocioException naming the sale id.
            throw new NegocioException("Erro ao imprimir ficha da venda " + venda.getId());
        }

        return retorno;

    }

    /**
     * Imprimir documento na impressora de pedidos
     */
    private static Boolean imprimir(JasperPrint printer) {

        try {

            // Reads the order printer name from the system parameters on every call.
            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraPedido();

            // A null or empty name is logged with the current stack trace and reported as FALSE,
            // without attempting to print.
            if (impressora == null || impressora.equals("")) {
                ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }

            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name is replaced by a backslash before the name
            // is used as the printer name.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are off, so the job goes out without user interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);

            exporter.exportReport();

            // Elapsed milliseconds for the export, written to standard error.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;
        } catch (JRException e) {
            // Closes the processing indicator before rethrowing, which the kitchen and bar
            // variants do not do. The table-order helpers catch the resulting NegocioException and
            // return false.
            ProcessandoRotina.fechar();
            throw new NegocioException("Erro ao imprimir documento \n" + e.getMessage());
        }
    }

    /**
     * Imprimir document na cozinha
     */
    private static Boolean imprimirCozinha(JasperPrint printer) {
        try {

            // Same steps as imprimir, but using the kitchen printer name.
            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCozinha();

            if (impressora == null || impressora.equals("")) {
                ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }

            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);

            exporter.exportReport();

            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;
        } catch (JRException e) {
            // A JasperReports export failure becomes a NegocioException with the kitchen-specific
            // message.
            throw new NegocioException("Erro ao imprimir documento na cozinha \n" + e.getMessage());
        }
    }

    /**
     * Imprimir document no bar
     */
    private static Boolean imprimirBar(JasperPrint printer) {
        try {

            // Same steps as imprimir, but using the bar printer name.
            String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraBar();

            if (impressora == null || impressora.equals("")) {
                ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
                return Boolean.FALSE;
            }

            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();

            exporter.setExporterInput(new SimpleExporterInput(printer));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

            configuration.setPrintServiceAttributeSet(parametroImpressora);
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);

            exporter.setConfiguration(configuration);

            exporter.exportReport();

            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            return Boolean.TRUE;
        } catch (JRException e) {
            throw new NegocioException("Erro ao imprimir documento no bar \n" + e.getMessage());
        }
    }

    /**
     * Logger for the PDV ticket path only; the table-order methods report through standard output
     * and ErroERPUtil instead.
     */
    private static final Logger log = LoggerFactory.getLogger(VendaImprimirFichaProduto.class);

    /**
     * One shared ACBr helper, used by imprimirFichaPdv when the company enables ACBr POS printing.
     */
    private static final ACBrPosPrinterImprimirFicha imprimirFicha = new ACBrPosPrinterImprimirFicha();

    /**
     * Prints as an original (not a reprint) and without preview.
     */
    public static void imprimirPdv(Venda venda) {
        imprimirPdv(venda, false);
    }

    /**
     * Delegates with reimpressao set to false and passes visualizar through.
     */
    public static void imprimirPdv(Venda venda, boolean visualizar) {
        imprimirPdv(venda, false, visualizar);
    }

    public static void imprimirPdv(Venda venda, boolean reimpressao, boolean visualizar) {
        // Selects every item whose product prints orders, whether or not it was already printed;
        // this path never sets a printed flag afterwards.
        List<VendaProduto> itensParaImpressao = venda.getVendaProdutoList().stream()
                .filter(vp -> vp.getProduto().getImprimirPedido())
                .collect(Collectors.toList());

        // Repeats each item once per whole unit, so a quantity of 3 puts the same object in the
        // list three times and yields three tickets; a quantity below 1 yields none.
        List<VendaProduto> itensParaImpressaoRepetidos = itensParaImpressao.stream()
                .flatMap(vp -> IntStream.range(0, vp.getQuantidade().intValue())
                        .mapToObj(i -> vp))
                .collect(Collectors.toList());

        // The boolean result is discarded, so failures surface only through the log and the error
        // dialog.
        imprimirFichaPdv(itensParaImpressaoRepetidos, reimpressao, visualizar);
    }

    /**
     * Overload that always passes reimpressao as false.
     */
    private static boolean imprimirFichaPdv(List<VendaProduto> registros, boolean visualizar) {
        return imprimirFichaPdv(registros, false, visualizar);
    }

    private static boolean imprimirFichaPdv(List<VendaProduto> registros, boolean reimpressao, boolean visualizar) {
        // With ACBr printing enabled, the whole list goes to the ACBr helper in one call. The
        // Jasper fill, the preview and the error dialog are all skipped on that path.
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
        // Built with forward slashes rather than File.separator, unlike the table-order template
        // paths.
        String caminhoRelatorio = PathAplicacao.path() + "/Relatorios/venda/FichaProduto.jasper";

        // Starts true, so an empty list returns true with nothing filled or printed.
        boolean impresso = true;
        try {
            JasperPrint jasperMaster = null;

            for (VendaProduto registro : registros) {
                // Each record is filled on its own, with the user name, trade name and reprint
                // flag as parameters.
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(registro));
                Map<String, Object> parametros = new HashMap<>();
                parametros.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                parametros.put("EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("REIMPRESSAO", reimpressao);

                try {
                    JasperPrint jasperTemp = JasperFillManager.fillReport(caminhoRelatorio, parametros, jrds);
                    // The first filled report becomes the master and later ones only contribute
                    // their pages, so a single export prints every ticket in list order.
                    if (jasperMaster == null) {
                        jasperMaster = jasperTemp;
                    } else {
                        jasperMaster.getPages().addAll(jasperTemp.getPages());
                    }
                } catch (JRException e) {
                    // A fill failure for one record is logged and flagged, and the loop continues
                    // with the remaining records.
                    log.error("Erro ao gerar ficha do produto", e);
                    impresso = false;
                }
            }

            // If no record filled, there is nothing to print or preview.
            if (jasperMaster != null) {
                // Prints only when the cupom printer is enabled and no preview was requested.
                // Otherwise the report is previewed, which also happens when preview was not
                // requested but printing is disabled.
                if (impressoraAtiva && !visualizar) {
                    // The print result replaces the flag, including a false set earlier by a fill
                    // failure.
                    impresso = imprimir(jasperMaster, FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons());
                } else {
                    visualizar(jasperMaster);
                }
            }
        } catch (Exception e) {
            // This also catches the NegocioException that the two-argument imprimir throws on an
            // export error.
            log.error("Erro ao imprimir ficha", e);
            impresso = false;
        }
        // On the Jasper path this is false when filling or printing failed, and the user is
        // warned.
        if (!impresso) {
            DialogExcecao.showError("PROBLEMA AO IMPRIMIR FICHA DO PRODUTO");
        }
        return impresso;
    }

    private static void visualizar(JasperPrint jasper) {
        JDialog janela = FormExibeJasper.getInstancia();

        LocalDate data = LocalDate.now();
        // Day and month are not zero-padded, so day 5 of month 3 gives FICHA_PRODUTO_5_3_ followed
        // by the year.
        FormExibeJasper.NOME_PDF = "FICHA_PRODUTO_" + (data.getDayOfMonth()) + "_" + (data.getMonthValue()) + "_" + (data.getYear());

        FormExibeJasper.lbTituloRelatorio.setText("Impressão de fichas de produtos");

        // The report is loaded into the singleton viewer before its dialog is opened.
        FormExibeJasper.getInstancia().chamarRelatorio(jasper);

        ChamarDialog.chamar(janela, true);
    }

    /**
     * Envia o relatório diretamente para a impressora informada, sem exibir diálogo
     *
     * @param printer
     * @param impressora
     * @return false se a impressora não estiver configurada
     */
    private static boolean imprimir(JasperPrint printer, String impressora) {
        // Takes the printer name from the caller instead of the system parameters. It neither
        // times the export nor closes the processing indicator.
        try {
            if (impressora == null || impressora.isEmpty()) {
                ManipularFile.gravaLogErroPdv("Impressora não configurada",
                        Thread.currentThread().getStackTrace());
                return false;
            }

            PrintServiceAttributeSet atributos = new HashPrintServiceAttributeSet();
            // Each double quote in the name is replaced by a backslash, as in the other printer
            // helpers.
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
            // Export failures become a NegocioException, while an unconfigured printer returns
            // false instead.
            throw new NegocioException("Erro ao imprimir documento: " + e.getMessage());
        }
    }



}
