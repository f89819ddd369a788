/*
 * Prints sale receipts either through the ACBr POS printer integration or by filling a Jasper
 * report and sending it straight to the configured receipt printer with no dialogs. The entry
 * points choose the report builder from the sale origin (retaguarda or PDV) and from system
 * parameters, and store the filled document in the public printer field. When a sale is printed
 * without confirmation, the code then opens the cash drawer and hands the sale or its coupon to
 * VendaImprimirCupomPromissoriaPDV. The printer field is shared state: confirmarImpressao and
 * confirmarVisualizacao print or preview whatever was last stored there. All configuration is read
 * from static FormPrincipal fields.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormConfirmaImpressaoDaVenda;
import com.galrinia.helpers.impressora.GavetaService;
import com.galrinia.integracao.acbr.acbrlibpos.service.venda.cupom.ACBrPosPrinterCupomNaoFiscal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * É realiza a impressão de vendas de produtos do pdv e retaguarda
 *
 */
public class VendaImprimirCupomPDV {

    private static final Logger log = LoggerFactory.getLogger(VendaImprimirCupomPDV.class);
    /**
     * Holds the last filled Jasper document. It is null until one of the builder paths runs on
     * this instance, and each later build overwrites it.
     */
    public JasperPrint printer;

    /**
     * Método imprimir Será responsável por identificar se a venda é feita no
     * pdv ou na retaguarda, e cria um cupom para cada uma delas
     *
     */
    public void imprimir(Venda venda) {
        // Any exception is only logged here, so the caller gets no signal that printing failed.
        try {
            log.info("Imprimindo cupom de venda");

            // With ACBr POS printing active, the dialog receives the Venda itself, no Jasper
            // document is built, and the promissory step below is not reached.
            if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                JDialog janela = FormConfirmaImpressaoDaVenda.getInstancia();
                FormConfirmaImpressaoDaVenda.getInstancia().informarVenda(venda);
                ChamarDialog.chamar(janela, true);
            } else {
                // A retaguarda sale gets the A4 layout when VendaRetaguardaImprimirCupom is false.
                // Otherwise, and for every non-retaguarda sale, the VendaCriarArquivoImpressao
                // layout is used.
                if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                    if (!FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
                        printer = criadorImpressaoVenda.criar(venda);

                    } else {

                        VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
                        printer = criadorImpressaoVenda.criar(venda);

                    }
                } else {
                    VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
                    printer = criadorImpressaoVenda.criar(venda);

                }

                // The filled document is handed to the confirmation dialog. The promissory step
                // after the call runs whatever the user chose there.
                JDialog janela = FormConfirmaImpressaoDaVenda.getInstancia();
                FormConfirmaImpressaoDaVenda.getInstancia().informarDoc(printer);
                ChamarDialog.chamar(janela, true);

                VendaImprimirCupomPromissoriaPDV vendaImprimirCupomPromissoriaPDV = new VendaImprimirCupomPromissoriaPDV();
                vendaImprimirCupomPromissoriaPDV.imprimir(venda);
            }
        } catch (Exception ex) {
            log.error("Erro ao imprimir cupom de venda", ex);
        }
    }

    /**
     * Método imprimir Será responsável por identificar se a venda é feita no
     * pdv ou na retaguarda, e cria um cupom para cada uma delas
     *
     */
    public void imprimirSemPerguntar(Venda venda) {
        try {
            // cupom stays null on the ACBr, A4 and quote paths and is set only where
            // VendaCriarArquivoImpressao builds the document.
            CupomPDV cupom = null;
            log.info("Imprimindo cupom de venda");
            // Prints quantidadeImpressaoCupom copies through ACBrLibPosPrintImpressora; a value of
            // 2 prints twice, and 0 or less prints nothing. This path opens no drawer and prints
            // no promissory note.
            if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                int i = 0;
                while (i < FormPrincipal.EMPRESA_CONFIGURACAO.getQuantidadeImpressaoCupom()) {
                    ACBrLibPosPrintImpressora.imprimir(venda);
                    i++;
                }
            } else {
                if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                    if (!FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
                        printer = criadorImpressaoVenda.criar(venda);
                    } else {
                        // With retaguarda receipt printing on, quotes (orcamento) use
                        // OrcamentoCriarArquivoImpressao instead of the sale layout.
                        if (venda.isOrcamento()) {
                            OrcamentoCriarArquivoImpressao criadorOrcamento = new OrcamentoCriarArquivoImpressao();
                            printer = criadorOrcamento.criar(venda);

                        } else {
                            VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
                            printer = criadorImpressaoVenda.criar(venda);
                            // Keeps the CupomPDV built alongside the document so the promissory
                            // printer below receives it instead of the Venda.
                            cupom = criadorImpressaoVenda.getCupom();
                        }
                    }
                } else {
                    VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
                    printer = criadorImpressaoVenda.criar(venda);
                    cupom = criadorImpressaoVenda.getCupom();
                }
                // Only one copy is sent here, whatever quantidadeImpressaoCupom says. A failed
                // print shows a message, but the flow still goes on to the drawer and the
                // promissory note.
                if (!imprimir(printer)) {
                    MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                }
                // The drawer stays closed for quotes. abrirGaveta can throw; that skips the
                // promissory step, and the catch below only logs it.
                if (venda.isOrcamento() == false) {
                    abrirGaveta();

                }

                VendaImprimirCupomPromissoriaPDV vendaImprimirCupomPromissoriaPDV = new VendaImprimirCupomPromissoriaPDV();
              
                // A null cupom, from the A4 or quote path, falls back to the Venda overload.
                if (cupom != null) {
                    vendaImprimirCupomPromissoriaPDV.imprimir(cupom);
                } else {
                    vendaImprimirCupomPromissoriaPDV.imprimir(venda);
                }
            }
        } catch (Exception ex) {
            log.error("Erro ao imprimir cupom de venda", ex);
        }
    }

    /**
     * Works like imprimirSemPerguntar, but it always uses the VendaCriarArquivoImpressao layout,
     * whatever the sale origin or parameters, and always passes the Venda to the promissory
     * printer.
     */
    public void imprimirSemPerguntarBobina(Venda venda) {
        try {
            log.info("Imprimindo cupom de venda");
            if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                int i = 0;
                while (i < FormPrincipal.EMPRESA_CONFIGURACAO.getQuantidadeImpressaoCupom()) {
                    ACBrLibPosPrintImpressora.imprimir(venda);
                    i++;
                }
            } else {
                VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
                printer = criadorImpressaoVenda.criar(venda);
                if (!imprimir(printer)) {
                    MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                }
                if (venda.isOrcamento() == false) {
                    abrirGaveta();

                }
                VendaImprimirCupomPromissoriaPDV vendaImprimirCupomPromissoriaPDV = new VendaImprimirCupomPromissoriaPDV();
                vendaImprimirCupomPromissoriaPDV.imprimir(venda);
            }
        } catch (Exception ex) {
            log.error("Erro ao imprimir cupom de venda", ex);
        }
    }

    /**
     * Shows an already filled document under a fixed title. visualizarBobina(JasperPrint) has an
     * identical body, so the layout depends only on which document is passed.
     */
    public void visualizarA4(JasperPrint printer) {
        JDialog janela = FormExibeJasper.getInstancia();
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public void visualizarBobina(JasperPrint printer) {
        JDialog janela = FormExibeJasper.getInstancia();
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Builds a fresh A4 document and previews it. It also overwrites the shared printer field, so
     * a later confirmarImpressao prints this document.
     */
    public void visualizarA4(FormRotina rotina, Venda venda) {
        VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
        // Product sequence numbers are processed before criar reads the sale.
        venda.processaSequenciaNumericaProdutos();
        printer = criadorImpressaoVenda.criar(venda);
        JDialog janela = FormExibeJasper.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        // The PDF name is id, "_VENDA_", description, then day_month_year with no zero padding.
        // For example, id 15, description X, day 5, month 3 gives "15_VENDA_X_5_3_" followed by
        // the year.
        FormExibeJasper.NOME_PDF = String.valueOf(venda.getId()) + "_VENDA_" + venda.getDescricao() + "_" + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_" + String.valueOf(dataVenda.getYear());
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        // A calling routine window, when one is given, is closed before the preview opens; null is
        // allowed.
        if (rotina != null) {
            rotina.fechar();
        }
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Builds the VendaCriarArquivoImpressao document and previews it under a crediário title.
     */
    public void visualizarBobina(Venda venda) {
        VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
        venda.processaSequenciaNumericaProdutos();
        printer = criadorImpressaoVenda.criar(venda);
        VendaImprimirCupomPromissoriaPDV vendaImprimirCupomPromissoriaPDV = new VendaImprimirCupomPromissoriaPDV();
        // Before display, the document and the coupon built with it go to criarArquivoVisualizar.
        // getCupom is read after criar, so it reflects this build.
        vendaImprimirCupomPromissoriaPDV.criarArquivoVisualizar(printer, criadorImpressaoVenda.getCupom());

        JDialog janela = FormExibeJasper.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        FormExibeJasper.NOME_PDF = String.valueOf(venda.getId()) + "_VENDA_" + venda.getDescricao() + "_" + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_" + String.valueOf(dataVenda.getYear());
        FormExibeJasper.lbTituloRelatorio.setText("Impressão de cupom de venda - Venda crediário");
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * On the ACBr path the drawer opens unconditionally. Otherwise nothing happens unless
     * AscionarGaveta is on. Manufacturer mode goes through GavetaService with the printer model
     * and name; any other mode prints the AbrirGaveta.jasper report to the receipt printer. Errors
     * in the report branch are logged and swallowed, while ACBr and GavetaService exceptions
     * propagate to the caller.
     */
    public void abrirGaveta() throws Exception {
        if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
            ACBrPosPrinterCupomNaoFiscal.abrirGaveta();
        } else {
            if (FormPrincipal.PARAMETRO_SISTEMA.getAscionarGaveta()) {

                if (FormPrincipal.PARAMETRO_SISTEMA.getAbrirGavetaModoFabricante()) {
                    GavetaService gavetaService = new GavetaService();
                    gavetaService.abrirGavetaNaoFiscal(FormPrincipal.PARAMETRO_SISTEMA.getModeloImpressora(), FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons());
                } else {

                    try {
                        List<Venda> registros = new ArrayList<>();
                        registros.add(new Venda());
                        // A single plain Object gives the report exactly one record to fill, since
                        // the report takes no parameters (null map).
                        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(new Object()));
                        JasperPrint jasperImpressao = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "Venda" + File.separator + "AbrirGaveta.jasper",
                                null, jrds);

                        if (!imprimir(jasperImpressao)) {
                            MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                        }
                    } catch (Exception e) {
                        log.error("Erro ao abrir gaveta", e);
                    }

                }
            }
        }
    }

    /**
     * Like abrirGaveta, but it asks before opening. On the non-ACBr path it first re-reads the
     * general parameters, so a changed drawer setting takes effect. Because && short-circuits, the
     * question is asked only when AscionarGaveta is on.
     */
    public void abrirGavetaConfirmando() throws Exception {
        if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
            if (MensagemUtil.confirmacao("Abrir gaveta do caixa ?")) {
                ACBrPosPrinterCupomNaoFiscal.abrirGaveta();
            }
        } else {
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
            if (FormPrincipal.PARAMETRO_SISTEMA.getAscionarGaveta() && MensagemUtil.confirmacao("Abrir gaveta do caixa ?")) {

                if (FormPrincipal.PARAMETRO_SISTEMA.getAbrirGavetaModoFabricante()) {
                    GavetaService gavetaService = new GavetaService();
                    gavetaService.abrirGavetaNaoFiscal(FormPrincipal.PARAMETRO_SISTEMA.getModeloImpressora(), FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons());
                } else {

                    try {
                        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList(new Object()));
                        JasperPrint printerGaveta = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "Venda" + File.separator + "AbrirGaveta.jasper",
                                null, jrds);

                        if (!imprimir(printerGaveta)) {
                            MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                        }
                    } catch (Exception e) {
                        log.error("Erro ao abrir gaveta", e);
                    }

                }
            }
        }
    }

    /**
     * Prints the stored document quantidadeImpressaoCupom times, and each failed copy shows its
     * own message. With 3 copies and no printer configured, the user sees three messages.
     */
    public void confirmarImpressao() {

        int i = 0;
        while (i < FormPrincipal.EMPRESA_CONFIGURACAO.getQuantidadeImpressaoCupom()) {
            if (!imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");

            }
            i++;
        }

    }

    /**
     * Chooses the preview by the same parameter that chooses the retaguarda layout, reusing the
     * stored document.
     */
    public void confirmarVisualizacao() {
        if (!FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
            visualizarA4(printer);
        } else {
            visualizarBobina(printer);
        }
    }

    /**
     * Returns false when the receipt printer name is null or empty, which is logged through
     * ManipularFile, or when the export throws. It returns true only after exportReport completes.
     * The target service is selected by a PrinterName attribute, with the page and print dialogs
     * turned off.
     */
    public Boolean imprimir(JasperPrint printer
    ) {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

        if (impressora != null
                && !impressora.isEmpty()) {
            // The start time is used only for the elapsed milliseconds logged after export.
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(
                    parametroImpressora);

            configuration.setDisplayPageDialog(
                    false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            try {
                exporter.exportReport();
                log.info("IMPRESSAO REALIZADA EM: " + (System.currentTimeMillis() - start));
                return true;
            } catch (Exception e) {
                log.error("Erro ao imprimir cupom de venda", e);
                return false;
            }
        } else {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return false;
        }

    }
}
