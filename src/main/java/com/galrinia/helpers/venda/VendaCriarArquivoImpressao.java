/*
 * Builds JasperReports print documents for a sale's non-fiscal receipt. criar and criarViaCliente
 * first run preparation steps on the caller's Venda and take its credit-payment fee total. They
 * then reload the sale with its dependents from VendaRepository, trying less complete queries in
 * turn, and may append the customer's open debt to the observation. They compute the final
 * received value by sale location and fill a .jasper template under Relatorios/venda/cupom with a
 * single CupomPDV bean. criarSemAcessarDB prints the given object as is and, for RETAGUARDA sales,
 * may append pages from further reports. Templates and parameters come from the static company
 * settings on FormPrincipal.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberSomarDebitoCliente;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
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

public class VendaCriarArquivoImpressao {

    /**
     * Returns an empty JasperPrint when the sale is a budget (isOrcamento) or when filling fails,
     * since the freshly created instance is only replaced by a successful fillReport.
     */
    public JasperPrint criar(Venda venda) {
        JasperPrint printer = new JasperPrint();
        VendaRepository repository = new VendaRepository();
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        // These steps run on the caller's object, and the fee total is read from it before
        // vendaImpressao is replaced by the reloaded sale below, so taxaJuros reflects the
        // in-memory sale.
        vendaImpressao.processaSequenciaNumericaProdutos();
        vendaImpressao.separarProdutosServicos();
        vendaImpressao.totalizarPagamentosParciais();
        taxa = vendaImpressao.somaTaxaPagamentoCredito();
        if (vendaImpressao.isOrcamento() == false) {
            if (vendaImpressao.getVendaComCliente()) {
                // Loads the sale with its customer and dependents; if that query yields null, the
                // variant without payments is tried next.
                vendaImpressao = repository.comDependentesCliente(venda.getId());
                if (vendaImpressao == null) {
                    vendaImpressao = repository.comDependentesClienteSemPagamento(venda.getId());
                }
            } else {
                vendaImpressao = repository.comDependentesSemCliente(venda.getId());
                if (vendaImpressao == null) {
                    vendaImpressao = repository.comDependentesSemClienteSemPagamento(venda.getId());
                }
            }
            // Last fallback when both variants returned null; everything from here to the try
            // block dereferences vendaImpressao, so a null here ends the method with an exception
            // instead of being caught below.
            if (vendaImpressao == null) {
                vendaImpressao = repository.peloIdLimpo(venda.getId());
            }
            // The credit check uses the caller's object while the customer comes from the reloaded
            // one; all three conditions must hold for the debt lookup to run.
            if (venda.isPagamentoCredito() && vendaImpressao.getCliente() != null && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirDadosDebitoCliente()) {
                BigDecimal totalDebito = ContaReceberSomarDebitoCliente.debitoCliente(vendaImpressao.getCliente().getId());
                // compareTo returning 1 means strictly positive, so zero debt adds nothing.
                // Example: a null observation with a debt of 150 becomes "*** " followed by a new
                // line, "TOTAL DEVEDOR = R$ " and the value as CampoUtil formats it.
                if (totalDebito.compareTo(BigDecimal.ZERO) == 1) {
                    String observacaoVenda = vendaImpressao.getObservacao();
                    if (observacaoVenda == null) {
                        observacaoVenda = "*** ";
                    }
                    observacaoVenda = observacaoVenda + "\nTOTAL DEVEDOR = R$ " + CampoUtil.converteBigDecimal2String(totalDebito);
                    vendaImpressao.setObservacao(observacaoVenda);
                }
            }
            try {
                // Only ELocalVenda.PDV uses the PDV calculation; every other location goes through
                // the pre-sale calculation.
                if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                } else {
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }
                // The flag is only ever set to true here; when the setting is off, each item keeps
                // whatever value it already had.
                vendaImpressao.getVendaProdutoList().forEach(vp -> {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaImprimirObservacao()) {
                        vp.setImprimirObservacao(true);
                    }
                });
                CupomPDV cupom = new CupomPDV(vendaImpressao);
                // Verifica se é uma mesa
                if (venda.getMesa().equalsIgnoreCase("0") == false) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaCupomItemSeparado()) {
                        cupom = new CupomPDV(vendaImpressao);
                    } else {
                        // A table sale with items not printed separately gets the two-argument
                        // constructor, whose flag is true for any state other than FECHADA.
                        cupom = new CupomPDV(vendaImpressao, !venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA));
                    }
                } else {
                    cupom = new CupomPDV(vendaImpressao);
                }
                List<CupomPDV> vendas = new ArrayList<>();
                vendas.add(cupom);
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                // Keys must match the parameter names declared in the templates, since fillReport
                // binds parameters by name.
                Map parametros = new HashMap();
                parametros.put("parameter1", "VENDA");
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
                parametros.put("taxaJuros", taxa);
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                VerificaArquivo verificaArquivo = new VerificaArquivo();
                // The logo path is only put in the map when the file exists, so templates see no
                // "logo" parameter otherwise.
                if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                    parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
                }
                // Template choice: a sale with mesa "0", or a table sale printed with separate
                // items, gets the font-size variant from nomearArquivoImpressao; other table sales
                // get CupomNaoFiscalMesa.jasper. Example: mesa "0" with the medium-font setting on
                // yields CupomNaoFiscalLetraMedia.jasper.
                String nomeRelatorio = "CupomNaoFiscal.jasper";
                if (venda.getMesa().equals("0")) {
                    nomeRelatorio = nomearArquivoImpressao(nomeRelatorio);
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaCupomItemSeparado()) {
                        nomeRelatorio = nomearArquivoImpressao(nomeRelatorio);
                    } else {
                        nomeRelatorio = "CupomNaoFiscalMesa.jasper";
                    }
                }
                // The simplified-model setting overrides the name chosen above, so with it on
                // every case prints CupomNaoFiscalSimples.jasper.
                printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom"
                        + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado() ? "CupomNaoFiscalSimples.jasper" : nomeRelatorio),
                        parametros, jrds);
            } catch (Exception e) {
                // Any failure inside the try, including the received-value calculation, is shown
                // in a dialog, written to the PDV error log and recorded through ErroERPUtil; the
                // caller still gets the empty print.
                DialogExcecao.show(e);
                ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
        return printer;
    }

    /**
     * Checks the settings in priority order: the large-font setting wins even when medium is also
     * on, medium comes next, and otherwise CupomNaoFiscal.jasper is returned.
     */
    public String nomearArquivoImpressao(String nomeRelatorio) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraGrande()) {
            nomeRelatorio = "CupomNaoFiscalLetraGrande.jasper";
        } else {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraMedia()) {
                nomeRelatorio = "CupomNaoFiscalLetraMedia.jasper";
            } else {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraPequena()) {
                    nomeRelatorio = "CupomNaoFiscal.jasper";
                } else {
                    nomeRelatorio = "CupomNaoFiscal.jasper";
                }
            }
        }
        return nomeRelatorio;
    }

    /**
     * Follows the same loading and debt steps as criar but without the budget check, so budgets
     * are printed too. Only the fill is inside the try, so failures in loading or calculating
     * propagate to the caller.
     */
    public JasperPrint criarViaCliente(Venda venda) {
        JasperPrint printer = new JasperPrint();
        VendaRepository repository = new VendaRepository();
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        vendaImpressao.processaSequenciaNumericaProdutos();
        vendaImpressao.separarProdutosServicos();
        vendaImpressao.totalizarPagamentosParciais();
        taxa = vendaImpressao.somaTaxaPagamentoCredito();
        if (vendaImpressao.getVendaComCliente()) {
            vendaImpressao = repository.comDependentesCliente(venda.getId());
            if (vendaImpressao == null) {
                vendaImpressao = repository.comDependentesClienteSemPagamento(venda.getId());
            }
        } else {
            vendaImpressao = repository.comDependentesSemCliente(venda.getId());
            if (vendaImpressao == null) {
                vendaImpressao = repository.comDependentesSemClienteSemPagamento(venda.getId());
            }
        }
        if (vendaImpressao == null) {
            vendaImpressao = repository.peloIdLimpo(venda.getId());
        }
        if (venda.isPagamentoCredito() && vendaImpressao.getCliente() != null && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirDadosDebitoCliente()) {
            BigDecimal totalDebito = ContaReceberSomarDebitoCliente.debitoCliente(vendaImpressao.getCliente().getId());
            if (totalDebito.compareTo(BigDecimal.ZERO) == 1) {
                String observacaoVenda = vendaImpressao.getObservacao();
                if (observacaoVenda == null) {
                    observacaoVenda = "*** ";
                }
                observacaoVenda = observacaoVenda + "\nTOTAL DEVEDOR = R$ " + CampoUtil.converteBigDecimal2String(totalDebito);
                vendaImpressao.setObservacao(observacaoVenda);
            }
        }
        // Calcula o valor recebido final conforme o local da venda
        if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
            vendaImpressao.calcularValorRecebidoFinalPDV();
        } else {
            vendaImpressao.calcularValorRecebidoFinalPreVenda();
        }
        vendaImpressao.getVendaProdutoList().forEach((vp) -> {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaImprimirObservacao()) {
                vp.setImprimirObservacao(true);
            }
        });
        // Unlike criar, a table sale always takes the two-argument constructor here, with true for
        // any state other than FECHADA, whatever the separate-items setting.
        CupomPDV cupom = new CupomPDV(vendaImpressao);
        // Verifica se é uma mesa
        if (venda.getMesa().equalsIgnoreCase("0") == false) {
            cupom = new CupomPDV(vendaImpressao, !venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA));
        } else {
            cupom = new CupomPDV(vendaImpressao);
        }
        List<CupomPDV> vendas = new ArrayList<>();
        vendas.add(cupom);
        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
        Map parametros = new HashMap();
        parametros.put("parameter1", "VENDA");
        parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
        parametros.put("taxaJuros", taxa);
        parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
        parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
        parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
        parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
        VerificaArquivo verificaArquivo = new VerificaArquivo();
        if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
        }
        try {
            // Always uses the customer-copy template and ignores the simplified-model setting; on
            // failure the empty JasperPrint is returned after the error is shown, logged and
            // recorded.
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"
                    + File.separator + "cupom"
                    + File.separator + "CupomNaoFiscalViaCliente.jasper",
                    parametros,
                    jrds);
        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return printer;
    }

    /**
     * Prints the given object without reloading it, so it must already carry its products,
     * payments and customer. separarProdutosServicos and totalizarPagamentosParciais are not
     * called here, and no LOGO_MARCA parameter is passed.
     */
    public JasperPrint criarSemAcessarDB(Venda venda) {
        JasperPrint printer = new JasperPrint();
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        vendaImpressao.processaSequenciaNumericaProdutos();
        taxa = vendaImpressao.somaTaxaPagamentoCredito();

        // Budgets skip everything and return the empty JasperPrint.
        if (vendaImpressao.isOrcamento() == false) {
            try {

                if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                } else {
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }

                List<CupomPDV> vendas = new ArrayList<>();
                CupomPDV cupom = new CupomPDV(vendaImpressao);

                vendas.add(cupom);
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                Map parametros = new HashMap();
                parametros.put("parameter1", "ORÇAMENTO");
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
                parametros.put("taxaJuros", taxa);
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                VerificaArquivo verificaArquivo = new VerificaArquivo();
                if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                    parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
                }
                if (!vendaImpressao.isOrcamento()) {
                    // Fills the main receipt first; the pages added below are appended after it,
                    // so the single returned print holds the receipt followed by any extra
                    // document.
                    printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"
                            + File.separator + "cupom"
                            + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado() ? "CupomNaoFiscalSimples.jasper" : "CupomNaoFiscal.jasper"),
                            parametros,
                            jrds);
                } else {
                    printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"
                            + File.separator + "cupom"
                            + File.separator + (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado() ? "CupomNaoFiscalSimples.jasper" : "CupomNaoFiscal.jasper"),
                            parametros,
                            jrds);
                }
                // Extra pages are only produced for back-office sales. With the promissory-note
                // parameter on, only DuplicataA4 can be added; with it off, the smaller Duplicata
                // and the customer copy are each checked separately.
                if (venda.getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                    //Tratamento para impressao de nota promissoria etc
                    if (FormPrincipal.PARAMETRO_SISTEMA.getEmitirNotaPromissoriaNaRetaguarda()) {
                        // Needs a credit payment plus either the customer's own promissory-note
                        // flag or the company-wide setting; the credit check comes first, so
                        // getCliente is only reached for credit sales.
                        if (vendaImpressao.isPagamentoCredito() && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito()
                                || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito()
                                || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
                            // A new data source over the same list is built because a
                            // JRBeanCollectionDataSource is iterated through by the fill that uses
                            // it and would give no rows to a second report.
                            JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                            JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"
                                    + File.separator + "cupom"
                                    + File.separator + "DuplicataA4.jasper",
                                    parametros,
                                    jrdsDuplicata);
                            List<JRPrintPage> folhas = new ArrayList<>();
                            folhas = duplicata.getPages();
                            for (JRPrintPage jRPrintPage : folhas) {
                                // Appends each note page in order to the end of the main print.
                                printer.addPage((jRPrintPage));
                            }
                        }
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteAssinaturaClienteVendaCredito()) {
                            // Same conditions as the A4 note above, but this branch fills the
                            // Duplicata.jasper template.
                            if (vendaImpressao.isPagamentoCredito() && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito()
                                    || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito()
                                    || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
                                JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                                JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"
                                        + File.separator + "cupom"
                                        + File.separator + "Duplicata.jasper",
                                        parametros,
                                        jrdsDuplicata);
                                List<JRPrintPage> folhas = new ArrayList<>();
                                folhas = duplicata.getPages();
                                for (JRPrintPage jRPrintPage : folhas) {
                                    printer.addPage((jRPrintPage));
                                }
                            }
                        }
                        // Tratamento para imprimir cupom via de cliente para venda a prazo
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirCupomClienteVendaPrazo()) {
                            if (vendaImpressao.isPagamentoCredito()) {
                                // Independent of the note above, so a credit sale can get the
                                // receipt, the note and this customer copy, in that page order.
                                JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                                JasperPrint viaCliente = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda"
                                        + File.separator + "cupom"
                                        + File.separator + "CupomNaoFiscalViaCliente.jasper",
                                        parametros,
                                        jrdsDuplicata);
                                List<JRPrintPage> folhas = new ArrayList<>();
                                folhas = viaCliente.getPages();
                                for (JRPrintPage jRPrintPage : folhas) {
                                    // Appends each customer-copy page after any pages added
                                    // before.
                                    printer.addPage((jRPrintPage));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in any of the fills is shown, logged and recorded. The print built so
                // far is then returned, which may be the empty one or the main receipt without its
                // extra pages.
                DialogExcecao.show(e);
                ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
        return printer;
    }

}
