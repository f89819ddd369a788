/*
 * Builds the filled JasperReports document for a purchase voucher (ValeCompra) from the
 * ValeCompra.jasper template, without printing or showing it.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ValeCompra;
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

public class ValeCompraCriarArquivo {

    public static JasperPrint criar(ValeCompra vale) {

        // Starts as an empty JasperPrint, so if filling fails the caller gets an empty document
        // instead of null, and the error is only recorded through ErroERPUtil.
        JasperPrint printer = new JasperPrint();

        try {
            List<ValeCompra> recibos = new ArrayList<>();
            recibos.add(vale);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(recibos);

            Map parametros = new HashMap();

            // The same title goes in under two parameter names, and the company name and CNPJ come
            // from FormPrincipal.EMPRESA.
            parametros.put("parameter1", "VALE COMPRA");
            parametros.put("TITULO_CUPOM", "VALE COMPRA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is added only when logo-cupom.png exists in the Relatorios
            // folder; otherwise the report is filled without that key.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "ValeCompra.jasper",
                    parametros, jrds);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return printer;
    }

}
