/*
 * Rebuilds a stored comanda (sale) from the database into a fresh Venda for preview or printing.
 * Each public entry point loads the sale by id through peloIdLimpo and copies customer, items,
 * partial payments, totals and table data onto a new Venda built with a chained TotalizaOperacao.
 * It forces the copy into ANDAMENTO and recomputes item discounts. previa and previaDireto pass
 * the result to VendaExibirPrevia.setar, and only previa may ask about the waiter fee. imprimir
 * asks the same question, then builds a JasperPrint with VendaCriarArquivoImpressaoPrevia and
 * sends it without dialogs to the receipt printer named in the system parameters.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;

import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class VendaPreviaGourmet {

    /**
     * Nothing is saved: the rebuilt Venda only feeds the preview screen, and a comanda id that
     * finds no sale leaves the method with no effect or message.
     */
    public static void previa(Long comanda, VendaRepository repository) {
        // A null repository is allowed; a new one is created so callers without a shared
        // repository can still call this.
        if (repository == null) {
            repository = new VendaRepository();
        }
        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(comanda));
        if (vendaPesquisa.isPresent()) {
            Venda vendaBanco = vendaPesquisa.get();
            // The sale totals use three nested operation strategies, the innermost built with
            // null; the same chain is created in each public method.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            Venda venda = new Venda(totalizaOperacao);
            venda.setTipoVenda(vendaBanco.getTipoVenda());
            venda.setCliente(vendaBanco.getCliente());
            venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
            venda.setId(vendaBanco.getId());
            // The cash register comes from the current session in FormPrincipal.CAIXA, not from
            // the stored sale.
            venda.setCaixa(FormPrincipal.CAIXA);
            venda.setUsuario(vendaBanco.getUsuario());
            // Any origin other than MOBILE is shown as PDV; MOBILE is kept so the add-on check
            // below can still recognise it.
            if (!vendaBanco.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                venda.setLocalVenda(ELocalVenda.PDV);
            } else {
                venda.setLocalVenda(vendaBanco.getLocalVenda());
            }
            // The state is forced to ANDAMENTO whatever the stored state was, which makes the
            // second half of the MOBILE check below always true.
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
            // Only mobile-origin sales get their add-on prices rechecked, and only for items whose
            // product allows add-ons.
            if (venda.getLocalVenda().equals(ELocalVenda.MOBILE) && venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
                venda.getVendaProdutoList().stream().forEach((vendaProduto) -> {
                    if (vendaProduto.getProduto().getPermitirAdicionais()) {
                        vendaProduto.veifificarValorComAdicionais();
                    }
                });
            }
            // With static tables configured, the customer-table link is not copied from the stored
            // sale.
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                venda.setMesaCliente(vendaBanco.getMesaCliente());
            }
            venda.setDtVenda(vendaBanco.getDtVenda());
            // With the waiter-fee setting on, the user is asked each time. Yes runs
            // VendaCalcularTaxaPagamentoGarcom.calcular, and no marks the fee as unpaid with
            // pagoTaxaGarcom FALSE. With the setting off, the flag is not touched.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
                if (MensagemUtil.confirmacao("Cobrar taxa de garçom ?")) {
                    VendaCalcularTaxaPagamentoGarcom.calcular(venda);
                } else {
                    venda.setPagoTaxaGarcom(Boolean.FALSE);
                }
            }
            // Discounts are recalculated per item last, after the add-on check and the waiter-fee
            // step have run.
            venda.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
            VendaExibirPrevia.setar(venda);
        }
    }

    /**
     * Same reconstruction as previa but without the waiter-fee prompt, so no confirmation dialog
     * appears and pagoTaxaGarcom keeps whatever value the new Venda has.
     */
    public static void previaDireto(Long comanda, VendaRepository repository) {
        if (repository == null) {
            repository = new VendaRepository();
        }
        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(comanda));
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
            if (venda.getLocalVenda().equals(ELocalVenda.MOBILE) && venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
                venda.getVendaProdutoList().stream().forEach((vendaProduto) -> {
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
     * Rebuilds the comanda exactly as previa does, including the waiter-fee prompt, but prints the
     * preview instead of displaying it.
     */
    public static void imprimir(Long comanda, VendaRepository repository) {
        if (repository == null) {
            repository = new VendaRepository();
        }
        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(comanda));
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
            if (venda.getLocalVenda().equals(ELocalVenda.MOBILE) && venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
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
            // Product sequence numbers are processed on the rebuilt sale before criarPrevia builds
            // the report from it.
            venda.processaSequenciaNumericaProdutos();
            JasperPrint printer = criadorImpressaoVenda.criarPrevia(venda);
            try {
                // A false result means no printer is configured, which the user sees as a printing
                // error message.
                if (!imprimir(printer)) {
                    MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
                }
            } catch (JRException ex) {
                ProcessandoRotina.fechar();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }
        }
    }

    /**
     * Returns false without printing when the receipt printer parameter is null or empty, logging
     * the stack trace to the PDV error log. Otherwise it exports the report straight to the named
     * printer and returns true, and exporter failures reach the caller as JRException.
     */
    private static Boolean imprimir(JasperPrint printer) throws JRException {
        String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();
        if (impressora == null || impressora.equals("")) {
            ManipularFile.gravaLogErroPdv("A impressora estava vazia", Thread.currentThread().getStackTrace());
            return false;
        } else {
            long start = System.currentTimeMillis();
            PrintServiceAttributeSet parametroImpressora = new HashPrintServiceAttributeSet();
            // Every double quote in the configured name becomes a backslash before the name is
            // used as the PrinterName attribute; for example a name written as "EPSON" with its
            // quotes becomes \EPSON\.
            parametroImpressora.add(new PrinterName(impressora.replace("\"", "\\"), null));
            System.out.println("Final " + impressora.replace("\"", "\\"));
            JRPrintServiceExporter exporter
                    = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(printer));
            SimplePrintServiceExporterConfiguration configuration
                    = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintServiceAttributeSet(parametroImpressora);
            // Both dialogs are disabled so the pages go straight to the printer chosen by name,
            // with no user interaction.
            configuration.setDisplayPageDialog(false);
            configuration.setDisplayPrintDialog(false);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            // The elapsed milliseconds since start are printed to standard error for timing only.
            System.err.println("Printing time : " + (System.currentTimeMillis() - start));
            return Boolean.TRUE;

        }
    }
}
