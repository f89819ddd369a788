/*
 * Builds JasperReports print documents for a sale treated as a quote, either as the quote itself
 * in several A4 layouts or as a payment receipt. Each method reloads the sale with its dependents
 * from VendaRepository, recomputes the received value by sale location, wraps the result in a
 * single CupomPDV bean and fills a .jasper template from the Relatorios/venda/cupom folder under
 * the application path, using a parameter map built from the static FormPrincipal settings. The
 * quote methods can append additional-information pages and a picking list to the same
 * JasperPrint. Failures inside the fill step are shown, logged and recorded, and the caller still
 * gets a document, possibly with no pages.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.OrdemServicoTabelaServico;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.OrdemServicoTabelaServicoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Holds no fields: every call creates its own repositories, data sources and parameter map, so
 * calls on one instance do not share state except through the static FormPrincipal settings.
 */
public class OrcamentoCriarArquivoImpressaoA4 {

    /**
     * Quote whose price column visibility comes from the company configuration; returns the main
     * template pages followed by any optional extra pages.
     */
    public JasperPrint criar(Venda venda) {
        // Shows the processing indicator, which the finally block closes; the repository reload
        // below runs before the try, so its exceptions reach the caller instead of the error
        // dialog.
        ProcessandoRotina.exibir();
        // Starts as an empty document so that a failure in the first fill still returns a non-null
        // JasperPrint with no pages.
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda orcamento = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        // Taken from the caller's object before the reload below, so the credit fee reflects the
        // payments the caller holds, not the reloaded ones; it is passed to the templates as
        // taxaJuros.
        taxa = orcamento.somaTaxaPagamentoCredito();
        // Refreshes the shared PARAMETRO_SISTEMA settings before any of its getters are read
        // further down.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        // Picks one of four reload queries from two checks on the caller's object. For example, a
        // sale with a client and two table payments uses orcamentoComDependentesCliente, while one
        // without a client and with no payments uses comDependentesSemClienteSemPagamento. From
        // here on orcamento is the reloaded object, except for the validity date, which still
        // reads venda.
        if (orcamento.getVendaComCliente()) {
            if (orcamento.getPagamentosProdutosMesa().size() > 0) {
                orcamento = repository.orcamentoComDependentesCliente(venda.getId());
            } else {
                orcamento = repository.orcamentoComDependentesClienteSemPagamento(venda.getId());
            }
        } else {
            if (orcamento.getPagamentosProdutosMesa().size() > 0) {
                orcamento = repository.comDependentesSemCliente(venda.getId());
            } else {
                orcamento = repository.comDependentesSemClienteSemPagamento(venda.getId());
            }
        }
        try {
            // A null location would throw a NullPointerException here, which the catch below
            // handles like any other failure.
            if (orcamento.getLocalVenda().equals(ELocalVenda.PDV)) {
                orcamento.calcularValorRecebidoFinalPDV();
            } else {
                orcamento.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList<CupomPDV>();
            CupomPDV cupom = null;

            // When the service sheet is enabled, the bean is built together with the services
            // returned for an empty description and the TRUE print flag.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()) {
                OrdemServicoTabelaServicoRepository tabelaServicoRepository = new OrdemServicoTabelaServicoRepository();
                List<OrdemServicoTabelaServico> servicos = tabelaServicoRepository.likeDescricaoAndImprimir("", Boolean.TRUE);
                cupom = new CupomPDV(orcamento, servicos);
            } else {
                cupom = new CupomPDV(orcamento);
            }
            // The list always holds exactly this one bean, so each template iterates over a single
            // record and the picking list step can read it with get(0).
            vendas.add(cupom);

            // A bean data source is consumed as the report iterates over it, which is why each
            // later fill below builds a fresh one over the same list.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            // One map serves every fill in this call; keys must match the parameter names declared
            // in the templates, and values added later are seen only by fills that run after them.
            Map parametros = new HashMap();

            parametros.put("parameter1", "ORÇAMENTO");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());
            String frase = "Orçamento válido até ";
            // The validity text is the sale date plus the configured waiting days. Five days added
            // to a sale dated two days before month end roll into the next month through
            // LocalDate.plusDays. A null day count throws, which the catch handles.
            frase += DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).
                    plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo().longValue()));
            parametros.put("validade", frase);
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            // Built with File.separator so the path matches the host platform's separator.
            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");

            // Template precedence: simplified or full is chosen first, the small font flag
            // replaces that choice, and the formal flag replaces both. For example, simplified on,
            // small font on and formal off gives OrcamentoA4LetraPequena.jasper.
            String nomeFormulario = FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado().booleanValue() ? "OrcamentoA4Simples.jasper" : "OrcamentoA4.jasper";
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomFolhaA4FontePequena()) {
                nomeFormulario = "OrcamentoA4LetraPequena.jasper";

            }
            // The brand, photo and extra unit parameters are put only for the formal layout, so
            // the other templates get no value under those keys.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal()) {
                parametros.put("EXIBIR_MARCA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirMarcaNoPedido());
                parametros.put("EXIBIR_FOTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomExibirFoto());
                parametros.put("UNIDADE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirUnidadeExtra());
                nomeFormulario = "OrcamentoFormalA4.jasper";
            }

            // Here price visibility comes from configuration; the overload below takes it from its
            // argument.
            parametros.put("EXIBIR_PRECO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoExibirPrecoUnidade());

            // The custom quantity flag bypasses nomeFormulario entirely and re-reads the formal
            // flag to choose between its own two templates.
            if (FormPrincipal.PARAMETRO_SISTEMA.getImpressaoVendaA4CampoQuantidadePersonalizada()) {
                documento = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                        + "venda" + File.separator + "cupom" + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal().booleanValue() ? "OrcamentoFormalQtdePersonalizadaA4.jasper" : "OrcamentoA4CampoQuantidadePersonalizada.jasper"), parametros, jrds);
            } else {
                documento = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                        + "venda" + File.separator + "cupom" + File.separator + nomeFormulario, parametros, jrds);
            }

            // Additional-information pages are filled with the same parameters and appended after
            // the main pages, so the page order is main, then additional info, then picking list.
            if (orcamento.getExibiriInformacaoAdicionais()) {
                JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);

                JasperPrint duplicata = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                        + "venda" + File.separator + "cupom" + File.separator + "CupomVendaInfoAdicionais.jasper", parametros, jrdsDuplicata);

                List<JRPrintPage> folhas = new ArrayList<JRPrintPage>();
                folhas = duplicata.getPages();
                for (JRPrintPage jRPrintPage : folhas) {
                    documento.addPage(jRPrintPage);
                }
            }
            // Both configuration flags must be on. Even then, the user is asked through a
            // confirmation dialog, so this call can block on user input.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao()
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoOrcamento()) {
                if (MensagemUtil.confirmacao("Exibir lista de separação ?")) {
                    // The item count comes from the single bean's product list and is added to the
                    // shared map only now, so only the picking list fill sees it.
                    parametros.put("QUANTIDADE_DE_ITENS", vendas.get(0).getProdutos().size());
                    JRBeanCollectionDataSource jrdsListaDeSeparacao = new JRBeanCollectionDataSource(vendas);
                    JasperPrint listaDeSeparacao = JasperFillManager.fillReport(
                            PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                            + "venda" + File.separator + "cupom" + File.separator + "ListaDeSeparacao.jasper", parametros, jrdsListaDeSeparacao);

                    List<JRPrintPage> folhas = new ArrayList<JRPrintPage>();
                    folhas = listaDeSeparacao.getPages();
                    for (JRPrintPage folha : folhas) {
                        documento.addPage(folha);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure inside the try is shown in a dialog, written to the PDV error log and
            // recorded through ErroERPUtil. The method then returns documento as it stood, which
            // may be empty or may hold the main pages without the later extras.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            // Runs on success and on a caught failure, so the indicator opened at the start is
            // closed once the try has been entered.
            ProcessandoRotina.fechar();
        }

        // Returned even after a failure, so callers cannot tell an error from a valid document by
        // a null check.
        return documento;
    }

    /**
     * Same flow and template choice as criar(Venda), except that the caller decides whether prices
     * are shown.
     */
    public JasperPrint criar(Venda venda, boolean exibirPreco) {
        ProcessandoRotina.exibir();
        // Empty until a fill succeeds, as in the other overload.
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda orcamento = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        taxa = orcamento.somaTaxaPagamentoCredito();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        // Same four-way reload choice as the other overload, based on the caller's client flag and
        // table payments.
        if (orcamento.getVendaComCliente()) {
            if (orcamento.getPagamentosProdutosMesa().size() > 0) {
                orcamento = repository.orcamentoComDependentesCliente(venda.getId());
            } else {
                orcamento = repository.orcamentoComDependentesClienteSemPagamento(venda.getId());
            }
        } else {
            if (orcamento.getPagamentosProdutosMesa().size() > 0) {
                orcamento = repository.comDependentesSemCliente(venda.getId());
            } else {
                orcamento = repository.comDependentesSemClienteSemPagamento(venda.getId());
            }
        }
        try {
            if (orcamento.getLocalVenda().equals(ELocalVenda.PDV)) {
                orcamento.calcularValorRecebidoFinalPDV();
            } else {
                orcamento.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList<CupomPDV>();
            CupomPDV cupom = null;

            // The service list is attached under the same configuration flag as in the other
            // overload.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()) {
                OrdemServicoTabelaServicoRepository tabelaServicoRepository = new OrdemServicoTabelaServicoRepository();
                List<OrdemServicoTabelaServico> servicos = tabelaServicoRepository.likeDescricaoAndImprimir("", Boolean.TRUE);
                cupom = new CupomPDV(orcamento, servicos);
            } else {
                cupom = new CupomPDV(orcamento);
            }
            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();

            parametros.put("parameter1", "ORÇAMENTO");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());
            String frase = "Orçamento válido até ";
            frase += DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).
                    plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo().longValue()));
            parametros.put("validade", frase);
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");

            // Same precedence as the other overload: simplified or full, then small font, then
            // formal.
            String nomeFormulario = FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado().booleanValue() ? "OrcamentoA4Simples.jasper" : "OrcamentoA4.jasper";
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomFolhaA4FontePequena()) {
                nomeFormulario = "OrcamentoA4LetraPequena.jasper";

            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal()) {
                parametros.put("EXIBIR_MARCA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirMarcaNoPedido());
                parametros.put("EXIBIR_FOTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomExibirFoto());
                parametros.put("UNIDADE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirUnidadeExtra());
                nomeFormulario = "OrcamentoFormalA4.jasper";
            }

            // The caller's flag replaces the configuration value used by the other overload; it is
            // the only difference between the two.
            parametros.put("EXIBIR_PRECO", exibirPreco);

            // The custom quantity layouts again override nomeFormulario.
            if (FormPrincipal.PARAMETRO_SISTEMA.getImpressaoVendaA4CampoQuantidadePersonalizada()) {
                documento = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                        + "venda" + File.separator + "cupom" + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal().booleanValue() ? "OrcamentoFormalQtdePersonalizadaA4.jasper" : "OrcamentoA4CampoQuantidadePersonalizada.jasper"), parametros, jrds);
            } else {
                documento = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                        + "venda" + File.separator + "cupom" + File.separator + nomeFormulario, parametros, jrds);
            }

            // Extra pages are appended in the same order as in the other overload.
            if (orcamento.getExibiriInformacaoAdicionais()) {
                JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);

                JasperPrint duplicata = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                        + "venda" + File.separator + "cupom" + File.separator + "CupomVendaInfoAdicionais.jasper", parametros, jrdsDuplicata);

                List<JRPrintPage> folhas = new ArrayList<JRPrintPage>();
                folhas = duplicata.getPages();
                for (JRPrintPage jRPrintPage : folhas) {
                    documento.addPage(jRPrintPage);
                }
            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao()
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoOrcamento()) {
                // Asks the user before adding the picking list, so this call can block on input.
                if (MensagemUtil.confirmacao("Exibir lista de separação ?")) {
                    parametros.put("QUANTIDADE_DE_ITENS", vendas.get(0).getProdutos().size());
                    JRBeanCollectionDataSource jrdsListaDeSeparacao = new JRBeanCollectionDataSource(vendas);
                    JasperPrint listaDeSeparacao = JasperFillManager.fillReport(
                            PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                            + "venda" + File.separator + "cupom" + File.separator + "ListaDeSeparacao.jasper", parametros, jrdsListaDeSeparacao);

                    List<JRPrintPage> folhas = new ArrayList<JRPrintPage>();
                    folhas = listaDeSeparacao.getPages();
                    for (JRPrintPage folha : folhas) {
                        documento.addPage(folha);
                    }
                }
            }
        } catch (Exception e) {
            // Same error handling as above; documento may come back partially filled or empty.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            ProcessandoRotina.fechar();
        }

        return documento;
    }

    /**
     * Always uses the formal with-cost template, ignoring the simplified, small font, formal and
     * custom quantity settings that the criar overloads check. The service sheet,
     * additional-information and picking list options still apply.
     */
    public JasperPrint criarComCusto(Venda venda, boolean exibirPreco) {
        ProcessandoRotina.exibir();
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda orcamento = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        // Computed from the caller's object before the reload, as in the other methods.
        taxa = orcamento.somaTaxaPagamentoCredito();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        if (orcamento.getVendaComCliente()) {
            if (orcamento.getPagamentosProdutosMesa().size() > 0) {
                orcamento = repository.orcamentoComDependentesCliente(venda.getId());
            } else {
                orcamento = repository.orcamentoComDependentesClienteSemPagamento(venda.getId());
            }
        } else {
            if (orcamento.getPagamentosProdutosMesa().size() > 0) {
                orcamento = repository.comDependentesSemCliente(venda.getId());
            } else {
                orcamento = repository.comDependentesSemClienteSemPagamento(venda.getId());
            }
        }
        try {
            if (orcamento.getLocalVenda().equals(ELocalVenda.PDV)) {
                orcamento.calcularValorRecebidoFinalPDV();
            } else {
                orcamento.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList<CupomPDV>();
            CupomPDV cupom = null;

            // The service sheet choice still follows configuration here.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()) {
                OrdemServicoTabelaServicoRepository tabelaServicoRepository = new OrdemServicoTabelaServicoRepository();
                List<OrdemServicoTabelaServico> servicos = tabelaServicoRepository.likeDescricaoAndImprimir("", Boolean.TRUE);
                cupom = new CupomPDV(orcamento, servicos);
            } else {
                cupom = new CupomPDV(orcamento);
            }
            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();

            parametros.put("parameter1", "ORÇAMENTO");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());
            String frase = "Orçamento válido até ";
            frase += DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).
                    plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo().longValue()));
            parametros.put("validade", frase);
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");

            // Fixed template, so the layout flags read by the other methods have no effect on this
            // path.
            String nomeFormulario = "OrcamentoFormalComCusto.jasper";

            // Brand and photo are put unconditionally here, unlike criar, which puts them only for
            // the formal layout. UNIDADE_PRODUTO is never set on this path.
            parametros.put("EXIBIR_MARCA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirMarcaNoPedido());
            parametros.put("EXIBIR_FOTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomExibirFoto());
            parametros.put("EXIBIR_PRECO", exibirPreco);

            // Single fill with no custom quantity variant.
            documento = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + "cupom" + File.separator + nomeFormulario, parametros, jrds);

            // Appends the additional-information pages when the reloaded sale asks for them.
            if (orcamento.getExibiriInformacaoAdicionais()) {
                JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);

                JasperPrint duplicata = JasperFillManager.fillReport(
                        PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                        + "venda" + File.separator + "cupom" + File.separator + "CupomVendaInfoAdicionais.jasper", parametros, jrdsDuplicata);

                List<JRPrintPage> folhas = new ArrayList<JRPrintPage>();
                folhas = duplicata.getPages();
                for (JRPrintPage jRPrintPage : folhas) {
                    documento.addPage(jRPrintPage);
                }
            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao()
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoOrcamento()) {
                if (MensagemUtil.confirmacao("Exibir lista de separação ?")) {
                    // Set only after the earlier fills, so only the picking list receives the item
                    // count.
                    parametros.put("QUANTIDADE_DE_ITENS", vendas.get(0).getProdutos().size());
                    JRBeanCollectionDataSource jrdsListaDeSeparacao = new JRBeanCollectionDataSource(vendas);
                    JasperPrint listaDeSeparacao = JasperFillManager.fillReport(
                            PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                            + "venda" + File.separator + "cupom" + File.separator + "ListaDeSeparacao.jasper", parametros, jrdsListaDeSeparacao);

                    List<JRPrintPage> folhas = new ArrayList<JRPrintPage>();
                    folhas = listaDeSeparacao.getPages();
                    for (JRPrintPage folha : folhas) {
                        documento.addPage(folha);
                    }
                }
            }
        } catch (Exception e) {
            // Same error handling as the other methods.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            ProcessandoRotina.fechar();
        }

        return documento;
    }

    /**
     * Builds a payment receipt from ReciboPagamento.jasper for the reloaded sale. Unlike the quote
     * methods, it shows no processing indicator, ignores the service sheet setting and appends no
     * extra pages.
     */
    public JasperPrint criarRecebido(Venda venda) {
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda orcamento = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        // Read from the caller's object before the reload, so it reflects the caller's payments.
        taxa = orcamento.somaTaxaPagamentoCredito();

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        // Same four-way reload as the quote methods.
        if (orcamento.getVendaComCliente()) {
            if (orcamento.getPagamentosProdutosMesa().size() > 0) {
                orcamento = repository.orcamentoComDependentesCliente(venda.getId());
            } else {
                orcamento = repository.orcamentoComDependentesClienteSemPagamento(venda.getId());
            }
        } else {
            if (orcamento.getPagamentosProdutosMesa().size() > 0) {
                orcamento = repository.comDependentesSemCliente(venda.getId());
            } else {
                orcamento = repository.comDependentesSemClienteSemPagamento(venda.getId());
            }
        }
        try {
            // The received value is recomputed by location before the bean is built from it.
            if (orcamento.getLocalVenda().equals(ELocalVenda.PDV)) {
                orcamento.calcularValorRecebidoFinalPDV();
            } else {
                orcamento.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList<CupomPDV>();

            // Always the plain bean; the service sheet configuration is not consulted here.
            CupomPDV cupom = new CupomPDV(orcamento);

            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();

            parametros.put("parameter1", "ORÇAMENTO");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());
            String frase = "Orçamento válido até ";
            // The receipt still carries the quote validity text, computed from the caller's sale
            // date plus the configured waiting days.
            frase += DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).
                    plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo().longValue()));
            parametros.put("validade", frase);
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            // Uses the uppercase LOGO key with a path taken from the system parameters, plus
            // LOGO_MARCA from the company, instead of the fixed logo-cupom.png path that the quote
            // templates receive under logo.
            parametros.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            // Only one fill; on failure documento stays the empty JasperPrint created at the
            // start.
            documento = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                    + "venda" + File.separator + "cupom" + File.separator + "ReciboPagamento.jasper", parametros, jrds);
        } catch (Exception e) {
            // Logs and records the failure like the quote methods; there is no indicator to close,
            // so the finally block has nothing to do.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {

        }

        // Never null; an empty document signals that the receipt fill failed after the error was
        // shown.
        return documento;
    }

}
