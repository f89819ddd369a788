/*
 * Fills the customer credit payment receipt report from a list of credits. The company trade name,
 * CNPJ and, when the file exists, a logo path are passed as report parameters, and both the
 * compiled report and the logo are looked up under the application's Relatorios folder.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CreditoCliente;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class CreditoClienteCriarArquivoImpressao {

    /**
     * On any failure the error is shown in a dialog, written to the PDV error log and recorded.
     * The empty JasperPrint created at the start is then returned, not null, so a null check
     * cannot detect the failure.
     */
    public JasperPrint criar(List<CreditoCliente> creditos) {
        JasperPrint printer = new JasperPrint();
        try {
            // Each CreditoCliente becomes one row of the report data source.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(creditos);
            Map parametros = new HashMap();
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // When the logo file is absent, the "logo" key is left out of the parameter map.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }
            printer = JasperFillManager.fillReport(PathAplicacao.path()
                    + File.separator + "Relatorios"
                    + File.separator + "venda" + File.separator + "cupom"
                    + File.separator + "ReciboPagamentoCreditoCliente.jasper", parametros, jrds);
        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return printer;
    }
}
