/*
 * Builds a printable simple material check receipt for a sale with JasperReports. The sale is
 * wrapped in a single CupomPDV bean that serves as the report's data source. The company name,
 * CNPJ, logo path and titles are passed as parameters, and the compiled report under the
 * application's Relatorios/venda/cupom folder is filled. When filling throws a JRException, the
 * error is recorded and the empty JasperPrint created at the start is returned instead.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.PathAplicacao;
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

public class VendaSimplesConferenciaCriarArquivo {

    public JasperPrint criar(Venda venda, boolean bobina) {
        System.out.println("Abrindo simples conferência..");

        ErroERPUtil erroERPUtil;
        JasperPrint documento = new JasperPrint();
        try {
            final List<CupomPDV> vendas = new ArrayList<>();
            final CupomPDV cupom = new CupomPDV(venda);
            vendas.add(cupom);
            final JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            final Map parametros = new HashMap();
            String mensagem = "SIMPLES CONFERÊNCIA DE MATERIAL";

            parametros.put("parameter1", mensagem);
            parametros.put("TITULO_CUPOM", "SIMPLES CONFERÊNCIA DE MATERIAL");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            //Carregando Jasper 
            documento = JasperFillManager.fillReport((PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + (bobina ? "CupomVendaConferirBobina.jasper" : "CupomVendaConferir.jasper")), parametros, jrds);

        } catch (final JRException e) {
            erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            erroERPUtil = null;
        }
        return documento;
    }

}
