/*
 * Produces A4 quote documents in three variants: a standard quote with a configurable template, a
 * formal quote with cost, and a payment receipt. Each public method refreshes the system
 * parameters and then reloads the sale by id through one of four VendaRepository queries, picked
 * by whether the sale has a client and any payments. It computes the received value with the PDV
 * or pre-sale routine and wraps the sale in a single CupomPDV record. It fills a Jasper template
 * from Relatorios/venda/cupom under the application path with parameters from the static
 * FormPrincipal configuration. The first two variants can append pages from an
 * additional-information report and a picking-list report to the main document.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.relatorio.util.GeradorQrCodeContatoRelatorio;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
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

public class OrcamentoCriarArquivoImpressaoA4 {


    /**
     * Builds the A4 quote. The template is chosen from company and system settings, and extra
     * pages are appended when the reloaded sale asks for additional information or the user
     * confirms the picking list.
     */
    public JasperPrint criar(Venda venda) {
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda orcamento = venda;

        BigDecimal taxa = BigDecimal.ZERO;
        // Computed from the sale as passed in, before the reload below replaces orcamento.
        taxa = orcamento.somaTaxaPagamentoCredito();

        // Refreshes PARAMETRO_SISTEMA so the small-font and custom-quantity flags read later
        // reflect the current company and sale settings.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();


        // The four-way query choice uses the client flag and payment list size of the passed
        // object. Example: a sale with a client and no payments loads through
        // orcamentoComDependentesClienteSemPagamento.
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

        // The reload above runs outside the try. Inside it, a null reloaded sale or a null local
        // de venda makes this equals call throw, which the catch handles by returning the empty
        // document.
        try {
            //VERIFICA SE É VENDA DO PDV
            if (orcamento.getLocalVenda().equals(ELocalVenda.PDV)) {
                orcamento.calcularValorRecebidoFinalPDV();
            } else {
                orcamento.calcularValorRecebidoFinalPreVenda();
            }

            // This single-record list backs every fill below. A new JRBeanCollectionDataSource is
            // built for each fill because a bean data source is iterated to its end by the fill
            // that uses it.
            List<CupomPDV> vendas = new ArrayList();
            CupomPDV cupom = new CupomPDV(orcamento);
            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();

            parametros.put("parameter1", "ORÇAMENTO");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());

            String frase = "Orçamento válido até ";
            // Validity uses the date of the passed sale, not the reloaded one, plus the configured
            // waiting days.
            frase += DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo()));
            parametros.put("validade", frase);
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("logo", PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator
                    + "logo-cupom.png");

            // Template precedence: simplified or full first, the small-font setting overrides
            // both, and the formal setting overrides all three. Example: simplified on, small font
            // on, formal off gives OrcamentoA4LetraPequena.jasper.
            String nomeFormulario = FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado() ? "OrcamentoA4Simples.jasper" : "OrcamentoA4.jasper";

            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomFolhaA4FontePequena()) {
                nomeFormulario = "OrcamentoA4LetraPequena.jasper";
            }

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal()) {
                parametros.put("EXIBIR_MARCA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirMarcaNoPedido());
                parametros.put("EXIBIR_FOTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomExibirFoto());
                parametros.put("UNIDADE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirUnidadeExtra());
                // The QR code helper adds its entries to the same parametros map, keyed from the
                // reloaded sale's id.
                GeradorQrCodeContatoRelatorio.gerarContatoWhastapp(parametros, cupom.getVenda().getId());
                nomeFormulario = "OrcamentoFormalA4.jasper";
            }

            // The custom-quantity setting bypasses nomeFormulario and chooses between its own two
            // templates by the formal flag alone.
            if (FormPrincipal.PARAMETRO_SISTEMA.getImpressaoVendaA4CampoQuantidadePersonalizada()) {
                documento = JasperFillManager
                        .fillReport(
                                PathAplicacao.path() + File.separator
                                        + "Relatorios" + File.separator
                                        + "venda" + File.separator
                                        + "cupom" + File.separator
                                        + (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal() ? "OrcamentoFormalQtdePersonalizadaA4.jasper" : "OrcamentoA4CampoQuantidadePersonalizada.jasper")
                                , parametros, jrds);
            } else {
                documento = JasperFillManager
                        .fillReport(
                                PathAplicacao.path() + File.separator
                                        + "Relatorios" + File.separator
                                        + "venda" + File.separator
                                        + "cupom" + File.separator
                                        + nomeFormulario
                                , parametros, jrds);
            }

            // The extra report is filled with the same parameters, and its pages are added after
            // the main document's pages in their own order.
            if (orcamento.getExibiriInformacaoAdicionais()) {
                JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                JasperPrint duplicata = JasperFillManager
                        .fillReport(
                                PathAplicacao.path() + File.separator
                                        + "Relatorios" + File.separator
                                        + "venda" + File.separator
                                        + "cupom" + File.separator
                                        + "CupomVendaInfoAdicionais.jasper"
                                , parametros, jrdsDuplicata);

                List<JRPrintPage> lista2 = new ArrayList<>();
                lista2 = duplicata.getPages();

                for (JRPrintPage jRPrintPage : lista2) {
                    documento.addPage(jRPrintPage);
                }
            }

            // Both configuration flags must be on before the confirmation dialog is shown, since
            // && short-circuits; the user can still decline.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoOrcamento() && MensagemUtil.confirmacao("Exibir lista de separação ?")) {
                // QUANTIDADE_DE_ITENS is added only here, so the earlier fills never receive it;
                // it counts the products of the single cupom.
                parametros.put("QUANTIDADE_DE_ITENS", vendas.get(0).getProdutos().size());
                JRBeanCollectionDataSource jrdsListaDeSeparacao = new JRBeanCollectionDataSource(vendas);
                JasperPrint listaDeSeparacao = JasperFillManager
                        .fillReport(
                                PathAplicacao.path() + File.separator
                                        + "Relatorios" + File.separator
                                        + "venda" + File.separator
                                        + "cupom" + File.separator
                                        + "ListaDeSeparacao.jasper"
                                , parametros, jrdsListaDeSeparacao);

                List<JRPrintPage> folhas = new ArrayList<>();
                folhas = listaDeSeparacao.getPages();

                for (JRPrintPage folha : folhas) {
                    documento.addPage(folha);
                }
            }

        } catch (Exception e) {
            // Any failure is shown in a dialog, written to the PDV error log and recorded by
            // ErroERPUtil, and the method then returns whatever documento holds at that point.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return documento;
    }


    /**
     * Same loading, appended pages and error handling as criar, but it always fills
     * OrcamentoFormalComCusto.jasper. EXIBIR_PRECO comes from the caller, and it sends no QR code
     * or UNIDADE_PRODUTO parameters and has no custom-quantity branch.
     */
    public JasperPrint criarComCusto(Venda venda, boolean exibirPreco) {
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda orcamento = venda;

        BigDecimal taxa = BigDecimal.ZERO;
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
            //VERIFICA SE É VENDA DO PDV
            if (orcamento.getLocalVenda().equals(ELocalVenda.PDV)) {
                orcamento.calcularValorRecebidoFinalPDV();
            } else {
                orcamento.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList();
            CupomPDV cupom = new CupomPDV(orcamento);
            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();

            parametros.put("parameter1", "ORÇAMENTO");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());

            String frase = "Orçamento válido até ";
            frase += DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo()));
            parametros.put("validade", frase);
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("logo", PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator
                    + "logo-cupom.png");


            // No template choice here, so the simplified, small-font and formal settings that
            // criar reads have no effect on this document.
            String nomeFormulario = "OrcamentoFormalComCusto.jasper";

            parametros.put("EXIBIR_MARCA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirMarcaNoPedido());
            parametros.put("EXIBIR_FOTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomExibirFoto());
            // The caller decides whether prices appear.
            parametros.put("EXIBIR_PRECO", exibirPreco);

            documento = JasperFillManager
                    .fillReport(
                            PathAplicacao.path() + File.separator
                                    + "Relatorios" + File.separator
                                    + "venda" + File.separator
                                    + "cupom" + File.separator
                                    + nomeFormulario
                            , parametros, jrds);


            // Appended under the same condition and in the same order as in criar.
            if (orcamento.getExibiriInformacaoAdicionais()) {
                JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                JasperPrint duplicata = JasperFillManager
                        .fillReport(
                                PathAplicacao.path() + File.separator
                                        + "Relatorios" + File.separator
                                        + "venda" + File.separator
                                        + "cupom" + File.separator
                                        + "CupomVendaInfoAdicionais.jasper"
                                , parametros, jrdsDuplicata);

                List<JRPrintPage> lista2 = new ArrayList<>();
                lista2 = duplicata.getPages();

                for (JRPrintPage jRPrintPage : lista2) {
                    documento.addPage(jRPrintPage);
                }
            }

            // The same two-flag check and confirmation as in criar, with QUANTIDADE_DE_ITENS added
            // just before this fill.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoOrcamento() && MensagemUtil.confirmacao("Exibir lista de separação ?")) {
                parametros.put("QUANTIDADE_DE_ITENS", vendas.get(0).getProdutos().size());
                JRBeanCollectionDataSource jrdsListaDeSeparacao = new JRBeanCollectionDataSource(vendas);
                JasperPrint listaDeSeparacao = JasperFillManager
                        .fillReport(
                                PathAplicacao.path() + File.separator
                                        + "Relatorios" + File.separator
                                        + "venda" + File.separator
                                        + "cupom" + File.separator
                                        + "ListaDeSeparacao.jasper"
                                , parametros, jrdsListaDeSeparacao);

                List<JRPrintPage> folhas = new ArrayList<>();
                folhas = listaDeSeparacao.getPages();

                for (JRPrintPage folha : folhas) {
                    documento.addPage(folha);
                }
            }

        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return documento;
    }


    /**
     * Fills only ReciboPagamento.jasper, with no appended pages, after the same parameter refresh,
     * reload and received-value calculation as the other two methods.
     */
    public JasperPrint criarRecebido(Venda venda) {
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();

        Venda orcamento = venda;

        BigDecimal taxa = BigDecimal.ZERO;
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
            //VERIFICA SE É VENDA DO PDV
            if (orcamento.getLocalVenda().equals(ELocalVenda.PDV)) {
                orcamento.calcularValorRecebidoFinalPDV();
            } else {
                orcamento.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList();
            CupomPDV cupom = new CupomPDV(orcamento);
            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();

            parametros.put("parameter1", "ORÇAMENTO");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());

            String frase = "Orçamento válido até ";
            frase += DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo()));
            parametros.put("validade", frase);
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            // The receipt takes its logo from the system report-logo path and the company logo
            // mark, under the keys LOGO and LOGO_MARCA, rather than the lowercase logo file path
            // the quote templates use.
            parametros.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

            documento = JasperFillManager
                    .fillReport(
                            PathAplicacao.path() + File.separator
                                    + "Relatorios" + File.separator
                                    + "venda" + File.separator
                                    + "cupom" + File.separator
                                    + "ReciboPagamento.jasper"
                            , parametros, jrds);

        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Empty JasperPrint if the fill threw, otherwise the single-template receipt.
        return documento;
    }
}
