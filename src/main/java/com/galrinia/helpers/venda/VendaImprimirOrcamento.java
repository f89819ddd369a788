/*
 * Turns a sale into a printable report and then either shows it in the shared report viewer, hands
 * it to VendaImprimirCupomDelivery for a receipt-roll preview, or exports it straight to a named
 * printer with no dialogs. Each public method builds a JasperPrint with
 * OrcamentoCriarArquivoImpressao (roll layout) or OrcamentoCriarArquivoImpressaoA4, stores it in
 * the static field printer, and then routes it. Because that field is shared by all instances,
 * visualizar only works after some other method has built a report. Printer names come from
 * FormPrincipal.PARAMETRO_SISTEMA, and each has its own fallback to the coupon printer. Failures
 * are written through ErroERPUtil and swallowed, except in imprimirDelivery, which rethrows.
 */
package com.galrinia.helpers.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.time.LocalDate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.lang3.StringUtils;

public class VendaImprimirOrcamento {

  /**
   * Static, so every instance reads and overwrites the same report; the last build wins, and
   * visualizar shows whatever it holds.
   */
  private static JasperPrint printer;
  /**
   * One repository is shared by all instances and is used only by the roll-preview and delivery
   * paths.
   */
  private static VendaRepository repository = new VendaRepository();
  private static Venda vendaImprimir;

  /**
   * Builds the roll-layout report and opens the roll preview, passing the flag from
   * venda.selecionarLocalImpressao(). Any exception is recorded and swallowed, so the caller
   * cannot tell whether the preview opened.
   */
  public void chamarBobina(Venda venda) {
    try {
      OrcamentoCriarArquivoImpressao criadorImpressao = new OrcamentoCriarArquivoImpressao();
      printer = criadorImpressao.criar(venda);
      // The sale is saved only when its delivery number is 0; any other value skips the save and
      // goes straight to the preview.
      if (venda.getNumeroDelivery().intValue() == 0) {
        repository.salvar(venda);
      }
      VendaImprimirCupomDelivery.visualizarBobina(printer, venda.selecionarLocalImpressao());
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
  }

  /**
   * Same steps as chamarBobina, except that the preview flag is always true instead of the sale's
   * own choice.
   */
  public void chamarBobinaImprimirCozinha(Venda venda) {
    OrcamentoCriarArquivoImpressao criadorImpressao = new OrcamentoCriarArquivoImpressao();
    try {
      printer = criadorImpressao.criar(venda);
      if (venda.getNumeroDelivery().intValue() == 0) {
        repository.salvar(venda);
      }
      VendaImprimirCupomDelivery.visualizarBobina(printer, true);
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
  }

  /**
   * Prints getDeliveryQuantidadeImpressao copies; a setting of 2 sends the report twice, and a
   * setting of 0 prints nothing but still marks the sale as printed.
   */
  public void imprimirDelivery(Venda venda) {
    OrcamentoCriarArquivoImpressao criadorImpressao = new OrcamentoCriarArquivoImpressao();
    try {
      printer = criadorImpressao.criar(venda);
      for (int i = 0; i < FormPrincipal.EMPRESA_CONFIGURACAO.getDeliveryQuantidadeImpressao(); i++) {
        // The sale's kitchen flag selects the kitchen printer (with its fallback) over the
        // delivery printer for every copy.
        if (venda.getImprimirNoDeliveryNaCozinha()) {
          if (!imprimirCozinha(printer)) {
            throw new NegocioException("A impressora estava vazia");
          }
        } else if (!imprimir(printer)) {
          throw new NegocioException("A impressora estava vazia");
        }
      }
      // This runs only after every copy has been exported, so a missing printer on any copy leaves
      // the sale unmarked.
      repository.impressoDelivey(venda.getId());
      
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
      // The catch also receives the NegocioException thrown inside the loop, so the caller gets
      // "Erro ao imprimir delivery" followed by "A impressora estava vazia".
      throw new NegocioException("Erro ao imprimir delivery \n" + e.getMessage());
    }
  }

  /**
   * Opens the A4 budget in the viewer dialog. When the company setting does not force unit prices,
   * the user is asked whether to show them, and a YES answer turns them on.
   */
  public void chamarA4(Venda venda) {
    OrcamentoCriarArquivoImpressaoA4 criadorImpressao = new OrcamentoCriarArquivoImpressaoA4();
    try {
      boolean exibirPreco = false;
      if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoExibirPrecoUnidade()) {
        exibirPreco = MensagemUtil.mensagemConfirmacao("Exibir preço no orçamento ?") == JOptionPane.YES_OPTION;
        ProcessandoRotina.exibir("Preparando orçamento para impressão....");
        printer = criadorImpressao.criar(venda, exibirPreco);
      } else {
        // With the setting on there is no prompt and no processing message; the one-argument criar
        // overload is used instead.
        printer = criadorImpressao.criar(venda);
      }
      // The same dialog instance is fetched again at the chamarRelatorio call below, so the titles
      // and PDF name set here apply to the report shown there.
      JDialog janela = FormVisualizaRelatorio.getInstancia();

      LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
      // Builds the PDF name from the id, the description and a zero-padded day and month. For
      // example, id 15, description X, day 5 and month 3 give 15_ORCAMENTO_X_05_03_ followed by
      // the year.
      FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_ORCAMENTO_" + venda.getDescricao() + "_" + StringUtils.leftPad(String.valueOf(dataVenda.getDayOfMonth()), 2, "0") + "_" + StringUtils.leftPad(String.valueOf(dataVenda.getMonthValue()), 2, "0") + "_" + String.valueOf(dataVenda.getYear());
      FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE ORÇAMENTO");
      FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE ORÇAMENTO");

      FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

      // The titles, the PDF name and the report are all set before the dialog is shown.
      ChamarDialog.chamar(janela, true);
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
  }

  /**
   * Same viewer steps as chamarA4, but the report comes from criarComCusto with true, and the user
   * is never asked about prices.
   */
  public void chamarA4ComCusto(Venda venda) {
    OrcamentoCriarArquivoImpressaoA4 criadorImpressao = new OrcamentoCriarArquivoImpressaoA4();
    try {
      printer = criadorImpressao.criarComCusto(venda, true);
      JDialog janela = FormVisualizaRelatorio.getInstancia();

      LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
      FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_ORCAMENTO_" + venda.getDescricao() + "_" + StringUtils.leftPad(String.valueOf(dataVenda.getDayOfMonth()), 2, "0") + "_" + StringUtils.leftPad(String.valueOf(dataVenda.getMonthValue()), 2, "0") + "_" + String.valueOf(dataVenda.getYear());
      FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE ORÇAMENTO");
      FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE ORÇAMENTO");

      FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

      ChamarDialog.chamar(janela, true);
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
  }

  /**
   * The caller decides about prices here, so there is no prompt and no processing message.
   */
  public void chamarA4(Venda venda, boolean exibirPreco) {
    OrcamentoCriarArquivoImpressaoA4 criadorImpressao = new OrcamentoCriarArquivoImpressaoA4();
    try {
      printer = criadorImpressao.criar(venda, exibirPreco);
      JDialog janela = FormVisualizaRelatorio.getInstancia();

      LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
      FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_ORCAMENTO_" + venda.getDescricao() + "_" + StringUtils.leftPad(String.valueOf(dataVenda.getDayOfMonth()), 2, "0") + "_" + StringUtils.leftPad(String.valueOf(dataVenda.getMonthValue()), 2, "0") + "_" + String.valueOf(dataVenda.getYear());
      FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE ORÇAMENTO");
      FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE ORÇAMENTO");

      FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

      ChamarDialog.chamar(janela, true);
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
  }

  /**
   * Opens the received-sale layout with sale titles. FormVisualizaRelatorio.NOME_PDF is not set
   * here, so it keeps the value left by an earlier call.
   */
  public void chamarReciboA4(Venda venda) {
    OrcamentoCriarArquivoImpressaoA4 criadorImpressao = new OrcamentoCriarArquivoImpressaoA4();
    try {
      printer = criadorImpressao.criarRecebido(venda);
      JDialog janela = FormVisualizaRelatorio.getInstancia();
      FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE VENDA");
      FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE VENDA");

      FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

      ChamarDialog.chamar(janela, true);
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
  }

  /**
   * Builds the A4 report and sends it to the delivery or coupon printer without a preview. Only
   * JRException is caught, so runtime exceptions reach the caller.
   */
  public void imprimirA4(Venda venda) {
    try {
      OrcamentoCriarArquivoImpressaoA4 criador = new OrcamentoCriarArquivoImpressaoA4();
      this.printer = criador.criar(venda);

      if (!imprimir(this.printer)) {
        MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
      }
    } catch (JRException ex) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(ex);
      Logger.getLogger(VendaImprimirOrcamento.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Same direct-print flow as imprimirA4, but with the roll layout.
   */
  public void imprimir(Venda venda) {
    try {
      OrcamentoCriarArquivoImpressao criador = new OrcamentoCriarArquivoImpressao();
      this.printer = criador.criar(venda);

      if (!imprimir(this.printer)) {
        MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
      }
    } catch (JRException ex) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(ex);
      Logger.getLogger(VendaImprimirOrcamento.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Same direct-print flow, but the report is built through criarSemIrNoBanco.
   */
  public void imprimirSemDb(Venda venda) {
    try {
      OrcamentoCriarArquivoImpressao criador = new OrcamentoCriarArquivoImpressao();
      this.printer = criador.criarSemIrNoBanco(venda);

      if (!imprimir(this.printer)) {
        MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
      }
    } catch (JRException ex) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(ex);
      Logger.getLogger(VendaImprimirOrcamento.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Shows the report left in the static printer field by an earlier build call; nothing is rebuilt
   * here.
   */
  public void visualizar() {
    JDialog janela = FormVisualizaRelatorio.getInstancia();
    FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE ORÇAMENTO");
    FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE ORÇAMENTO");

    FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

    ChamarDialog.chamar(janela, true);

  }

  /**
   * Uses the delivery printer name, falling back to the coupon printer only when that name is
   * null. An empty delivery name does not fall back, so the method returns false even when a
   * coupon printer is set.
   */
  private Boolean imprimir(JasperPrint printer) throws JRException {
    String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraDelivery();
    if (impressora == null) {
      impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
    }
    if (impressora != null && !impressora.equals("")) {
      long start = System.currentTimeMillis();
      PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
      // Every double quote in the name becomes a backslash before the printer is looked up, so a"b
      // becomes a\b.
      parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
      System.out.println("Final " + impressora.replace("\"", "\\"));
      JRPrintServiceExporter exporter = new JRPrintServiceExporter();
      exporter.setExporterInput(new SimpleExporterInput(printer));
      SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
      configuration.setPrintServiceAttributeSet(parametroImpressora);
      // Both dialogs are off, so the export prints silently. Export errors propagate as
      // JRException; the false result only covers a missing printer name.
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
   * Uses the kitchen printer and falls back to the coupon printer when that name is null or empty.
   * Unlike imprimir, this path also requests ISO A4 paper.
   */
  private Boolean imprimirCozinha(JasperPrint printer) throws JRException {
    String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCozinha();
    if (impressora == null || impressora.equals("")) {
      impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
    }

    if (impressora != null && !impressora.equals("")) {
      long start = System.currentTimeMillis();
      PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
      printRequestAttributeSet.add(MediaSizeName.ISO_A4);
      PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
      parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
      System.out.println("Final " + impressora.replace("\"", "\\"));
      JRPrintServiceExporter exporter = new JRPrintServiceExporter();
      exporter.setExporterInput(new SimpleExporterInput(printer));
      SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

      configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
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
}
