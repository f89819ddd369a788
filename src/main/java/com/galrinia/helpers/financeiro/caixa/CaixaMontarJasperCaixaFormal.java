/*
 * Fills the same roll-paper closing template that CaixaFechamentoFormalBobina uses and returns the
 * filled JasperPrint without showing or printing it, so output is left to the caller.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class CaixaMontarJasperCaixaFormal {

    /**
     * Returns null when filling fails, and the exception stack trace is printed, so callers must check for
     * null. FECHAMENTO_CEGO is not passed to the template here.
     */
    public static JasperPrint montar(Caixa caixa){
        CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
        // Totalling runs outside the try block, so an exception from montar reaches the caller
        // instead of producing the null return.
        registro = CaixaMontarCaixaEstruturado.montar(caixa);

        try{

            List<CaixaTotalizadoSQLNativo> registros = new ArrayList<>();
            // A single summary row, printed to standard output before filling, feeds the template.
            registros.add(registro);
            System.out.println(registros);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            Map parametros = new HashMap();

            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("TITULO_CUPOM", "Fechamento de Caixa");

            JasperPrint printer = 
                    JasperFillManager.fillReport(
                            PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "CupomFechamentoCaixaFormalBobina.jasper", parametros, jrds);


            return printer;
        }catch(Exception e){
            // Before the null return, the busy indicator is closed and the stack trace is printed.
            ProcessandoRotina.fechar();
            e.printStackTrace();
        }
        return null;
    }

}
