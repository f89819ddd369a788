/*
 * Prints one table-order item ticket when the system parameter for this is on. It rereads the sale
 * parameters, appends the item's extras to its description, fills one of two Jasper templates with
 * that single item, and sends the result to the bar, kitchen, delivery or order printer, chosen by
 * the product's flags in that order. The private print methods differ only in which printer name
 * they read, and none of them falls back to another printer.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class VendaImprimirPedidoMesa {

  /**
   * This is a static field because the lambda that adds the extras reassigns it, and a captured
   * local would have to be effectively final. It is reset to an empty string at the start of every
   * call.
   */
  private static String descricao;

  public static void imprimir(VendaProduto vendaProduto) {
    descricao = "";
    // lerParametrosVenda runs before the enable flag and the printer names are read in this call.
    FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
    if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMesa()) {
      // Produto
      String descricaoOriginal = vendaProduto.getDescricao();
      descricao = vendaProduto.getDescricao();

      // Percorre adicionais
      vendaProduto.getVendaProdutoAdicionalList().stream().forEach((adicional) -> {
        // Each extra is appended with " -", so product A with extras B and C becomes "A -B -C". An
        // item with no extras keeps its description unchanged.
        descricao = descricao + " -" + adicional.getVendaProdutoAdicional().getNome();
      });

      // This changes the caller's object only while the ticket is printed. The original
      // description is restored afterwards, so printing again does not repeat the extras.
      vendaProduto.setDescricao(descricao);

      try {
        // When getVendaMesaPedidoItemUnificado is true, the template is
        // Relatorios/venda/cupom/PedidoMesa.jasper under PathAplicacao.path(); otherwise it is
        // Relatorios/venda/PedidoMesaSeparado.jasper.
        String modeloUnificado = "cupom" + File.separator + "PedidoMesa.jasper";
        List<VendaProduto> vendas = new ArrayList<>();
        vendas.add(vendaProduto);
        // The data source holds a single bean, so each ticket describes exactly one item.
        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
        Map parametros = new HashMap();
        parametros.put("NOME_FANTASIA", FormPrincipal.EMPRESA.getNomeFantasia());
        JasperPrint printer = null;
        printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaPedidoItemUnificado() ? modeloUnificado: "PedidoMesaSeparado.jasper"), parametros, jrds);

        boolean retornoImpressao = Boolean.FALSE;

        // The flags are checked in order bar, kitchen, delivery, so a product flagged for both bar
        // and kitchen prints only at the bar. A product with no flag goes to the order printer.
        if (vendaProduto.getProduto().getImprimirNoBar()) {
          retornoImpressao = imprimirBar(printer);
        } else if (vendaProduto.getProduto().getImprimirNaCozinha()) {
          retornoImpressao = imprimirCozinha(printer);
        } else if (vendaProduto.getProduto().getImprimirNoDelivery()) {
          retornoImpressao = imprimirDelivery(printer);
        } else {
          retornoImpressao = imprimir(printer);
        }

        // A false result only means the chosen printer name was null or empty. Export failures
        // arrive as JRException and are recorded without this message.
        if (!retornoImpressao) {
          MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante do produto!");
        }
      } catch (JRException e) {
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        erroERPUtil.gravar(e);
      } finally {
        // The finally block also runs when filling or exporting throws, including runtime
        // exceptions that are not caught here.
        vendaProduto.setDescricao(descricaoOriginal);
      }
    }
  }

  /**
   * Reads only the order printer name. If it is null or empty, the method logs and returns false
   * without trying any other printer.
   */
  private static Boolean imprimir(JasperPrint printer) throws JRException {
    String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraPedido();
    if (impressora != null && !impressora.equals("")) {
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
      return true;
    } else {
      ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
      return false;
    }

  }

  /**
   * Reads only the kitchen printer name. Unlike VendaImprimirOrcamento, it has no coupon-printer
   * fallback and does not request A4 paper.
   */
  private static Boolean imprimirCozinha(JasperPrint printer) throws JRException {
    String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCozinha();

    if (impressora != null && !impressora.equals("")) {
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

      // Nota que o método exportReport() lança uma exceção
      exporter.exportReport();
      System.err.println("Printing time : " + (System.currentTimeMillis() - start));
      return true;

    } else {
      ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
      return false;
    }
  }

  /**
   * Reads only the delivery printer name, with the same log-and-return-false handling when it is
   * missing.
   */
  private static Boolean imprimirDelivery(JasperPrint printer) throws JRException {
    String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraDelivery();
    if (impressora != null && !impressora.equals("")) {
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
      return true;
    } else {
      ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
      return false;
    }

  }

  /**
   * Reads only the bar printer name. It is reached only for products flagged to print at the bar.
   */
  private static Boolean imprimirBar(JasperPrint printer) throws JRException {
    String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraBar();
    if (impressora != null && !impressora.equals("")) {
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
      return true;
    } else {
      ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
      return false;
    }

  }
}
