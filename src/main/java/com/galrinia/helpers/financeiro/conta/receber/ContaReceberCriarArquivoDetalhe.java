/*
 * Builds a filled Jasper report with the details of one receivable account. The account is
 * processed into a single ContaReceberDetalhada row. Report parameters carry a heading, the
 * company name and CNPJ, and a logo path when the logo file exists. The compiled template under
 * the application's Relatorios/financeiro folder is then filled.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.ContaReceberDetalhada;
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

public class ContaReceberCriarArquivoDetalhe {

    public JasperPrint criar(ContaReceber conta) {

        // Starts as an empty print, so if anything below throws, the caller still receives a
        // non-null JasperPrint.
        JasperPrint printer = new JasperPrint();
        try {
            
            List<ContaReceberDetalhada> registros = new ArrayList<>();
            ContaReceberDetalhada objeto = new ContaReceberDetalhada();
            objeto.processar(conta);
            registros.add(objeto);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();
            
            parametros.put("parameter1", "CONTA RECEBER DETALHES");
            parametros.put("TITULO_CUPOM", "");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is set only when the file is present; otherwise the key is absent
            // from the map.
            if (verificaArquivo.verificaArquivo(PathAplicacao.path()
                    + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            printer = JasperFillManager.fillReport(PathAplicacao.path()
                    + File.separator + "Relatorios" + File.separator + "financeiro"
                    + File.separator + "ContaReceberDetalhada.jasper", parametros, jrds);

        } catch (Exception e) {
            
            // Closes the processing indicator and records the error; no message is shown to the
            // user here.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }
        return printer;
    }

}
