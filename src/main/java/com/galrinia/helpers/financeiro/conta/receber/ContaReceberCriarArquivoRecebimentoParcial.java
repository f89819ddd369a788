/*
 * Builds the printable partial-receipt report for a partial receipt of an account receivable, in a
 * full-page layout and in a receipt-slip layout. Both methods wrap the receipt in a single report
 * bean and fill a compiled JasperReports template under the application's Relatorios/financeiro
 * folder. They pass as parameters the report title, the company name and CNPJ taken from the main
 * form's logged-in company, and a logo path when the logo file exists. On any failure the progress
 * dialog is closed, the error is recorded, and an empty print is returned.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceberReciboParcial;
import com.galrinia.modelo.RecebimentoParcial;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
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

public class ContaReceberCriarArquivoRecebimentoParcial {

    /**
     * Starts from an empty JasperPrint, so a caller always gets a non-null print; if filling fails
     * the print simply has no pages.
     */
    public JasperPrint criar(RecebimentoParcial conta){
        JasperPrint printer = new JasperPrint();

        try {

            List<ContaReceberReciboParcial> registros = new ArrayList<>();
            ContaReceberReciboParcial objeto = new ContaReceberReciboParcial();
            // The receipt bean pulls its fields from the given partial receipt, and the report
            // then sees exactly one record.
            objeto.processar(conta);
            registros.add(objeto);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            Map parametros = new HashMap();
            parametros.put("parameter1", "CONTA RECEBER DETALHES DO RECEBIMENTO PARCIAL");
            parametros.put("TITULO_CUPOM", "");
            parametros.put("nomeEmpresa",  FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // Only sets "logo" when logo-cupom.png exists; otherwise the key is absent and the
            // template receives no logo value.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo",PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png" );
            }

            // Template path resolves to <app
            // path>/Relatorios/financeiro/ContaReceberReciboParcial.jasper; the template must
            // already be compiled, because a missing file is thrown and ends in the catch below.
            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "ContaReceberReciboParcial.jasper", parametros, jrds);


        } catch (Exception e) {
            // Closes any open "processing" dialog before recording the error, so the screen is not
            // left blocked.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return printer;
    }


    /**
     * Same data, parameters and error handling as criar, but fills the receipt-slip template
     * ContaReceberReciboParcialCupom.jasper.
     */
    public JasperPrint criarCupom(RecebimentoParcial conta){
        JasperPrint printer = new JasperPrint();

        try {

            List<ContaReceberReciboParcial> registros = new ArrayList<>();
            ContaReceberReciboParcial objeto = new ContaReceberReciboParcial();
            objeto.processar(conta);
            registros.add(objeto);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            Map parametros = new HashMap();
            parametros.put("parameter1", "CONTA RECEBER DETALHES DO RECEBIMENTO PARCIAL");
            parametros.put("TITULO_CUPOM", "");
            parametros.put("nomeEmpresa",  FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo",PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png" );
            }

            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "ContaReceberReciboParcialCupom.jasper", parametros, jrds);


        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return printer;
    }

}
