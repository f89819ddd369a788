/*
 * Builds the table-bill preview for a sale and either shows it in the shared report dialog or
 * sends it straight to the receipt printer. visualizarPreviaSimples and visualizarPrevia work on a
 * Venda already in hand: they number its items, build a JasperPrint through
 * VendaCriarArquivoImpressaoPrevia and open it in FormVisualizaRelatorio. buscarVisualizar and
 * buscarImprimir start from a table number instead. They first open the FormNumeroPessoas dialog,
 * then load the open sale through VendaRepository, copy its fields onto a fresh Venda and pass it
 * to visualizar or imprimir. The static QTDE_PESSOAS and repository fields are shared by every
 * call, and printer keeps the last preview built.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.formulario.venda.FormNumeroPessoas;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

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
import net.sf.jasperreports.view.JasperViewer;

public class VendaImprimirPreviaMesa {

    /**
     * Overwritten by each visualizarPrevia* call, so it always holds the most recent preview built
     * by those two methods.
     */
    private static JasperPrint printer;
    private static Venda vendaImprimir;

    /**
     * Shows the preview with the totals the sale already carries. Unlike visualizarPrevia, it
     * recomputes neither add-on values nor the total.
     */
    public static void visualizarPreviaSimples(Venda venda) {
        VendaCriarArquivoImpressaoPrevia criadorImpressaoVenda = new VendaCriarArquivoImpressaoPrevia();
        // Runs before criarPrevia so the report is built from the numbered item list.
        venda.processaSequenciaNumericaProdutos();
        printer = criadorImpressaoVenda.criarPrevia(venda);
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Prévia Mesa " + venda.getMesa());
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Prévia Mesa" + venda.getMesa());
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        // The busy indicator is closed before the dialog is opened, so it does not stay up while
        // the preview is showing.
        ProcessandoRotina.fechar();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Same flow as visualizarPreviaSimples, except that item values and the sale total are
     * recomputed first, so the preview reflects add-ons.
     */
    public static void visualizarPrevia(Venda venda) {
        VendaCriarArquivoImpressaoPrevia criadorImpressaoVenda = new VendaCriarArquivoImpressaoPrevia();
        venda.processaSequenciaNumericaProdutos();
        // Only items whose product allows add-ons get veifificarValorComAdicionais. All other
        // items keep their current values.
        venda.getVendaProdutoList().stream().forEach((vendaProduto) -> {
            if (vendaProduto.getProduto().getPermitirAdicionais()) {
                vendaProduto.veifificarValorComAdicionais();
            }
        });
        // The sale total is replaced by the sum of the item totals, starting from zero. For
        // example, items of 12.50 and 7.50 give 20.00, and an empty list gives 0. This runs after
        // the add-on step so it sums the updated item totals. A null item total makes
        // BigDecimal.add throw.
        venda.setValorTotal(venda.getVendaProdutoList().stream().map(VendaProduto::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
        printer = criadorImpressaoVenda.criarPrevia(venda);
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Prévia Mesa " + venda.getMesa());
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Prévia Mesa" + venda.getMesa());
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ProcessandoRotina.fechar();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Public, mutable and shared across all calls. It starts at one and is read as the
     * quantidadePessoas report parameter when imprimir(Venda) and visualizar run.
     */
    public static BigDecimal QTDE_PESSOAS = BigDecimal.ONE;

    /**
     * A single repository instance, created when the class loads and used by both buscar methods.
     */
    private static VendaRepository repository = new VendaRepository();

    /**
     * Computes the received values, builds the preview and prints it through
     * imprimir(JasperPrint). A false return and any exception both end in the same message to the
     * user.
     */
    private static void imprimir(Venda venda) {
        // Called on PARAMETRO_SISTEMA before the print path, which later reads getImpressoraCupons
        // from that same object.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        try {
            // Sales not made in RETAGUARDA use the PDV received-value calculation, and RETAGUARDA
            // sales use the pre-sale one. A null local de venda throws here, and the catch below
            // tells the user.
            if (!venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                venda.calcularValorRecebidoFinalPDV();
            } else {
                venda.calcularValorRecebidoFinalPreVenda();
            }
            List<Venda> vendas = new ArrayList<>();
            vendas.add(venda);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap<>();

            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("quantidadePessoas", QTDE_PESSOAS);

            VendaCriarArquivoImpressaoPrevia criadorImpressaoVenda = new VendaCriarArquivoImpressaoPrevia();
            JasperPrint impressaoPrevia = criadorImpressaoVenda.criarPrevia(venda);
            // False comes back when no receipt printer name is configured.
            if (!imprimir(impressaoPrevia)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }

        } catch (Exception e) {
            // Only the word ERRO goes to stdout. No stack trace is printed, so the cause must be
            // found some other way.
            System.out.println("ERRO ");
            MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
        }
    }

    /**
     * Fills the compiled report at the fixed path, using the sale as the only bean and the company
     * and people-count parameters. The result opens in a JasperViewer.
     */
    private static void visualizar(Venda venda) {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        try {

            // A one-element list, so the report's data source iterates over exactly this sale.
            List<Venda> vendas = new ArrayList<>();
            vendas.add(venda);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap<>();

            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("quantidadePessoas", QTDE_PESSOAS);

            // This local shadows the static printer field, so the stored preview is left
            // untouched.
            JasperPrint printer = null;
            printer = JasperFillManager.fillReport("c:/opt/galrinia/relatorios/venda/previa_venda_mesa.jasper", parametros, jrds);
            // Passing false as isExitOnClose means closing the viewer does not end the
            // application.
            JasperViewer jv = new JasperViewer(printer, false);
            jv.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE FECHAMENTO DE MESA");
            jv.setVisible(true);

        } catch (Exception e) {
            // Unlike imprimir(Venda), this path prints the full stack trace before showing its
            // message.
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao visualizar a prévia da mesa!");
        }
    }

    /**
     * The people-count dialog is opened first, and the sale lookup only continues once
     * ChamarDialog.chamar returns.
     */
    public static void buscarVisualizar(String mesa) {
        JDialog janela = FormNumeroPessoas.getInstancia();
        ChamarDialog.chamar(janela, true);
        Venda vendaBanco = null;
        // The new Venda gets a TotalizaOperacao chain: OperacaoComAcrescimoDesconto wraps
        // OperacaoComAcrescimoSemDesconto, which wraps OperacaoComDescontoSemAcrescimo, whose own
        // next link is null.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
        Venda venda = new Venda(totalizaOperacao);
        // Optional.of throws NullPointerException for a null mesa, so whenever execution gets past
        // this line the isPresent check is true.
        Optional<String> valorOptional = Optional.of(mesa);
        if (valorOptional.isPresent()) {
            valorOptional.get();
            // The query with items is tried first. Only a null result falls through to the query
            // with dependents.
            Optional<Venda> vendaComItens = Optional.ofNullable(repository.comItensPorMesa(valorOptional.get()));
            if (vendaComItens.isPresent()) {
                vendaBanco = vendaComItens.get();
                venda.setCliente(vendaBanco.getCliente());
                venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            } else {
                Optional<Venda> vendaOpcional = Optional.ofNullable(repository.comDependentesPorMesa(valorOptional.get()));

                // If neither lookup finds an open sale for the table, nothing is shown.
                if (!vendaOpcional.isPresent()) {
                    return;
                }
                vendaBanco = vendaOpcional.get();
                venda.setCliente(vendaBanco.getCliente());
                venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            }

            // Copies the loaded sale's fields onto the new Venda. The sale date becomes the
            // current time rather than the stored one. The observation gets a prefix, so an
            // observation of X gives "VENDA POR MESA X", and a null one gives "VENDA POR MESA
            // null".
            venda.setId(vendaBanco.getId());
            venda.setDtVenda(new Date());
            venda.setMesa(vendaBanco.getMesa());
            venda.setCaixa(vendaBanco.getCaixa());
            venda.setUsuario(vendaBanco.getUsuario());
            venda.setLocalVenda(vendaBanco.getLocalVenda());
            venda.setTipoVenda(vendaBanco.getTipoVenda());
            venda.setObservacao("VENDA POR MESA " + vendaBanco.getObservacao());
            venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
            venda.setValorAvista(vendaBanco.getValorAvista());
            venda.setValorCredito(vendaBanco.getValorCredito());
            venda.setValorDesconto(vendaBanco.getValorDesconto());
            venda.setValorLiquido(vendaBanco.getValorLiquido());
            venda.setValorRecebido(vendaBanco.getValorRecebido());
            venda.setValorTotal(vendaBanco.getValorTotal());
            venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
            venda.setValorTroco(vendaBanco.getValorTroco());

            // Unlike buscarImprimir, this path copies no payment list and runs no received-value
            // calculation before the report is built.
            visualizar(venda);
        }
    }

    /**
     * Same table lookup and field copy as buscarVisualizar, plus the payment list. The result goes
     * to the printer instead of the viewer.
     */
    public static void buscarImprimir(String mesa) {
        JDialog janela = FormNumeroPessoas.getInstancia();
        ChamarDialog.chamar(janela, true);
        Venda vendaBanco = null;
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
        Venda venda = new Venda(totalizaOperacao);
        Optional<String> valorOptional = Optional.of(mesa);
        if (valorOptional.isPresent()) {
            valorOptional.get();
            Optional<Venda> vendaComItens = Optional.ofNullable(repository.comItensPorMesa(valorOptional.get()));
            if (vendaComItens.isPresent()) {
                vendaBanco = vendaComItens.get();
                venda.setCliente(vendaBanco.getCliente());
                venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            } else {
                Optional<Venda> vendaOpcional = Optional.ofNullable(repository.comDependentesPorMesa(valorOptional.get()));

                if (!vendaOpcional.isPresent()) {
                    return;
                }
                vendaBanco = vendaOpcional.get();
                venda.setCliente(vendaBanco.getCliente());
                venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            }
            // The payment list is copied only on this path, ahead of the received-value
            // calculation in imprimir(Venda).
            venda.setVendaPagamentoList(vendaBanco.getVendaPagamentoList());
            venda.setId(vendaBanco.getId());
            venda.setDtVenda(new Date());
            venda.setMesa(vendaBanco.getMesa());
            venda.setCaixa(vendaBanco.getCaixa());
            venda.setUsuario(vendaBanco.getUsuario());
            venda.setLocalVenda(venda.getLocalVenda());
            venda.setTipoVenda(vendaBanco.getTipoVenda());
            venda.setObservacao("VENDA POR MESA " + vendaBanco.getObservacao());
            venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
            venda.setValorAvista(vendaBanco.getValorAvista());
            venda.setValorCredito(vendaBanco.getValorCredito());
            venda.setValorDesconto(vendaBanco.getValorDesconto());
            venda.setValorLiquido(vendaBanco.getValorLiquido());
            venda.setValorRecebido(vendaBanco.getValorRecebido());
            venda.setValorTotal(vendaBanco.getValorTotal());
            venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
            venda.setValorTroco(vendaBanco.getValorTroco());
            // Local de venda comes from the loaded sale and is set before imprimir, which branches
            // on it. A null value there ends in imprimir's catch.
            venda.setLocalVenda(vendaBanco.getLocalVenda());
            imprimir(venda);
        }
    }

    /**
     * Sends the report straight to the printer named by getImpressoraCupons. A null or empty name
     * is logged and returns FALSE, and a JRException from the export propagates to the caller.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if (impressora != null && !impressora.equals("")) {
            long start = System.currentTimeMillis();
            //SET PRINT PARAMETER
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name becomes a backslash. For example, a"b
            // becomes a\b, and a name with no quotes is used as is.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));

            //SET PRINTER CONFIGURATION
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both dialogs off, the job goes directly to the named printer with no user step.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);

            //PRINT
            exporter.exportReport();
            // Elapsed milliseconds for the export are written to stderr.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;

        } else {
            // The current stack trace is logged with the message, and the caller decides what to
            // show the user.
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        }
    }

}
