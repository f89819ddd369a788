/*
 * Builds the printable documents for a sale. criar builds a "PROPOSTA DE VENDA" in a coupon or an
 * A4 template, and criarRecebido builds an "ORÇAMENTO" payment receipt. Both take the
 * credit-payment fee from the sale as passed in and re-read the company and sale parameters. They
 * then reload the sale by id with its dependents, using one of four VendaRepository queries, work
 * out the received value by sale location, and fill a Jasper report from a one-row data source of
 * CupomPDV. The reload runs outside the try, so its errors reach the caller. Errors while filling
 * are shown, logged to the PDV log and recorded by ErroERPUtil, and the method then returns the
 * blank JasperPrint it started with.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class PropostaCriarArquivoImpressaoA4 {

    public JasperPrint criar(Venda venda)
    {
        // Returned blank when anything in the try block throws.
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();
        Venda orcamento = venda;
        BigDecimal taxa = BigDecimal.ZERO;

        // Worked out from the in-memory sale before the reload below replaces orcamento.
        taxa = orcamento.somaTaxaPagamentoCredito();

        // Re-read on each call, before the configuration flags below are read.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();

        // The query is chosen by two tests on the in-memory sale: whether it has a client and
        // whether it has table payments. The sale is then reloaded by id, so it must already be
        // saved.
        if(orcamento.getVendaComCliente())
        {
            if(orcamento.getPagamentosProdutosMesa().size() > 0)
                orcamento = repository.propostaComDependentesCliente(venda.getId());
            else
                orcamento = repository.propostaComDependentesClienteSemPagamento(venda.getId());
        }
        else
        {
            if(orcamento.getPagamentosProdutosMesa().size() > 0)
                orcamento = repository.comDependentesSemCliente(venda.getId());
            else
                orcamento = repository.comDependentesSemClienteSemPagamento(venda.getId());
        }

        try
        {

            // If the reload returns null, this call throws inside the try and the catch handles
            // it. PDV sales use one calculation, and every other location uses the pre-sale one.
            if(orcamento.getLocalVenda().equals(ELocalVenda.PDV))
                orcamento.calcularValorRecebidoFinalPDV();
            else
                orcamento.calcularValorRecebidoFinalPreVenda();

            List<CupomPDV> vendas = new ArrayList<>();
            CupomPDV cupom = new CupomPDV(orcamento);

            // Null items are skipped and the sum is rounded up, away from zero, to two decimals.
            // For example 10.001 + 5.00 = 15.001 becomes 15.01. An empty list gives 0.00.
            BigDecimal totalProdutos = cupom.getProdutos().stream().filter(cr -> cr != null)
                    .map(VendaProduto::calcularTotalItem)
                    .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

            // Services are totalled the same way as products.
            BigDecimal totalServicos = cupom.getServicos().stream().filter(cr -> cr != null)
                    .map(VendaProduto::calcularTotalItem)
                    .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);

            vendas.add(cupom);
            // The report reads a single row, the one CupomPDV.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();

            // Validity is 15 days after the date of the sale as passed in, not the reloaded one.
            // Calendar carries over month ends, so day 20 of a 30-day month gives day 5 of the
            // next month.
            Calendar c = Calendar.getInstance();
            c.setTime(venda.getDtVenda());
            c.add(Calendar.DATE, 15);
            Date dataValidade = c.getTime();

            // These keys must match the parameter names declared in the .jasper templates.
            parametros.put("parameter1", "PROPOSTA DE VENDA");
            parametros.put("taxaJuros", taxa);
            parametros.put("dataValidade", dataValidade);
            parametros.put("TOTAL_PRODUTOS", totalProdutos);
            parametros.put("TOTAL_SERVICOS", totalServicos);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");

            // The coupon model wins when it is the configured default. Otherwise the user is asked
            // if the configuration says to ask. In every other case A4 is used.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPropostaPadraoCupom())
                 documento = modeloCupom(parametros, jrds);
            else
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPropostaPerguntarTipo())
                {
                    // A yes answer gives the coupon model; any other answer gives A4.
                    if(MensagemUtil.confirmacao("Visualizar em modelo Cupom ?"))
                        documento = modeloCupom(parametros, jrds);
                    else
                        documento = modeloA4(parametros, jrds);
                }
                else //padrão é A4
                    documento = modeloA4(parametros, jrds);


        }
        catch(Exception e) {
            // After these three steps the blank document from the start is returned.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(),e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return documento;
    }

    private JasperPrint modeloA4(Map parametros, JRBeanCollectionDataSource jrds) throws JRException {
        JasperPrint documento;

        // This system parameter picks the A4 template with the custom quantity field.
        if(FormPrincipal.PARAMETRO_SISTEMA.getImpressaoVendaA4CampoQuantidadePersonalizada())
            documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "PropostaDeVendaCampoQuantidadePersonalizada.jasper", parametros, jrds);
        else
            documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "PropostaDeVenda.jasper", parametros, jrds);
        return documento;
    }

    private JasperPrint modeloCupom(Map parametros, JRBeanCollectionDataSource jrds) throws JRException {
        JasperPrint documento;
        // Fills the coupon-sized proposal template with the same parameters and data source.
        documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "PropostaCupom.jasper", parametros, jrds);
        return documento;
    }

    /**
     * Same pipeline as criar, with three differences: other client queries, no product or service
     * totals or validity date, and one fixed receipt template whatever the configuration.
     */
    public JasperPrint criarRecebido(Venda venda)
    {
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();
        Venda orcamento = venda;
        BigDecimal taxa = BigDecimal.ZERO;


        taxa = orcamento.somaTaxaPagamentoCredito();


        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();


        // For sales with a client, the orcamento queries are used instead of the proposta ones;
        // sales without a client use the same two queries as criar.
        if(orcamento.getVendaComCliente())
        {
            if(orcamento.getPagamentosProdutosMesa().size() > 0)
                orcamento = repository.orcamentoComDependentesCliente(venda.getId());
            else
                orcamento = repository.orcamentoComDependentesClienteSemPagamento(venda.getId());
        }
        else
        {
            if(orcamento.getPagamentosProdutosMesa().size() > 0)
                orcamento = repository.comDependentesSemCliente(venda.getId());
            else
                orcamento = repository.comDependentesSemClienteSemPagamento(venda.getId());
        }


        try {

            if(orcamento.getLocalVenda().equals(ELocalVenda.PDV))
                orcamento.calcularValorRecebidoFinalPDV();
            else
                orcamento.calcularValorRecebidoFinalPreVenda();

            List<CupomPDV> vendas = new ArrayList<>();

            CupomPDV cupom = new CupomPDV(orcamento);

            vendas.add(cupom);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            Map parametros = new HashMap();

            parametros.put("parameter1", "ORÇAMENTO");
            parametros.put("taxaJuros",taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");

            // Always ReciboPagamento.jasper; neither the coupon setting nor the A4 setting affects
            // this document.
            documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "ReciboPagamento.jasper", parametros, jrds);

        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(),e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return documento;
    }
}
