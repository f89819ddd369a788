/*
 * Fills the PreviaMesa Jasper report for one sale and returns the filled JasperPrint for preview
 * or printing. Both methods follow the same path. They prepare the sale's products and partial
 * payments, pick the received-amount calculation by sale location, and wrap the sale in a single
 * CupomPDV bean. Then they build the parameter map and fill the compiled report from the
 * application's Relatorios folder. They differ only in the CupomPDV constructor and in criarPrevia
 * also passing the company's LOGO_MARCA.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VendaCriarArquivoImpressaoPrevia {

    public JasperPrint criar(Venda vendaImpressao) {

        // Starts as an empty JasperPrint, so callers still get a non-null result when filling
        // fails and the catch block handles the exception.
        JasperPrint printer = new JasperPrint();

        // These three calls run outside the try, so an exception from them goes to the caller and
        // is not shown or logged below. They change the sale object before the cupom is built from
        // it.
        vendaImpressao.processaSequenciaNumericaProdutos();
        vendaImpressao.separarProdutosServicos();
        vendaImpressao.totalizarPagamentosParciais();

        try {

            // PDV sales use a different received-amount calculation from every other location. A
            // null location throws a NullPointerException here, which the catch block handles.
            if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                vendaImpressao.calcularValorRecebidoFinalPDV();
            } else {
                vendaImpressao.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList<>();

            CupomPDV cupom = new CupomPDV(vendaImpressao);

            vendas.add(cupom);

            // The data source holds exactly one bean, so the report is filled from this single
            // cupom.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            Map parametros = new HashMap<>();

            parametros.put("parameter1", "VENDA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();

            // The logo parameter is added only when the file exists on disk; otherwise the key is
            // absent from the map.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "PreviaMesa.jasper",
                    parametros, jrds);

        } catch (Exception e) {
            // A failure is reported three ways: a dialog, the PDV error log file and the ERP error
            // record. The method then returns the empty JasperPrint.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return printer;
    }

    public JasperPrint criarPrevia(Venda vendaImpressao) {

        JasperPrint printer = new JasperPrint();

        // Same preparation as criar, also outside the try, so these calls mutate the sale and may
        // throw to the caller.
        vendaImpressao.processaSequenciaNumericaProdutos();
        vendaImpressao.separarProdutosServicos();
        vendaImpressao.totalizarPagamentosParciais();

        try {

            if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                vendaImpressao.calcularValorRecebidoFinalPDV();
            } else {
                vendaImpressao.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList<>();

            // The extra true argument selects CupomPDV's other constructor; together with
            // LOGO_MARCA this is all that differs from criar.
            CupomPDV cupom = new CupomPDV(vendaImpressao, true);

            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);

            Map parametros = new HashMap<>();

            parametros.put("parameter1", "VENDA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            VerificaArquivo verificaArquivo = new VerificaArquivo();

            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator
                    + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "PreviaMesa.jasper",
                    parametros, jrds);
        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return printer;
    }

}
