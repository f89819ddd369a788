/*
 * Builds the cash-register closing coupon for one caixa id and sends it to a preview dialog, the
 * coupon printer or a PNG file. processarCaixaParaImpressao loads the caixa, its sangrias,
 * suprimentos, sale payments and received accounts, sums them by payment form and fills one
 * CaixaFechamentoCupom bean. Each public entry point wraps that bean in a one-element data source
 * and fills fechamento_cupom.jasper with the company CNPJ and name. Depending on system
 * parameters, it appends the pages of the sangrias and suprimentos reports. The document then goes
 * to visualizar, imprimir(JasperPrint) or salvarPNG, and all settings are read from the static
 * fields of FormPrincipal.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaFechamentoCupom;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.caixa.RelatorioImprimirRelacaoVendasPorCaixa;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.CaixaSangriaRepository;
import com.galrinia.repositorio.CaixaSuprimentoRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

/**
 * Static-only helper with no instance state; every method works from the caixa id it receives plus
 * the FormPrincipal static configuration.
 */
public class CaixaImprimirRelatorioCupom {

    /**
     * Shows the closing coupon in the report preview dialog, followed by the optional sangria and
     * suprimento pages, and then optionally runs the sales relation report for the same caixa.
     */
    public static void chamar(Long id) {
        // Called before any PARAMETRO_SISTEMA flag is read below, so the sangria and suprimento
        // checks use the values it loads.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();

        try {
            List<CaixaFechamentoCupom> fechamentos = new ArrayList<>();
            // The list always holds exactly one bean, so the report has a single data row for this
            // caixa.
            fechamentos.add(processarCaixaParaImpressao(id));

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(fechamentos);
            Map parametros = new HashMap();
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            // The template path resolves to <application
            // path>/Relatorios/financeiro/caixa/fechamento_cupom.jasper; a missing or invalid file
            // surfaces as the JRException handled at the end of the method.
            JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "fechamento_cupom.jasper", parametros, jrds);

            if (FormPrincipal.PARAMETRO_SISTEMA.getCaixaImprimirListaSangriaFechamento()) {
                // A new data source over the same single bean is needed because a
                // JRBeanCollectionDataSource is consumed as a report iterates it; the sangria
                // report reads its rows from the bean's sangria list.
                JRBeanCollectionDataSource jrdsSangrias = new JRBeanCollectionDataSource(fechamentos);
                // mesclar conteudos
                JasperPrint sangrias = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "sangrias_cupom.jasper", parametros, jrdsSangrias);
                List<JRPrintPage> folhas = new ArrayList<>();
                folhas = sangrias.getPages();
                // Pages are appended to the end of the closing document, so the final order is
                // closing pages, then sangria pages, then suprimento pages.
                for (JRPrintPage jRPrintPage : folhas)
                {
                    printer.addPage(jRPrintPage);
                }
            }

            // Suprimento pages are appended only when this flag is on, independently of the
            // sangria flag; with both on, both sets are added.
            if (FormPrincipal.PARAMETRO_SISTEMA.getCaixaImprimirListaSuprimentoFechamento()) {
                JRBeanCollectionDataSource jrdsSuprimentos = new JRBeanCollectionDataSource(fechamentos);
                // mesclar conteudos
                JasperPrint sangrias = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "suprimentos_cupom.jasper", parametros, jrdsSuprimentos);
                List<JRPrintPage> folhas = new ArrayList<>();
                folhas = sangrias.getPages();
                for (JRPrintPage jRPrintPage : folhas)
                {
                    printer.addPage(jRPrintPage);
                }
            }

            // The preview is shown before the sales relation report is started.
            visualizar(printer);
            // This flag comes from EMPRESA_CONFIGURACAO, not PARAMETRO_SISTEMA, so it is not
            // refreshed by the parameter reload at the top of the method.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVenda()) {
                RelatorioImprimirRelacaoVendasPorCaixa relacao = new RelatorioImprimirRelacaoVendasPorCaixa(id);
                ExecutorRelatorio.executar(relacao);
            }
        } catch (JRException e) {
            // erro na montagem do jasper
            DialogExcecao.show(e);
        }
    }

    /**
     * Builds the same document as chamar but, instead of showing it, writes its first page as
     * Temp/<nome>.png; no preview and no sales relation report.
     */
    public static void exportar(Long id, String nome) {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();

        try {
            List<CaixaFechamentoCupom> fechamentos = new ArrayList<>();
            fechamentos.add(processarCaixaParaImpressao(id));

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(fechamentos);
            Map parametros = new HashMap();
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "fechamento_cupom.jasper", parametros, jrds);

            if (FormPrincipal.PARAMETRO_SISTEMA.getCaixaImprimirListaSangriaFechamento()) {
                JRBeanCollectionDataSource jrdsSangrias = new JRBeanCollectionDataSource(fechamentos);
                // mesclar conteudos
                JasperPrint sangrias = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "sangrias_cupom.jasper", parametros, jrdsSangrias);
                List<JRPrintPage> folhas = new ArrayList<>();
                folhas = sangrias.getPages();
                for (JRPrintPage jRPrintPage : folhas)
                {
                    printer.addPage(jRPrintPage);
                }
            }

            // Same conditional append as in chamar; the order of the two blocks decides the page
            // order in the exported document.
            if (FormPrincipal.PARAMETRO_SISTEMA.getCaixaImprimirListaSuprimentoFechamento()) {
                JRBeanCollectionDataSource jrdsSuprimentos = new JRBeanCollectionDataSource(fechamentos);
                // mesclar conteudos
                JasperPrint sangrias = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "suprimentos_cupom.jasper", parametros, jrdsSuprimentos);
                List<JRPrintPage> folhas = new ArrayList<>();
                folhas = sangrias.getPages();
                for (JRPrintPage jRPrintPage : folhas)
                {
                    printer.addPage(jRPrintPage);
                }
            }

            // Only page 0 of the merged document reaches the PNG, so appended sangria or
            // suprimento pages appear in the image only if they fall on the first page.
            salvarPNG(printer, nome);
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Exports a different layout, built by CaixaMontarJasperCaixaFormal.montar from the full Caixa
     * entity, without reloading parameters and without the coupon bean.
     */
    public static void exportarCaixaFormal(Long id, String nome) {
        CaixaRepository repository = new CaixaRepository();
        Caixa caixa = repository.peloId(id);
        JasperPrint printer = CaixaMontarJasperCaixaFormal.montar(caixa);
        salvarPNG(printer, nome);
    }

    /**
     * Gera o cupom de fechamento do caixa e imprime na impressora de cupons
     *
     * @param id código do caixa
     */
    public static void imprimir(Long id) {
        // When coupon printing is disabled the whole method returns without loading or printing
        // anything.
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();

            try {
                List<CaixaFechamentoCupom> fechamentos = new ArrayList<>();
                fechamentos.add(processarCaixaParaImpressao(id));

                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(fechamentos);
                Map parametros = new HashMap();
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "fechamento_cupom.jasper", parametros, jrds);

                if (FormPrincipal.PARAMETRO_SISTEMA.getCaixaImprimirListaSangriaFechamento()) {
                    JRBeanCollectionDataSource jrdsSangrias = new JRBeanCollectionDataSource(fechamentos);
                    // mesclar conteudos
                    JasperPrint sangrias = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "sangrias_cupom.jasper", parametros, jrdsSangrias);
                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = sangrias.getPages();
                    for (JRPrintPage jRPrintPage : folhas)
                    {
                        printer.addPage(jRPrintPage);
                    }
                }

                if (FormPrincipal.PARAMETRO_SISTEMA.getCaixaImprimirListaSuprimentoFechamento()) {
                    JRBeanCollectionDataSource jrdsSuprimentos = new JRBeanCollectionDataSource(fechamentos);
                    // mesclar conteudos
                    JasperPrint sangrias = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "suprimentos_cupom.jasper", parametros, jrdsSuprimentos);
                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = sangrias.getPages();
                    for (JRPrintPage jRPrintPage : folhas)
                    {
                        printer.addPage(jRPrintPage);
                    }
                }

                // Sends the merged document straight to the configured coupon printer; the boolean
                // it returns is not checked here, so the sales relation report below runs either
                // way.
                imprimir(printer);
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVenda()) {
                    RelatorioImprimirRelacaoVendasPorCaixa relacao = new RelatorioImprimirRelacaoVendasPorCaixa(id);
                    ExecutorRelatorio.executar(relacao);
                }
            } catch (Exception e) {
                // Export failures, including a JRException from the printer, end up here and are
                // logged after the processing indicator is closed.
                ProcessandoRotina.fechar();
                System.out.println("ERRO ");
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Gera apenas o cupom de fechamento do caixa e imprime na impressora de cupons
     *
     * @param id código do caixa
     */
    public static void imprimirSemVerificarConfiguracao(Long id) {
        // Even this variant still requires coupon printing to be enabled; it skips only the
        // sangria and suprimento pages.
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {

            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
            // Unlike the other entry points, this one also reloads the caixa parameters before
            // filling the report.
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
            try {
                List<CaixaFechamentoCupom> fechamentos = new ArrayList<>();
                fechamentos.add(processarCaixaParaImpressao(id));

                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(fechamentos);
                Map parametros = new HashMap();
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "fechamento_cupom.jasper", parametros, jrds);

                // A false result means no printer name was configured, and only then is the user
                // told; export exceptions go to the catch below instead.
                if (!CaixaImprimirRelatorioCupom.imprimir(printer)) {
                    MensagemUtil.mensagemGrande("Houve um erro ao imprimir o documento.");
                }

                if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFechamentoImprimirRelacaoVenda()) {
                    RelatorioImprimirRelacaoVendasPorCaixa relacao = new RelatorioImprimirRelacaoVendasPorCaixa(id);
                    ExecutorRelatorio.executar(relacao);
                }
            } catch (Exception e) {
                ProcessandoRotina.fechar();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Reuses the shared FormVisualizaRelatorio instance, so its title and label are overwritten
     * before the report is loaded and the dialog is shown.
     */
    private static void visualizar(JasperPrint printer) {
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("Cupom de Fechamento de caixa");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("Cupom de Fechamento de caixa");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Builds the coupon bean. Sale payments are kept only for sales in state FECHADA and summed
     * per payment form; received accounts are summed per form without a state filter. Both are
     * combined into per-form totals and a cash balance.
     */
    public static CaixaFechamentoCupom processarCaixaParaImpressao(Long id) {
        // processar o caixa para imprimir
        CaixaRepository caixaRepository = new com.galrinia.repositorio.CaixaRepository();
        CaixaSangriaRepository caixaSangriaRepository = new com.galrinia.repositorio.CaixaSangriaRepository();
        CaixaSuprimentoRepository caixaSuprimentoRepository = new com.galrinia.repositorio.CaixaSuprimentoRepository();
        VendaRepository vendaRepository = new com.galrinia.repositorio.VendaRepository();
        VendaPagamentoRepository vendaPagamentoRepository = new com.galrinia.repositorio.VendaPagamentoRepository();

        // The caixa is loaded together with its user because the username is read from it when
        // filling the bean.
        Caixa caixa = caixaRepository.caixaComUsuario(id);
        List<CaixaSangria> sangrias = caixaSangriaRepository.porCaixa(caixa);
        List<CaixaSuprimento> suprimentos = caixaSuprimentoRepository.porCaixa(caixa);
        vendaRepository.porCaixa(caixa);
        // All payments of the caixa are loaded once; every sale total below is a separate filtered
        // pass over this same list.
        List<VendaPagamento> vendasPagamentoPorCaixa = vendaPagamentoRepository.vendasPagamentosPorCaixaNativo(caixa);

        List<VendaPagamento> listaVendasDinheiro = vendasPagamentoPorCaixa.stream().filter(
                            vp -> vp != null
                            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)
                            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).collect(Collectors.toList());
        // Credit and debit card payments are grouped into one list, and its sum at the card total
        // gives the combined card figure.
        List<VendaPagamento> listaVendasCartao = vendasPagamentoPorCaixa.stream().filter(
                            vp -> vp != null
                            && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO) || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO))
                            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).collect(Collectors.toList());
        List<VendaPagamento> listaVendasCheque = vendasPagamentoPorCaixa.stream().filter(
                            vp -> vp != null
                            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)
                            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).collect(Collectors.toList());
        List<VendaPagamento> listaVendasCredito = vendasPagamentoPorCaixa.stream().filter(
                            vp -> vp != null
                            && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)
                            && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).collect(Collectors.toList());

        

        // Sums every payment of a closed sale regardless of form. Example: 50.00 cash and 30.00
        // credit card on closed sales plus 20.00 cash on a sale in another state give valorVendas
        // 80.00 and cash sales 50.00.
        BigDecimal valorVendas = vendasPagamentoPorCaixa.stream().filter(
                            vp -> vp != null && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
                            .map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorVendasDinheiro = vendasPagamentoPorCaixa.stream().filter(
                    vp -> vp != null
                    && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)
                    && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorVendasCheque = vendasPagamentoPorCaixa.stream().filter(
                    vp -> vp != null
                    && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)
                    && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Equals the credit total plus the debit total computed next, since the list contains
        // exactly those two forms.
        BigDecimal valorVendasCartao = listaVendasCartao.stream().map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorVendasCartaoCredito = vendasPagamentoPorCaixa.stream().filter(
                    vp -> vp != null
                    && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
                    && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorVendasCartaoDebito = vendasPagamentoPorCaixa.stream().filter(
                    vp -> vp != null
                    && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)
                    && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        // CREDITO_LOJA payments are the ones later reported as sales on credit (a prazo).
        BigDecimal valorVendasCredito = vendasPagamentoPorCaixa.stream().filter(
                    vp -> vp != null
                    && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)
                    && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Only payments whose form is exactly OUTROS count here, so a closed-sale payment of any
        // form not filtered above appears in valorVendas but in no per-form sale total.
        BigDecimal valorVendasOutros = vendasPagamentoPorCaixa.stream().filter(
                    vp -> vp != null
                    && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS)
                    && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        CaixaContaReceberRepository caixaContaReceberRepository = new com.galrinia.repositorio.CaixaContaReceberRepository();
        List<CaixaContaReceber> listaContasReceber = caixaContaReceberRepository.findAllByCaixa(caixa);
        // The total of received accounts covers every payment form, while the following lines
        // split it by form.
        BigDecimal valorContasRecebidas = listaContasReceber.stream().map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasDinheiro = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasCartaoCredito = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasCartaoDebito = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasCheque = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasOutros = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS)).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        // The sangria and suprimento totals come from these helpers, not from the lists loaded
        // earlier; those lists are only passed to the bean for the detail pages.
        BigDecimal totalSangrias = CaixaTotalSangrias.total(caixa);
        BigDecimal totalSuprimentos = CaixaTotalSuprimentos.total(caixa);
        BigDecimal valorEntradas = BigDecimal.ZERO;

        valorEntradas = valorEntradas.add(valorVendasDinheiro).add(totalSuprimentos).setScale(2, BigDecimal.ROUND_UP);
        BigDecimal valorTotal = BigDecimal.ZERO;
        // Cash balance: cash sales plus cash received plus suprimentos minus sangrias, rounded up
        // to cents. Example: 100.00 + 20.00 + 50.00 - 30.00 = 140.00, and a raw 140.005 would
        // become 140.01.
        valorTotal = valorTotal.add(valorVendasDinheiro.add(valorContasRecebidasDinheiro)).add(totalSuprimentos).subtract(totalSangrias).setScale(2, BigDecimal.ROUND_UP);

        // mandar para o cupom
        CaixaFechamentoCupom caixaFechamentoCupom = new CaixaFechamentoCupom();
        // A caixa without a loaded user would fail here, because the username is read without a
        // null check.
        caixaFechamentoCupom.setUsuario(caixa.getUsuario().getUsername());
        caixaFechamentoCupom.setEstacaoTrabalho(caixa.getEstacaoTrabalho());
        caixaFechamentoCupom.setCodigo(caixa.getId());
        caixaFechamentoCupom.setCnpj(FormPrincipal.EMPRESA.getCnpj());
        caixaFechamentoCupom.setDataAbertura(caixa.getDtAbertura());
        caixaFechamentoCupom.setDataFechamento(caixa.getDtFechamento());
        caixaFechamentoCupom.setValorSangrias(totalSangrias);
        caixaFechamentoCupom.setValorSuprimentos(totalSuprimentos);
        caixaFechamentoCupom.setValorContasRecebidas(valorContasRecebidas);
        caixaFechamentoCupom.setValorTotal(valorTotal);

        // Per-form totals merge sales with received accounts. Example: 30.00 in credit card sales
        // plus 15.00 in credit card receipts gives a credit card total of 45.00.
        caixaFechamentoCupom.setValorTotalDinheiro(valorVendasDinheiro.add(valorContasRecebidasDinheiro));
        caixaFechamentoCupom.setValorTotalCartaoCredito(valorVendasCartaoCredito.add(valorContasRecebidasCartaoCredito));
        caixaFechamentoCupom.setValorTotalCartaoDebito(valorVendasCartaoDebito.add(valorContasRecebidasCartaoDebito));
        caixaFechamentoCupom.setValorTotalCheque(valorVendasCheque.add(valorContasRecebidasCheque));
        caixaFechamentoCupom.setValorTotalOutros(valorVendasOutros.add(valorContasRecebidasOutros));

        caixaFechamentoCupom.setValorVendas(valorVendas);
        caixaFechamentoCupom.setValorVendasAprazo(valorVendasCredito);
        // The cash sale figure (a vista) counts only DINHEIRO payments; cheque and card sales are
        // reported in their own fields.
        caixaFechamentoCupom.setValorVendasAvista(valorVendasDinheiro);
        caixaFechamentoCupom.setValorVendasCartao(valorVendasCartao);

        caixaFechamentoCupom.setValorVendasCartaoCredito(valorVendasCartaoCredito);
        caixaFechamentoCupom.setValorVendasCartaoDebito(valorVendasCartaoDebito);
        caixaFechamentoCupom.setValorVendasOutros(valorVendasOutros);
        caixaFechamentoCupom.setValorVendasCheque(valorVendasCheque);

        caixaFechamentoCupom.setSangrias(sangrias);
        caixaFechamentoCupom.setSuprimentos(suprimentos);
        caixaFechamentoCupom.setRecebimentos(listaContasReceber);
        // Runs last, once the dates and all totals have been set on the bean.
        caixaFechamentoCupom.calcularTempo();
        return caixaFechamentoCupom;
    }

    /**
     * Prints silently on the coupon printer named in the system parameters. It returns FALSE,
     * after logging, when no name is set, and TRUE once the export has finished; export errors
     * propagate as JRException.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        } else {

            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Every double quote in the stored printer name is replaced by a backslash before the
            // name is used to pick the print service.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // With both dialogs off, printing needs no user interaction and goes straight to the
            // selected printer.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // The elapsed time in milliseconds is written to standard error for each print.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;
        }
    }

    /**
     * Renders page 0 of the document to an image and writes it to Temp/<nome>.png under the
     * application path, overwriting any file of that name.
     */
    private static void salvarPNG(JasperPrint printer, String nome) {
        /* Salva a primeira página do relatório como PNG na pasta Temp */
        File file = new File(PathAplicacao.path() + File.separator + "Temp" + File.separator + nome + ".png");

        OutputStream ouputStream = null;
        try {
            ouputStream = new FileOutputStream(file);
            DefaultJasperReportsContext.getInstance();
            JasperPrintManager printManager = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance());
            BufferedImage rendered_image = null;
            // The zoom factor comes from the company configuration, so the image size follows that
            // setting; the result is cast to BufferedImage for ImageIO.
            rendered_image = (BufferedImage) printManager.printToImage(printer, 0, FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomRelatorio());
            ImageIO.write(rendered_image, "PNG", ouputStream);
            ouputStream.close();
            ouputStream.flush();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            // The stream is closed again here so it is released even when rendering or writing
            // failed before the close in the try block.
            if (ouputStream != null) {
                try {
                    ouputStream.close();
                } catch (Exception ex) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            }
        }
    }

}
