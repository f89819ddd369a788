/*
 * Loads a comanda's stored sale by id and rebuilds it as a new in-progress Venda for the current
 * till, then either shows it as a preview or prints a receipt. All three public methods copy the
 * same fields. Each one forces state ANDAMENTO and the till FormPrincipal.CAIXA, and keeps the
 * stored location only when it is MOBILE, using PDV otherwise. They differ in when add-on prices
 * are refreshed and whether the waiter-fee question is asked. Printing runs either through
 * ACBrLibPosPrintImpressora on a SwingWorker, or as a Jasper print sent to the configured receipt
 * printer with no dialogs. When no sale is found for the id, each method does nothing.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class VendaPreviaGourmet {

    /**
     * Preview that always refreshes add-on prices and may ask about the waiter fee; a null
     * repository is replaced by a new VendaRepository so callers may pass null.
     */
    public static void previa(Long comanda, VendaRepository repository) {
        if (repository == null) {
            repository = new VendaRepository();
        }
        // peloIdLimpo may return null, which is wrapped so that a missing comanda simply skips the
        // whole method.
        final Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(comanda));

        if (vendaPesquisa.isPresent()) {
            Venda vendaBanco = vendaPesquisa.get();
            // The totalization strategies are nested three deep with null at the innermost end;
            // the new Venda computes its totals through this chain.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            Venda venda = new Venda(totalizaOperacao);
            venda.setTipoVenda(vendaBanco.getTipoVenda());
            venda.setCliente(vendaBanco.getCliente());
            venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
            venda.setId(vendaBanco.getId());
            venda.setCaixa(FormPrincipal.CAIXA);
            venda.setUsuario(vendaBanco.getUsuario());
            // getLocalVenda() must not return null here; a MOBILE sale stays MOBILE, and any other
            // stored location becomes PDV.
            if (!vendaBanco.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                venda.setLocalVenda(ELocalVenda.PDV);
            } else {
                venda.setLocalVenda(vendaBanco.getLocalVenda());
            }
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
            venda.setObservacao(vendaBanco.getObservacao());
            venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
            venda.setValorAvista(vendaBanco.getValorAvista());
            venda.setValorCredito(vendaBanco.getValorCredito());
            venda.setValorDesconto(vendaBanco.getValorDesconto());
            venda.setValorLiquido(vendaBanco.getValorLiquido());
            venda.setValorRecebido(vendaBanco.getValorRecebido());
            venda.setValorTotal(vendaBanco.getValorTotal());
            venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
            venda.setValorTroco(vendaBanco.getValorTroco());
            venda.setMesa(vendaBanco.getMesa());

            // Add-on prices are refreshed for every product that allows add-ons, before discounts
            // are recalculated further down.
            venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
                if (vendaProduto.getProduto().getPermitirAdicionais()) {
                    vendaProduto.veifificarValorComAdicionais();
                }
            });

            // With static tables enabled the customer's table link is not carried over, leaving
            // the new Venda's default.
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                venda.setMesaCliente(vendaBanco.getMesaCliente());
            }
            venda.setDtVenda(vendaBanco.getDtVenda());

            // When the setting is on, a modal yes/no decides: yes computes the fee, no marks it
            // unpaid. When the setting is off, neither call runs and the Venda keeps its default.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
                if (MensagemUtil.confirmacao("Cobrar taxa de garçom ?")) {
                    VendaCalcularTaxaPagamentoGarcom.calcular(venda);
                } else {
                    venda.setPagoTaxaGarcom(Boolean.FALSE);
                }

            }
            // Per-item discounts are recomputed last, after add-ons and the waiter fee, so the
            // preview shows final item values.
            venda.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
            VendaExibirPrevia.setar(venda);
        }
    }

    /**
     * Preview without the waiter-fee question; add-on prices are refreshed only for MOBILE sales.
     */
    public static void previaDireto(Long comanda, VendaRepository repository) {
        if (repository == null) {
            repository = new VendaRepository();
        }
        final Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(comanda));

        if (vendaPesquisa.isPresent()) {
            Venda vendaBanco = vendaPesquisa.get();
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            Venda venda = new Venda(totalizaOperacao);
            venda.setTipoVenda(vendaBanco.getTipoVenda());
            venda.setCliente(vendaBanco.getCliente());
            venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
            venda.setId(vendaBanco.getId());
            venda.setCaixa(FormPrincipal.CAIXA);
            venda.setUsuario(vendaBanco.getUsuario());
            if (!vendaBanco.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                venda.setLocalVenda(ELocalVenda.PDV);
            } else {
                venda.setLocalVenda(vendaBanco.getLocalVenda());
            }
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
            venda.setObservacao(vendaBanco.getObservacao());
            venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
            venda.setValorAvista(vendaBanco.getValorAvista());
            venda.setValorCredito(vendaBanco.getValorCredito());
            venda.setValorDesconto(vendaBanco.getValorDesconto());
            venda.setValorLiquido(vendaBanco.getValorLiquido());
            venda.setValorRecebido(vendaBanco.getValorRecebido());
            venda.setValorTotal(vendaBanco.getValorTotal());
            venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
            venda.setValorTroco(vendaBanco.getValorTroco());
            venda.setMesa(vendaBanco.getMesa());
            // The state was just set to ANDAMENTO, so this test reduces to whether the location is
            // MOBILE.
            if(venda.getLocalVenda().equals(ELocalVenda.MOBILE) && venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
                venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
                    if (vendaProduto.getProduto().getPermitirAdicionais()) {
                        vendaProduto.veifificarValorComAdicionais();
                    }
                });
            }

            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                venda.setMesaCliente(vendaBanco.getMesaCliente());
            }
            venda.setDtVenda(vendaBanco.getDtVenda());
            venda.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
            VendaExibirPrevia.setar(venda);
        }
    }

    /**
     * Builds the sale the same way as previaDireto, adds the waiter-fee question, numbers the
     * items and prints the result instead of showing it.
     */
    public static void imprimir(Long comanda, VendaRepository repository) {
        if (repository == null) {
            repository = new VendaRepository();
        }
        final Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(comanda));

        if (vendaPesquisa.isPresent()) {
            Venda vendaBanco = vendaPesquisa.get();
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            Venda venda = new Venda(totalizaOperacao);
            venda.setTipoVenda(vendaBanco.getTipoVenda());
            venda.setCliente(vendaBanco.getCliente());
            venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
            venda.setId(vendaBanco.getId());
            venda.setCaixa(FormPrincipal.CAIXA);
            venda.setUsuario(vendaBanco.getUsuario());
            if (!vendaBanco.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                venda.setLocalVenda(ELocalVenda.PDV);
            } else {
                venda.setLocalVenda(vendaBanco.getLocalVenda());
            }
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
            venda.setObservacao(vendaBanco.getObservacao());
            venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
            venda.setValorAvista(vendaBanco.getValorAvista());
            venda.setValorCredito(vendaBanco.getValorCredito());
            venda.setValorDesconto(vendaBanco.getValorDesconto());
            venda.setValorLiquido(vendaBanco.getValorLiquido());
            venda.setValorRecebido(vendaBanco.getValorRecebido());
            venda.setValorTotal(vendaBanco.getValorTotal());
            venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
            venda.setValorTroco(vendaBanco.getValorTroco());
            venda.setMesa(vendaBanco.getMesa());
            if(venda.getLocalVenda().equals(ELocalVenda.MOBILE) && venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
                venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
                    if (vendaProduto.getProduto().getPermitirAdicionais()) {
                        vendaProduto.veifificarValorComAdicionais();
                    }
                });
            }

            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                venda.setMesaCliente(vendaBanco.getMesaCliente());
            }
            venda.setDtVenda(vendaBanco.getDtVenda());
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
                if (MensagemUtil.confirmacao("Cobrar taxa de garçom ?")) {
                    VendaCalcularTaxaPagamentoGarcom.calcular(venda);
                } else {
                    venda.setPagoTaxaGarcom(Boolean.FALSE);
                }
            }
            venda.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
            VendaCriarArquivoImpressaoPrevia criadorImpressaoVenda = new VendaCriarArquivoImpressaoPrevia();
            // Item numbering runs before the branch, so both printing paths see the same sequence.
            venda.processaSequenciaNumericaProdutos();
            // Both the company ACBr flag and the system's receipt-printing parameter must be on
            // for the ACBr path; otherwise the Jasper path is used.
            if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint() && FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                // Printing runs off the Swing event thread while FormRotina shows a progress
                // message. Items are grouped only on this path, so the Jasper receipt below lists
                // items ungrouped.
                SwingWorker worker = new SwingWorker() {
                    FormRotina rotina = FormRotina.getInstancia();

                    @Override
                    protected Object doInBackground() throws Exception {
                        try {
                            rotina.setarFrase("Imprimindo...");
                            venda.agruparItens();
                            ACBrLibPosPrintImpressora.previa(venda); //faz a impressão com o acbrlibposprint
                        } catch (Exception e) {
                            // On failure the progress window is closed, the error is recorded and
                            // its message shown, and the finally block closes the window again.
                            rotina.fechar();
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                            MensagemUtil.mensagemGrande(e.getMessage());
                            return null;
                        } finally {
                            rotina.fechar();
                        }
                        return null;
                    }
                };
                // execute() returns at once, so this method ends before the ACBr print has
                // finished.
                worker.execute();
            } else {
                // A false result shows an error message to the user, while a JRException is only
                // recorded and shows nothing.
                JasperPrint printer = criadorImpressaoVenda.criarPrevia(venda);
                try {
                    if (!imprimir(printer)) {
                        MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                    }
                } catch (JRException ex) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            }
        }
    }

    /**
     * Sends the report to the printer named in the system parameters. It returns FALSE when that
     * name is null or empty, after logging; false when the export throws; and TRUE otherwise.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return Boolean.FALSE;
        } else {
            try {
                long start = System.currentTimeMillis();
                PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
                // Each double quote in the configured name is replaced with a backslash before the
                // name is used to select the print service.
                parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
                System.out.println("Final " + impressora.replace("\"", "\\"));
                JRPrintServiceExporter exporter = new JRPrintServiceExporter();
                exporter.setExporterInput(new SimpleExporterInput(printer));

                SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
                configuration.setPrintServiceAttributeSet(parametroImpressora);
                // Both dialogs are off so the receipt prints with no user step.
                configuration.setDisplayPageDialog(false);
                configuration.setDisplayPrintDialog(false);
                exporter.setConfiguration(configuration);
                exporter.exportReport();
                System.err.println("Printing time : " + (System.currentTimeMillis() - start));

            } catch (Exception e) {
                // Only exceptions whose message contains "service found" (any case) tell the user
                // the printer was not found; other failures just return false silently.
                if (e.getMessage() != null && e.getMessage().toLowerCase().contains("service found")) {
                    MensagemUtil.mensagemGrande("Impressora não localizada para impressao\nNome da impressora : " + impressora);
                }
                return false;
            }
        }
        return Boolean.TRUE;
    }

}
