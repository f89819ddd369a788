/*
 * Builds filled JasperReports prints of a collection receipt for one account, as a full-page
 * report or a cupom-sized one. Both methods wrap the account in a one-item bean data source and
 * pass the company's trade name, tax id and titles as parameters. The logo is added only when its
 * file exists, and the compiled report is loaded from the application's Relatorios/financeiro
 * folder.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.ReciboCobranca;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ReciboDeCobrandaCriarArquivoImpressao {

    public static JasperPrint criar(ContaReceber conta) {

        // Starting with an empty print means a failed fill still returns a non-null, page-less
        // `JasperPrint` after the error is logged.
        JasperPrint printer = new JasperPrint();

        try {

            List<ReciboCobranca> recibos = new ArrayList<>();
            ReciboCobranca objeto = new ReciboCobranca(conta);

            recibos.add(objeto);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(recibos);

            // The report reads the same title under two keys, and the logo key is absent rather
            // than null when the image file is missing.
            Map parametros = new HashMap();
            parametros.put("parameter1", "RECIBO DE COBRANÇA");
            parametros.put("TITULO_CUPOM", "RECIBO DE COBRANÇA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();

            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            // `fillReport` with a path string loads the compiled .jasper file at runtime, so a
            // missing or unreadable file shows up as a `JRException` caught below.
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "ReciboDeCobranca.jasper", parametros, jrds);

        } catch (JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return printer;
    }

    /**
     * Same steps as `criar` but fills the cupom layout. It catches any `Exception`, so errors
     * outside JasperReports are also logged and an empty print is returned.
     */
    public static JasperPrint criarCupom(ContaReceber conta) {

        JasperPrint printer = new JasperPrint();

        try {

            List<ReciboCobranca> recibos = new ArrayList<>();
            ReciboCobranca objeto = new ReciboCobranca(conta);

            recibos.add(objeto);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(recibos);

            Map parametros = new HashMap();
            parametros.put("parameter1", "RECIBO DE COBRANÇA");
            parametros.put("TITULO_CUPOM", "RECIBO DE COBRANÇA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();

            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "ReciboDeCobrancaCupom.jasper", parametros, jrds);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return printer;
    }

}
