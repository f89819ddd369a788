/*
 * Builds a preview report of the sale open at a table and either shows it or sends it to the
 * configured coupon printer. The two visualizarPrevia methods render a given Venda through
 * VendaCriarArquivoImpressaoPrevia into the shared FormExibeJasper dialog. buscarVisualizar and
 * buscarImprimir first open FormNumeroPessoas, then load the stored sale for a table from
 * VendaRepository and copy it into a fresh Venda. They then hand that copy to visualizar, which
 * fills a compiled report file, or to imprimir, which prints without dialogs. The static fields
 * printer and QTDE_PESSOAS are shared by every call and overwritten or read as each one runs.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.formulario.venda.FormNumeroPessoas;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;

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
     * Last report built by either visualizarPrevia method; it is static, so each call replaces the
     * one before.
     */
    private static JasperPrint printer;
    private static Venda vendaImprimir;

    /**
     * Builds the preview from the Venda exactly as passed, with no renumbering or recalculation,
     * and opens it in the shared report dialog. The title appends the table with no space, so
     * table "5" gives "Prévia Mesa5".
     */
    public static void visualizarPreviaSimples(Venda venda) {

        VendaCriarArquivoImpressaoPrevia criadorImpressaoVenda = new VendaCriarArquivoImpressaoPrevia();
        printer = criadorImpressaoVenda.criarPrevia(venda);

        JDialog janela = FormExibeJasper.getInstancia();

        FormExibeJasper.lbTituloRelatorio.setText("Prévia Mesa" + venda.getMesa());

        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Same display path as visualizarPreviaSimples, but it first renumbers the items and
     * recomputes the item and sale totals, so the preview shows fresh values.
     */
    public static void visualizarPrevia(Venda venda) {

        VendaCriarArquivoImpressaoPrevia criadorImpressaoVenda = new VendaCriarArquivoImpressaoPrevia();
        
        // Runs before the report is built, so the preview shows whatever item sequence the Venda
        // assigns here.
        venda.processaSequenciaNumericaProdutos();
        
        venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
            
            // Only products that allow add-ons have their item value rechecked; the others keep
            // their stored total. An item with a null product would throw here.
            if (vendaProduto.getProduto().getPermitirAdicionais()) {

                vendaProduto.veifificarValorComAdicionais();
            }
            
        });
        
        // Sums the item totals from ZERO, so an empty list gives 0, and items of 10.00 and 5.50
        // give 15.50. This replaces any total already on the Venda, and a null item total would
        // throw inside BigDecimal::add.
        venda.setValorTotal( venda.getVendaProdutoList().stream()
                .map(VendaProduto::getValorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add));

        printer = criadorImpressaoVenda.criarPrevia(venda);

        JDialog janela = FormExibeJasper.getInstancia();

        FormExibeJasper.lbTituloRelatorio.setText("Prévia Mesa" + venda.getMesa());

        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Public and mutable, starting at one; visualizar and imprimir read whatever value it holds at
     * that moment into the "quantidadePessoas" parameter.
     */
    public static BigDecimal QTDE_PESSOAS = BigDecimal.ONE;
    /**
     * A single repository instance, created when the class loads and used by both lookup methods.
     */
    private static VendaRepository repository = new VendaRepository();

    /**
     * Reloads the company parameters, computes the received value for the sale's origin, builds
     * the preview, and prints it. Any exception is caught and only printed to standard output, so
     * the caller gets no signal.
     */
    private static void imprimir(Venda venda) {

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();

        try {

            // Any origin other than RETAGUARDA uses the PDV calculation. A null origin throws
            // here, and that exception ends in the catch below.
            if (!venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {

                venda.calcularValorRecebidoFinalPDV();

            } else {
            
                venda.calcularValorRecebidoFinalPreVenda();
            }

            List<Venda> vendas = new ArrayList<>();
            vendas.add(venda);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            Map parametros = new HashMap();
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("quantidadePessoas", QTDE_PESSOAS);
            
            VendaCriarArquivoImpressaoPrevia criadorImpressaoVenda = new VendaCriarArquivoImpressaoPrevia();
            // The printed report comes from the same builder the on-screen previews use.
            JasperPrint impressaoPrevia = criadorImpressaoVenda.criarPrevia(venda);
            
            // A false result shows a generic error; the printer helper may already have shown a
            // more specific "printer not found" message.
            if (!imprimir(impressaoPrevia)) {
                
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }

        } catch (Exception e) {

            System.out.println("ERRO ");

        }
    }

    /**
     * Fills the compiled report at a fixed file path from a one-element bean list plus the company
     * parameters, then shows it in JasperViewer. Passing false means closing the viewer does not
     * exit the application; a failure prints the stack trace and shows a message.
     */
    private static void visualizar(Venda venda) {

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();

        try {

            List<Venda> vendas = new ArrayList<>();
            vendas.add(venda);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            Map parametros = new HashMap();
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("quantidadePessoas", QTDE_PESSOAS);

            // This local variable shadows the static field, so this path leaves the static printer
            // unchanged.
            JasperPrint printer = null;

            printer = JasperFillManager.fillReport("C:/opt/Pratico/relatorios/venda/previa_venda_mesa.jasper",
                    parametros, jrds);

            JasperViewer jv = new JasperViewer(printer, false);
            jv.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE FECHAMENTO DE MESA");

            jv.setVisible(true);

        } catch (Exception e) {

            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao visualizar a prévia da mesa!");
        }
    }

    /**
     * Opens the people-count dialog first, then looks up the table's sale and shows it. A null
     * table or a table with no sale returns without any message.
     */
    public static void buscarVisualizar(String mesa) {

        JDialog janela = FormNumeroPessoas.getInstancia();

        ChamarDialog.chamar(janela, true);

        Venda vendaBanco = null;

        // Nests three operation objects, giving null to the innermost one; the new Venda totals
        // its values through this chain.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

        Venda venda = new Venda(totalizaOperacao);

        Optional<String> valorOptional = Optional.ofNullable(mesa);

        if (valorOptional.isPresent()) {

            valorOptional.get();

            // Tries the query that loads the sale with its items first; only a null result falls
            // back to the dependents query.
            Optional<Venda> vendaComItens = Optional.ofNullable(repository.comItensPorMesa(valorOptional.get()));

            if (vendaComItens.isPresent()) {

                vendaBanco = vendaComItens.get();

                venda.setCliente(vendaBanco.getCliente());
                venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());

            } else {

                Optional<Venda> vendaOpcional = Optional.ofNullable(repository.comDependentesPorMesa(valorOptional.get()));

                if (!vendaOpcional.isPresent()) {
                    // Neither query found a sale for this table, so nothing is shown.
                    return;
                }

                vendaBanco = vendaOpcional.get();

                venda.setCliente(vendaBanco.getCliente());
                venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());

            }

            // Copies identity, table, cash register, user and money fields from the stored sale.
            // The sale date becomes the current time, and a stored note "X" becomes "VENDA POR
            // MESA X", or "VENDA POR MESA null" when the note is null.
            venda.setId(vendaBanco.getId());
            venda.setDtVenda(new Date());
            venda.setMesa(vendaBanco.getMesa());
            venda.setCaixa(vendaBanco.getCaixa());
            venda.setUsuario(vendaBanco.getUsuario());
            venda.setLocalVenda(venda.getLocalVenda());
            venda.setTipoVenda(venda.getTipoVenda());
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

            visualizar(venda);
        }

    }

    /**
     * Same lookup as buscarVisualizar, but it also copies the payments and the stored origin
     * before printing instead of showing.
     */
    public static void buscarImprimir(String mesa) {

        JDialog janela = FormNumeroPessoas.getInstancia();

        ChamarDialog.chamar(janela, true);

        Venda vendaBanco = null;

        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

        Venda venda = new Venda(totalizaOperacao);

        Optional<String> valorOptional = Optional.ofNullable(mesa);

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

            // The payments are copied only in this print path; the view path leaves the new
            // Venda's payment list as constructed.
            venda.setVendaPagamentoList(vendaBanco.getVendaPagamentoList());

            venda.setId(vendaBanco.getId());
            venda.setDtVenda(new Date());
            venda.setMesa(vendaBanco.getMesa());
            venda.setCaixa(vendaBanco.getCaixa());
            venda.setUsuario(vendaBanco.getUsuario());
            venda.setLocalVenda(venda.getLocalVenda());
            venda.setTipoVenda(venda.getTipoVenda());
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
            // The stored origin decides which received-value calculation imprimir runs.
            venda.setLocalVenda(vendaBanco.getLocalVenda());
            
            imprimir(venda);
        }

    }

    /**
     * Sends a filled report straight to the coupon printer named in the system parameters. It
     * returns TRUE only when the export finishes; otherwise it returns false.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
     
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        
        // A null or empty printer name skips printing, writes a log entry and returns FALSE
        // without showing a message.
        if (impressora != null && !impressora.equals("")) {

            try {

                long start = System.currentTimeMillis();
                
                PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
                
                // Each double quote in the configured name becomes a backslash before the name is
                // matched as a print service.
                parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
                
                System.out.println("Final " + impressora.replace("\"", "\\"));
                
                JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                
                exporter.setExporterInput(new SimpleExporterInput(printer));
                
                SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
                configuration.setPrintServiceAttributeSet(parametroImpressora);
                // With both dialogs off, printing goes straight to the named printer with no
                // prompt.
                configuration.setDisplayPageDialog(false);
                configuration.setDisplayPrintDialog(false);

                exporter.setConfiguration(configuration);
                
                exporter.exportReport();
                
                // Writes the elapsed milliseconds to standard error.
                System.err.println("Printing time : " + (System.currentTimeMillis() - start));
                
                return Boolean.TRUE;

            } catch (Exception e) {

                // Shows the printer-not-found message only when the exception text contains
                // "service found", ignoring case. Any other failure returns false silently.
                if (e.getMessage() != null && e.getMessage().toLowerCase().contains("service found")) {
                    
                    MensagemUtil.mensagemGrande("Impressora não localizada para impressao\n"
                            + "Nome da impressora : " + impressora);
                    
                }
                return false;
            }
            
        } else {
            
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            
        }
        
        return Boolean.FALSE;
        
    }

}
