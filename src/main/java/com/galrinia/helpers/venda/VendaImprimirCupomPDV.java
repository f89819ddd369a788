/*
 * Builds JasperReports documents for a sale through creator classes, then either sends them to the
 * receipt printer named in the system parameters or opens them in the report viewer dialog. A4 or
 * roll layout is chosen from the sale's location and the parameter for back-office receipt
 * printing. The print and view methods store the document in printer and the sale in
 * vendaImprimir, and the confirmar methods later act on those fields, so one of the former has to
 * run first. The cash drawer opens through GavetaService, through a small Jasper report printed to
 * the same printer, or through ACBrPosPrinterCupomNaoFiscal.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormConfirmaImpressaoDaVenda;
import com.galrinia.helpers.expedicao.VendaCriarArquivoConferenciaEntrega;
import com.galrinia.helpers.impressora.GavetaService;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import com.galrinia.integracao.acbr.acbrlibpos.service.venda.cupom.ACBrPosPrinterCupomNaoFiscal;
import java.util.Collections;
import org.slf4j.LoggerFactory;

/**
 * Regras de imprimir cupom, verificando como foi configurado
 */
public class VendaImprimirCupomPDV {

    /**
     * Last document built by any print or view method of this instance; confirmarImpressao and
     * confirmarVisualizacao print or show whatever it holds at that moment.
     */
    public JasperPrint printer;
    /**
     * Customer copy of a credit sale; set only when the company configuration asks for it and the
     * sale is paid on credit.
     */
    private JasperPrint printCliente;
    /**
     * Sale last given to a print method; stays null until then, and confirmarAbrirGavetas and
     * confirmarAbrirGavetaPorPagamento read it.
     */
    private Venda vendaImprimir;

    /**
     * Imprimir o cupom com dialog "deseja imprimir" ao final
     */
    public void imprimir(Venda venda) {

        // The routine form stays visible while the documents are built and printed; it is closed
        // both after the comodato step and in the JRException handler.
        FormRotina rotina = FormRotina.getInstancia();
        rotina.setVisible(true);
        vendaImprimir = venda;

        // Layout choice: a back-office sale gets A4 when the back-office receipt parameter is off
        // and the roll receipt when it is on, and a sale from any other location always gets the
        // roll receipt.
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
        
        try {

            // The document is handed to the confirmation dialog before the dialog is shown, so the
            // dialog works on this sale's document and not on an older one.
            JDialog janela = FormConfirmaImpressaoDaVenda.getInstancia();
            FormConfirmaImpressaoDaVenda.getInstancia().informarDoc(printer);
            ChamarDialog.chamar(janela, true);
            
            // The promissory note step runs after the confirmation dialog returns, with no check
            // of what the user chose there.
            VendaImprimirCupomPromissoriaPDV vendaImprimirCupomPromissoriaPDV = new VendaImprimirCupomPromissoriaPDV();
            vendaImprimirCupomPromissoriaPDV.imprimir(venda);
            
            /*Criar imprimir cliente se está marcado no parametros configurações*/
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirCupomClienteVendaPrazo()) {
                // The customer copy is printed only when the company option is on and the sale is
                // paid on credit; its boolean result is ignored, so a missing printer name gives
                // no message for this copy.
                if (venda.isPagamentoCredito()) {
                    VendaCriarArquivoImpressao criarViaCliente = new VendaCriarArquivoImpressao();
                    printCliente = criarViaCliente.criarViaCliente(venda);
                    imprimir(printCliente);
                }
            }

            // Comodato printing is the last step before the routine form closes; a JRException in
            // any earlier step skips it.
            VendaImprimirCupomComodatoPDV vendaImprimirCupomComodatoPDV = new VendaImprimirCupomComodatoPDV();
            vendaImprimirCupomComodatoPDV.imprimir(venda);
            
            rotina.fechar();

        } catch (JRException ex) {
            
            rotina.fechar();
            
            // A JRException whose message is exactly "java.awt.print.PrinterAbortException" (any
            // letter case) goes to the exception dialog; any other message gets the generic notice
            // that the print may have been cancelled or the printer not found.
            if (!ex.getMessage().equalsIgnoreCase("java.awt.print.PrinterAbortException")) {
                MensagemUtil.mensagemGrande("Houve um problema ao imprimir<br/>"
                        + "Pode ser que a impressão foi cancelada ou a impressão não encontrada");
            } else {
                DialogExcecao.show(ex);
            }
        }
    }

    /**
     * Imprimir sem perguntar
     */
    public void imprimirSemPerguntarA4(Venda venda) {
        vendaImprimir = venda;

        // Always the A4 layout, whatever the sale location. A failed print is told to the user,
        // and the comodato step runs even when no printer is configured.
        VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
        printer = criadorImpressaoVenda.criar(venda);
        
        try {

            // imprimir returns false only when no printer name is configured, so this message
            // covers that case and not a failed export, which arrives as JRException.
            if (!imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }
            
            VendaImprimirCupomComodatoPDV vendaImprimirCupomComodatoPDV = new VendaImprimirCupomComodatoPDV();
            vendaImprimirCupomComodatoPDV.imprimir(venda);

        } catch (JRException ex) {
            DialogExcecao.show(ex);
        }
    }
    
    public void imprimirSemPerguntar(Venda venda) {
        vendaImprimir = venda;
 
         //verificar se imprime em A4 ou em cupom não fiscal
        if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
            if (!FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
                printer = criadorImpressaoVenda.criar(venda);
            } else if (venda.isOrcamento()) {
                //imprime um cupom de orçamento personalizado
                OrcamentoCriarArquivoImpressao criadorOrcamento = new OrcamentoCriarArquivoImpressao();
                printer = criadorOrcamento.criar(venda);
            } else {
                VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
                printer = criadorImpressaoVenda.criar(venda);
            }
        } else {
            VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
            printer = criadorImpressaoVenda.criar(venda);
        }
 
        try {

            // Order is main receipt, customer copy, promissory note, then comodato; a JRException
            // from any of them stops the steps after it.
            if (!imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }
            
            /*Criar imprimir cliente se está marcado no parametros configurações*/
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirCupomClienteVendaPrazo()) {
                if (venda.isPagamentoCredito()) {
                    VendaCriarArquivoImpressao criarViaCliente = new VendaCriarArquivoImpressao();
                    printCliente = criarViaCliente.criarViaCliente(venda);
                    imprimir(printCliente);
                }
            }
            
            //Imprimir o cupom promissória da venda
            VendaImprimirCupomPromissoriaPDV vendaImprimirCupomPromissoriaPDV = new VendaImprimirCupomPromissoriaPDV();
            vendaImprimirCupomPromissoriaPDV.imprimir(venda);
            
            VendaImprimirCupomComodatoPDV vendaImprimirCupomComodatoPDV = new VendaImprimirCupomComodatoPDV();
            vendaImprimirCupomComodatoPDV.imprimir(venda);

        } catch (JRException ex) {
            // A printer abort is ignored here; any other failure shows two messages, the generic
            // notice first and then the raw exception text.
            if (!ex.getMessage().equalsIgnoreCase("java.awt.print.PrinterAbortException")) {
                MensagemUtil.mensagemGrande("Houve um problema ao imprimir<br/>"
                        + "Pode ser que a impressão foi cancelada ou a impressão não encontrada");
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        }
    }

    /**
     * Always the roll layout, whatever the sale's location; unlike imprimirSemPerguntar there is
     * no comodato step.
     */
    public void imprimirSemPerguntarBobina(Venda venda) {
        vendaImprimir = venda;

        VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
        printer = criadorImpressaoVenda.criar(venda);

        try {

            if (!imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }
            /* Imprimir a segunda via do cliente em uma venda a prazo, só ocorre quando
             * marcado na configuração da empresa */
            
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirCupomClienteVendaPrazo()){
                if(venda.isPagamentoCredito()){
                    VendaCriarArquivoImpressao criarViaCliente = new VendaCriarArquivoImpressao();
                    printCliente = criarViaCliente.criarViaCliente(venda);
                    imprimir(printCliente);             
                }
            }
            
            //Imprimir o cupom promissória da venda
            VendaImprimirCupomPromissoriaPDV vendaImprimirCupomPromissoriaPDV = new VendaImprimirCupomPromissoriaPDV();
            vendaImprimirCupomPromissoriaPDV.imprimir(venda);
            
        } catch (JRException ex) {
            // Any JRException here is shown only as its raw message, and the steps after the
            // failing one are skipped.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Shows a document already built; the fields of this class are left unchanged.
     */
    public void visualizarA4(JasperPrint printer) {

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public void visualizarBobina(JasperPrint printer) {

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        // impressoraCupom is set on the viewer before the report is loaded, which marks it for the
        // roll printer; visualizarA4(JasperPrint) does not set it.
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public void visualizarA4(Venda venda) {

        VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
        
        // processaSequenciaNumericaProdutos runs before the document is built, so whatever it sets
        // on the items is in place when the creator reads them; the other visualizar methods that
        // take a sale keep the same order.
        venda.processaSequenciaNumericaProdutos();
        
        printer = criadorImpressaoVenda.criar(venda);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        // Suggested PDF name is id, "_VENDA_", description and date parts joined by "_", with no
        // zero padding: id 15, description "BALCAO", day 5, month 7 gives "15_VENDA_BALCAO_5_7_"
        // followed by the year.
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_VENDA_" + venda.getDescricao() + "_"
                + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public void visualizarA4SemDb(Venda venda) {

        VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
        
        venda.processaSequenciaNumericaProdutos();
        
        // Same steps as visualizarA4(Venda), but the document comes from criarSemAcessoDB.
        printer = criadorImpressaoVenda.criarSemAcessoDB(venda);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_VENDA_" + venda.getDescricao() + "_"
                + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public void visualizarCupomDeConferenciaDeEntrega(Venda venda) {

        // The creator comes from the expedition helpers; the file name uses "_VENDA_CONFERENCIA_"
        // so it does not share a name with the sale receipt PDF.
        VendaCriarArquivoConferenciaEntrega criadorImpressaoVenda = new VendaCriarArquivoConferenciaEntrega();
        
        venda.processaSequenciaNumericaProdutos();
        
        printer = criadorImpressaoVenda.criar(venda);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_VENDA_CONFERENCIA_" + venda.getDescricao() + "_"
                + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("Conferência de produtos para entrega");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Conferência de produtos para entrega");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }
    
    
    public void visualizarA4InfoExtra(Venda venda) {
        
        VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
        
        venda.processaSequenciaNumericaProdutos();

        // Built with criarInfoExtra; the name prefix "_VENDA_INF_EXTRA_" and the titles set it
        // apart from the plain A4 receipt.
        printer = criadorImpressaoVenda.criarInfoExtra(venda);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_VENDA_INF_EXTRA_" + venda.getDescricao() + "_"
                + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda - Informações Extra");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda - Informações Extra");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }
    
    /**
     * Visualizar o recibo de pagamento de uma venda
     * 
     * @param venda 
     */
    public void visualizarReciboA4(Venda venda){ 
        
        VendaCriarArquivoImpressaoA4 criadorImpressaoVenda = new VendaCriarArquivoImpressaoA4();
        
        venda.processaSequenciaNumericaProdutos();

        // Built with criarRecibo, and the name uses "_RECIBO_" in place of "_VENDA_".
        printer = criadorImpressaoVenda.criarRecibo(venda);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_RECIBO_" + venda.getDescricao() + "_"
                + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de Recibo de pagamento");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de Recibo de pagamento");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    public void visualizarEspelhoA4(Venda venda) {

        // Uses VendaCriarEspelhoA4 and not the A4 receipt creator, with "_ESPELHO_" in the file
        // name.
        VendaCriarEspelhoA4 criadorEspelho = new VendaCriarEspelhoA4();
        
        venda.processaSequenciaNumericaProdutos();
        
        printer = criadorEspelho.criar(venda);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_ESPELHO_" + venda.getDescricao() + "_"
                + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("Espelho cego de venda");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Espelho cego de venda");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Impressão para a visualização de um cupom de uma venda crediário
     */
    public void visualizarBobina(Venda venda) {

        VendaCriarArquivoImpressao criadorImpressaoVenda = new VendaCriarArquivoImpressao();
        
        venda.processaSequenciaNumericaProdutos();
        
        // a quote (an O.S. is saved as one) gets the quote's receipt, as imprimirSemPerguntar prints it
        printer = venda.isOrcamento() ? new OrcamentoCriarArquivoImpressao().criar(venda) : criadorImpressaoVenda.criar(venda);
        
        // The promissory helper receives the built document and the sale before the viewer opens,
        // so the viewer shows the document as it stands after that call.
        VendaImprimirCupomPromissoriaPDV vendaImprimirCupomPromissoriaPDV = new VendaImprimirCupomPromissoriaPDV();
        vendaImprimirCupomPromissoriaPDV.criarArquivoVisualizar(printer, venda);

        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.getInstancia().impressoraCupom = true;
        LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
        FormVisualizaRelatorio.NOME_PDF = String.valueOf(venda.getId()) + "_VENDA_" + venda.getDescricao() + "_"
                + String.valueOf(dataVenda.getDayOfMonth()) + "_" + String.valueOf(dataVenda.getMonthValue()) + "_"
                + String.valueOf(dataVenda.getYear());
        FormVisualizaRelatorio.frameInterno.setTitle("Impressão de cupom de venda");
        // The label carries the "Venda crediário" suffix, while the frame title keeps the plain
        // text.
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de cupom de venda - Venda crediário");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Only acts when the drawer parameter is on; in manufacturer mode GavetaService gets the
     * printer model and printer name, and otherwise a report filled from this single sale is
     * printed.
     */
    public void abrirGaveta(Venda venda) {

        /* Verifica se a configuração manda abrir a gaveta */
        if (FormPrincipal.PARAMETRO_SISTEMA.getAscionarGaveta()) {
            if (FormPrincipal.PARAMETRO_SISTEMA.getAbrirGavetaModoFabricante()) {
                GavetaService gavetaService = new GavetaService();
                gavetaService.abrirGavetaNaoFiscal(
                        FormPrincipal.PARAMETRO_SISTEMA.getModeloImpressora(),
                        FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons());

            } else {
                try {
                    List<Venda> vendas = new ArrayList<>();
                    vendas.add(venda);
                    // The data source holds just this sale, so the drawer report is filled from
                    // one record.
                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                    JasperPrint printer = JasperFillManager.fillReport(
                            PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda_abrir_gaveta.jasper", null, jrds);
                    if (!imprimir(printer)) {
                        MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                    }
                } catch (Exception e) {
                    // A failure is recorded through ErroERPUtil and not shown, so sale processing
                    // goes on even when the drawer does not open.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
            }
        }

    }

    public void abrirGavetaConfirmando(Venda venda) {

        // General parameters are read again first, so the drawer settings checked below are the
        // stored ones and not the ones loaded earlier in the session.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        
        /* Verifica se a configuração manda abrir a gaveta */
        if (FormPrincipal.PARAMETRO_SISTEMA.getAscionarGaveta()) {
            // Drawer opens only when the parameter is on and the user confirms; the opening itself
            // is the same as abrirGaveta(Venda).
            if (MensagemUtil.confirmacao("Abrir gaveta do caixa ?")) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getAbrirGavetaModoFabricante()) {
                    GavetaService gavetaService = new GavetaService();
                    gavetaService.abrirGavetaNaoFiscal(
                            FormPrincipal.PARAMETRO_SISTEMA.getModeloImpressora(),
                            FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons());

                } else {
                    try {
                        List<Venda> vendas = new ArrayList<>();
                        vendas.add(venda);
                        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                        JasperPrint printer = JasperFillManager.fillReport(
                                PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda_abrir_gaveta.jasper", null, jrds);
                        if (!imprimir(printer)) {
                            MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                        }
                    } catch (Exception e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                    }
                }
            }
        }

    }

    public void confirmarAbrirGavetas() {
        // Uses vendaImprimir, the sale last passed to one of the print methods of this class.
        abrirGaveta(vendaImprimir);
    }

    /**
     * Prints the stored document as many times as the company configuration says; a count of zero
     * or less prints nothing.
     */
    public void confirmarImpressao() {

        try {

            for (int i = 0; i < FormPrincipal.EMPRESA_CONFIGURACAO.getQuantidadeImpressaoCupom(); i++) {

                // The message appears once per copy when no printer name is configured, for
                // example three times for a count of 3.
                if (!imprimir(printer)) {
                    MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                }
            }

        } catch (JRException ex) {
            // A JRException ends the loop, so the remaining copies are not printed, and it is only
            // logged.
            Logger.getLogger(VendaImprimirCupomPDV.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void confirmarVisualizacao() {

        // Only the back-office receipt parameter decides the viewer mode; the location of the sale
        // that built the document is not checked.
        if (!FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
            visualizarA4(printer);
        } else {
            visualizarBobina(printer);
        }
    }

    public void confirmarAbrirGavetaPorPagamento() {
        // Opens the drawer when at least one payment's type has abrirGaveta on; a sale with no
        // payments opens nothing. vendaImprimir has to be set by an earlier print call.
        if (vendaImprimir.getVendaPagamentoList().stream().filter(vp -> {
            return vp.getTipoPagamento().getAbrirGaveta();
        }).count() > 0) {
            abrirGaveta(vendaImprimir);
        }
    }

    /**
     * Sends a document to the receipt printer named in the system parameters; a null or empty name
     * prints nothing, logs the stack trace to the PDV log and returns false.
     */
    public Boolean imprimir(JasperPrint printer) throws JRException {

        String impressora = (FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons());
        
        if(impressora != null && !impressora.equals("")){
            
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Each double quote in the configured name becomes a backslash before the name is used
            // to pick the print service.
            parametroImpressora.add(new PrinterName(
                    impressora.replace("\"", "\\"), null)
            );
            System.out.println("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both the page dialog and the print dialog are off, so the document goes straight to
            // the chosen printer with no user step.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // Elapsed export time in milliseconds goes to standard error.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            // True means the export call returned; export failures reach callers as JRException
            // and never as false.
            return true;

        }else{

            ManipularFile.gravaLogErroPdv("A impressora estava vazia",Thread.currentThread().getStackTrace());
            return false;
        }
        
    }

    /**
     * Used only by the no-argument abrirGaveta.
     */
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(VendaImprimirCupomPDV.class);

    /**
     * When the company enables ACBr printing, the drawer opens through ACBr with no check of the
     * drawer parameters. Otherwise it follows abrirGaveta(Venda), but it fills
     * Venda/AbrirGaveta.jasper with no sale data and logs failures through slf4j.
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
                        // The data source holds one plain Object, so the report has a single
                        // record to fill from without any sale fields.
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


}
