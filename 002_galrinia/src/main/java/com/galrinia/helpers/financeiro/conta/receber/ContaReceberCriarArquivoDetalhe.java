/*
 * Builds a JasperReports print of one conta a receber. The conta is turned into a single
 * ContaReceberDetalhada bean, wrapped in a JRBeanCollectionDataSource, and filled into
 * ContaReceberDetalhada.jasper under the application's Relatorios/financeiro folder, with the
 * company name, CNPJ and an optional logo as parameters.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.ContaReceberDetalhada;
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

public class ContaReceberCriarArquivoDetalhe {

    /**
     * Any exception is recorded through ErroERPUtil, and the empty JasperPrint created here is
     * returned instead of a thrown error.
     */
    public JasperPrint criar(ContaReceber conta){
        JasperPrint printer = new JasperPrint();
        try {
            List<ContaReceberDetalhada> registros = new ArrayList<>();
            ContaReceberDetalhada objeto = new ContaReceberDetalhada();
            // processar copies the conta's data into the bean, and the report's single row comes
            // from this one object.
            objeto.processar(conta);
            registros.add(objeto);

            //coloca a lista no JRBeanCollectionDataSource
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            //cria  objeto para enviar parâmetros para a criação do relatorio
            Map parametros = new HashMap();
            // These keys are matched by name against the parameters declared in the compiled
            // report; TITULO_CUPOM is passed as an empty string.
            parametros.put("parameter1", "CONTA RECEBER DETALHES");
            parametros.put("TITULO_CUPOM", "");
            parametros.put("nomeEmpresa",FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa",FormPrincipal.EMPRESA.getCnpj());
            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is set only when logo-cupom.png exists in the Relatorios folder,
            // so without the file the report gets no logo entry at all.
            if(verificaArquivo.verificaArquivo(PathAplicacao.path()+ File.separator +"Relatorios"+ File.separator +"logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "ContaReceberDetalhada.jasper", parametros, jrds);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return printer;
    }
}
