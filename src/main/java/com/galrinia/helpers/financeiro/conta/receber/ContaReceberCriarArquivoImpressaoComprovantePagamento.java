/*
 * Builds the filled Jasper report for the receipt of a cash payment of receivable accounts, in a
 * coupon layout through criar or an A4 layout through criara4. Both turn the cash record into a
 * single RegistroPagamentoDeContaPDV row and pass the company name, CNPJ and logo image as
 * parameters. They add the logo file path when that file exists and fill a template under
 * Relatorios/venda/cupom. Any failure is shown in a dialog, written to the PDV error log and
 * recorded, and an empty print is returned.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.RegistroPagamentoDeContaPDV;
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

public class ContaReceberCriarArquivoImpressaoComprovantePagamento {
    
    public JasperPrint criar(CaixaContaReceber registro) {
        // Returned unchanged when filling fails, so callers always get a non-null print.
        JasperPrint printer = new JasperPrint();
        try {
            // The report has exactly one row, built from the whole cash record.
            RegistroPagamentoDeContaPDV cupom = new RegistroPagamentoDeContaPDV(registro);
            List<RegistroPagamentoDeContaPDV> registros = new ArrayList<>();
            registros.add(cupom);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();
            
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            // The company's stored logo goes in LOGO_MARCA, while the logo file path, if found,
            // goes in the separate logo parameter.
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            
            if (verificaArquivo.verificaArquivo(PathAplicacao.path()
            +File.separator+"Relatorios"+File.separator+"logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path()+File.separator+"Relatorios"+File.separator+"logo-cupom.png");
            }
            
            printer = JasperFillManager.fillReport(PathAplicacao.path()+File.separator
            +"Relatorios"+ File.separator + "venda"+File.separator+"cupom"+File.separator
            + "ComprovantePagamentoContaReceber.jasper",parametros, jrds);

        } catch (Exception e){
            
            // Unlike the detail report, errors here are reported three ways: a dialog for the
            // user, the PDV log file with message and stack trace, and the error recorder.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }
        return printer;
    }
    
    /**
     * Identical to criar except for the template, which is the A4 version of the payment receipt.
     */
    public JasperPrint criara4(CaixaContaReceber registro) {
        JasperPrint printer = new JasperPrint();
        try {
            RegistroPagamentoDeContaPDV cupom = new RegistroPagamentoDeContaPDV(registro);
            List<RegistroPagamentoDeContaPDV> registros = new ArrayList<>();
            registros.add(cupom);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();
            
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            
            if (verificaArquivo.verificaArquivo(PathAplicacao.path()
            +File.separator+"Relatorios"+File.separator+"logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path()+File.separator+"Relatorios"+File.separator+"logo-cupom.png");
            }
            
            // This template path is the only thing that differs from criar, so a change to the
            // parameters or the error handling must be made in both methods to keep the two
            // layouts in step.
            printer = JasperFillManager.fillReport(PathAplicacao.path()+File.separator
            +"Relatorios"+ File.separator + "venda"+File.separator+"cupom"+File.separator
            + "ComprovantePagamentoContaReceberA4.jasper",parametros, jrds);

        } catch (Exception e){
            
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }
        return printer;
    }

    
}
