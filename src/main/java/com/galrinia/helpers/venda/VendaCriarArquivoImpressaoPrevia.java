/*
 * Fills the PreviaMesa table preview report for a sale and returns a JasperPrint. Both methods
 * change the given Venda in the same order: they sequence the products, split products from
 * services, total the partial payments, then compute the final received value by sale location.
 * They differ only in building CupomPDV with the preview flag set. Company name, CNPJ and an
 * optional logo path are the report parameters.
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

    /**
     * Método geral de impressão
     */
    public JasperPrint criar(Venda vendaImpressao) {
        // The three preparation calls run outside the try, so an exception from them reaches the
        // caller; failures after that are shown and logged, and an empty JasperPrint is returned.
        JasperPrint jp = new JasperPrint();

        vendaImpressao.processaSequenciaNumericaProdutos();
        vendaImpressao.separarProdutosServicos();
        vendaImpressao.totalizarPagamentosParciais();

        try {

            // PDV sales use the PDV received-value rule and all other locations the pre-sale rule;
            // this happens before the cupom is built from the sale.
            if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                vendaImpressao.calcularValorRecebidoFinalPDV();
            } else {
                vendaImpressao.calcularValorRecebidoFinalPreVenda();
            }

            List<CupomPDV> vendas = new ArrayList<>();
            // CupomPDV is built without the preview flag, unlike in criarPrevia.
            CupomPDV cupom = new CupomPDV(vendaImpressao);
            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            parametros.put("parameter1", "VENDA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is added only if logo-cupom.png exists in Relatorios.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            jp = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "PreviaMesa.jasper", parametros, jrds);

        } catch (Exception e) {
            // Any exception here, not only report errors, is shown in a dialog, written to the PDV
            // error log and recorded through ErroERPUtil.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return jp;
    }

    /**
     * Impressão da prévia, com o cupom montado em modo prévia
     */
    public JasperPrint criarPrevia(Venda vendaImpressao) {
        // Same flow as criar, including which exceptions are caught and the empty result on
        // failure; the only difference is the preview flag on CupomPDV.
        JasperPrint jp = new JasperPrint();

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
            // The second argument true builds the cupom in preview mode.
            CupomPDV cupom = new CupomPDV(vendaImpressao, true);
            vendas.add(cupom);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            Map parametros = new HashMap();
            parametros.put("parameter1", "VENDA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            // Both methods fill the same PreviaMesa.jasper report, so any difference in output
            // comes from the cupom.
            jp = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "PreviaMesa.jasper", parametros, jrds);

        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return jp;
    }

}
